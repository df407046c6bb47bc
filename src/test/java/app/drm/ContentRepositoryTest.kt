/*
 * Builds the app.drm ContentRepository from an EpisodeRemoteSource, a RemoteConfigManager and the
 * IO dispatcher, then fetches three catalog ids from the BackendStandIn server in one test. The
 * setup follows ContentRepositoriesTest, except that sendFullQuery is true here. The film, series
 * and event lookups each go through getOrThrow, so any failed fetch fails the test at that call.
 */
package app.drm

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.config.ClientConfig
import app.content.ScreenScale
import app.content2.RemoteConfigManager
import app.graphql.EpisodeRemoteSource
import app.network.ApiClient2
import app.remoteconfig.RemoteConfigClient
import app.response.PlainHttpClient
import app.serialization.AppConfig as JsonConfig
import app.secure.SecureStorage
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppConfig
import config.ConfigHolderProvider
import config.ErrorReporter
import config.LocalConfig
import config.PlatformInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn

/** The player's content repository against the stand-in: a film with its credits, a series, a live event on its channel. */
@RunWith(RobolectricTestRunner::class)
class ContentRepositoryTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    @Test
    fun aFilmASeriesAndALiveEventComeFromTheCatalog() = runBlocking {
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = true),
            scope = ErrorReporter { },
        )
        val context = ApplicationProvider.getApplicationContext<Context>()
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        val remoteConfig = RemoteConfigManager(
            FirebaseRemoteConfig.getInstance(), RemoteConfigClient(PlainHttpClient()), Dispatchers.IO, context, JsonConfig.json,
        )
        val session = ClientConfig(SecureStorage(context))
        val repository = ContentRepository(EpisodeRemoteSource(ApiClient2(session), session), remoteConfig, Dispatchers.IO)

        val film = repository.fetchMovieVod("vod-river").getOrThrow()
        assertEquals("The Quiet River", film.title)
        // The description keeps its HTML markup as received.
        assertEquals("<p>The Quiet River: a stand-in film.</p>", film.description)
        // single() throws unless exactly one credit comes back, and the !! calls fail if the
        // credit list or its person is null.
        assertEquals("Director of The Quiet River", film.credit!!.single().person!!.name)
        assertTrue(film.video!!.playUrl.startsWith(BackendStandIn.BASE_URL + "/media/hls/blue/"))

        assertEquals("Family Ties", repository.fetchItem("se-family").getOrThrow().title)

        // fetchCategory is given the event id and returns the event with its channel.
        val event = repository.fetchCategory("ev-final").getOrThrow()
        assertEquals("Cup Final", event.title)
        assertEquals("ch-sport", event.channelId)
        // endTime is 7200000 after startTimestamp, two hours in milliseconds, so both fields share
        // that unit.
        assertEquals(event.startTimestamp + 7_200_000, event.endTime)
        assertTrue(event.liveVideo.playUrl.isNotEmpty())
    }
}
