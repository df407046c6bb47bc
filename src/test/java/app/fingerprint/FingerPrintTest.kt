/*
 * Loads watermark settings through FingerPrintLoader into a PlayerViewController's callFactory,
 * then checks the banner and the player-hidden flag it leaves. load() sets the user id and app
 * name on the global MediaSettings, points callFactory at a fingerprint URL and runs the loader to
 * completion in runBlocking. Two tests use the BackendStandIn server's /fingerprint endpoint. The
 * third starts a JDK HttpServer that returns enabled settings.
 */
package app.fingerprint

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import player.media.MediaSettings
import testing.BackendStandIn
import ui.PlayerViewController

/** The watermark: loaded from the fingerprint server, shown by its settings, and hiding blocked users. */
@RunWith(RobolectricTestRunner::class)
class FingerPrintTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    /**
     * A plain Job parent lets stop() cancel every coroutine the controllers started, after each
     * test.
     */
    private val scope = CoroutineScope(Job())

    @After
    fun stop() = scope.cancel()

    private fun load(serverUrl: String, userId: String): PlayerViewController {
        // MediaSettings is global, so each load overwrites the user id. Only the blocked user's id
        // hides the player.
        MediaSettings.currentUserId = userId
        MediaSettings.appName = "SeeNow"
        val controller = PlayerViewController(scope)
        controller.callFactory.fingerprint = serverUrl
        controller.callFactory.appName = "seenow-tv"
        controller.callFactory.contentId = "vod-1"
        runBlocking { FingerPrintLoader(controller.callFactory).run() }
        return controller
    }

    @Test
    fun disabledSettingsShowNoBannerAndKeepThePlayer() {
        val controller = load(BackendStandIn.BASE_URL + "/fingerprint", "user-1")
        assertEquals(false, controller.callFactory.response?.setting?.isFingerprintEnabled)
        assertNull(controller.callFactory.sink.banner.value)
        assertFalse(controller.isPlayerHidden.value)
    }

    @Test
    fun aBlockedUserHidesThePlayer() {
        val controller = load(BackendStandIn.BASE_URL + "/fingerprint", "user-blocked")
        assertTrue(controller.isPlayerHidden.value)
    }

    /** Keys the settings' models do not name ("font") are skipped. */
    @Test
    fun enabledSettingsShowTheBannerTheyDescribe() {
        // Port 0 lets the system pick a free port, which is read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/fingerprint") { exchange ->
            val body = """{"fingerprint_setting":{"is_fingerprint_enabled":true,"advance":{
                "display_duration_in_seconds":5,"text_size":18,"text_color":"#FFFF00",
                "background_color":"#80000000","font":"sans"}},"recent_blocked_users":[]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            // use closes the response body, which completes the exchange.
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val controller = load("http://127.0.0.1:${server.address.port}/fingerprint", "user-1")
            val banner = controller.callFactory.sink.banner.value
            // The app name comes from MediaSettings, not from callFactory. The 5 seconds become
            // 5000L, the six-digit text colour gains full alpha (#FFFF00 to 0xFFFFFF00), and the
            // eight-digit background keeps its own.
            assertEquals(FingerPrintBanner("SeeNow", 5000L, 18, 0x80000000.toInt(), 0xFFFFFF00.toInt()), banner)
            assertFalse(controller.isPlayerHidden.value)
        } finally {
            // It sits in finally so a failed assertion still frees the port, and stop(0) returns
            // without waiting.
            server.stop(0)
        }
    }
}
