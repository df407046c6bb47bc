package app.tracking

import androidx.test.core.app.ApplicationProvider
import app.di.ApplicationComponentImpl
import com.draribex.plugin.core.reportPlayerError
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn
import vn.norsato.seenow.tv.MainApplication

/** The app's tracking as MainApplication sets it up: a player error is stored, posted to the stand-in's /log, then deleted. */
@RunWith(RobolectricTestRunner::class)
class LogUploadTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    @Test
    fun aPlayerErrorIsUploadedToTheLogEndpointAndLeavesTheDatabase() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val logs = (app.generatedComponent() as ApplicationComponentImpl).provideLogDataDAO()
        // The stand-in says on standard output what each log post carried.
        val printed = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(printed, true))
        try {
            reportPlayerError("vod-city", "City Lights", "UNKNOWN", "UNKNOWN", BackendStandIn.BASE_URL + "/media/hls/red/index.m3u8", false)
            runBlocking {
                withTimeout(60_000) {
                    // A log stored while the SDK loads the stored ones at its start is queued once: "[PlayerError]".
                    while ("[PlayerError]" !in printed.toString() || logs.getByTime(0).any { it.eventName == "PlayerError" }) delay(50)
                }
            }
        } finally {
            System.setOut(out)
        }
    }
}
