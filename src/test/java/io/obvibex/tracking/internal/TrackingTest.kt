package io.obvibex.tracking.internal

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import config.TrackingConfiguration
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import io.obvibex.tracking.persistent.OnTrackingDatabase
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.BackendStandIn

/** The tracking SDK against the stand-in's log endpoint: what is stored, and when it is uploaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TrackingTest.App::class)
class TrackingTest {

    /** Gives TrackingImpl its DAOs the way the app's Hilt component does. */
    class App : Application(), GeneratedComponentManager<Any> {
        val database: OnTrackingDatabase by lazy {
            Room.databaseBuilder(this, OnTrackingDatabase::class.java, "on-tracking").build()
        }

        override fun generatedComponent(): Any = object : HiltWrapper_TrackingImpl_TrackingDatabaseProviderEntryPoint, GeneratedComponent {
            override fun provideEventDataDAO() = database.u()

            override fun provideLogDataDAO() = database.v()
        }
    }

    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    private val app = ApplicationProvider.getApplicationContext<App>()

    private fun tracking(logPath: String, dispatcher: CoroutineDispatcher = Dispatchers.IO) = Tracking.default(
        app,
        TrackingConfiguration(BackendStandIn.BASE_URL + "/tracking", BackendStandIn.BASE_URL + logPath, "device-1"),
        { "" },
        { "user-1" },
        dispatcher,
    )

    /** Polls until [check] holds, for up to 60 s. */
    private fun <T> eventually(read: suspend () -> T, check: (T) -> Boolean): T = runBlocking {
        withTimeout(60_000) {
            var value = read()
            while (!check(value)) {
                delay(50)
                value = read()
            }
            value
        }
    }

    @Test
    fun anEventIsStoredAndALogIsUploadedThenDeleted() {
        // The upload runs on this one thread, held until the record is seen stored.
        val uploads = Executors.newSingleThreadExecutor()
        val held = CountDownLatch(1)
        uploads.execute { held.await() }
        val tracking = tracking("/log", uploads.asCoroutineDispatcher())
        tracking.trackEvent("play", mapOf("contentId" to "vod-1"))
        val events = eventually({ app.database.u().getByTime(0) }) { it.isNotEmpty() }
        assertEquals("play", events.single().eventName)
        assertEquals(mapOf("contentId" to "vod-1"), events.single().properties)
        assertEquals("device-1", events.single().deviceId)

        tracking.sendLogEvent(null, "PlayerError", "Playback failed", mapOf("contentId" to "vod-1"), 500)
        val stored = eventually({ app.database.v().getByTime(0) }) { it.isNotEmpty() }
        assertEquals("Playback failed", stored.single().message)
        held.countDown()
        // The stand-in answers 200 to a well-formed {"platform","payloads"} body, and only then are
        // the stored records deleted.
        eventually({ app.database.v().getByTime(0) }) { it.isEmpty() }
    }

    @Test
    fun logsStayStoredWhenTheLogEndpointDoesNotAnswer200() {
        val tracking = tracking("/no-such-log-endpoint")
        tracking.sendLogEvent("user-1", "ApiError", "Call failed", null, 404)
        val stored = eventually({ app.database.v().getByTime(0) }) { it.isNotEmpty() }
        assertEquals("ApiError", stored.single().eventName)
        assertEquals(404, stored.single().httpStatusCode)
        // The failed post is over once the job ends; the record is still there.
        runBlocking { delay(500) }
        assertEquals(1, runBlocking { app.database.v().getByTime(0) }.size)
    }
}
