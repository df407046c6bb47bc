package app.elverel

import androidx.test.core.app.ApplicationProvider
import app.main.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.norsato.seenow.tv.MainApplication

/** A live event's extra cameras (the multi-camera rows) as the remote config's "elveRelConfigs" gives them. */
@RunWith(RobolectricTestRunner::class)
class ElveRelConfigsTest {
    @Test
    fun anEventsCamerasComeFromTheRemoteConfigWithTheirDashUrls() {
        val config = ApplicationProvider.getApplicationContext<MainApplication>().remoteConfig
        val json = """[{"eventID":"ev-final","extraVideos":[{"id":"cam-1","label":"Goal camera","DASHplayURL":"https://cdn/cam1.mpd","isMain":true},{"id":"cam-2","label":"Bench"}]}]"""
        // The app's start puts the bundled defaults ("[]") on Firebase's background threads: the test's are put until they are the last.
        await("the test's defaults") {
            val task = config.firebaseRemoteConfig.setDefaultsAsync(mapOf("elveRelConfigs" to json))
            while (!task.isComplete) Thread.sleep(10)
            Thread.sleep(100)
            config.firebaseRemoteConfig.getString("elveRelConfigs").takeIf { it == json }
        }
        config.updateConfigFromRemote()
        val event = config.currentConfig().elveRelConfigs.single()
        assertEquals("ev-final", event.eventID)
        assertEquals(listOf("Goal camera" to "https://cdn/cam1.mpd", "Bench" to ""), event.extraVideos.map { it.label to it.playURL })
        assertEquals(listOf(true, false), event.extraVideos.map { it.isMain })
    }
}
