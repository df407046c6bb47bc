package drm.today

import io.obvibex.player.model.DrmTodayAttribute
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn

/** The DRMtoday session's keep-alive, as the player starts and ends it, against the stand-in's session service. */
@RunWith(RobolectricTestRunner::class)
class DrmTodayClientTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    private fun status(path: String): Int =
        (URL(BackendStandIn.BASE_URL + path).openConnection() as HttpURLConnection).run { responseCode.also { disconnect() } }

    @Test
    fun anExpiredSessionTokenIsRefreshedAndTheSessionEndsWithThePlayback() {
        val base64 = Base64.getUrlEncoder().withoutPadding()
        // The licence's session token, expired an hour ago.
        val expired = base64.encodeToString("{}".toByteArray()) + "." +
            base64.encodeToString("""{"exp":${System.currentTimeMillis() / 1000 - 3600}}""".toByteArray()) + "."
        val attribute = DrmTodayAttribute("device-1", "seenow", "vod-city", "session-token", "session-1", null, expired, BackendStandIn.BASE_URL)
        val client = DrmTodayClient()
        client.attribute = attribute
        client.token = attribute.token
        client.start()
        // The ping is answered "token expired": the client takes the refreshed token.
        val end = System.currentTimeMillis() + 60_000
        while (client.token == expired && System.currentTimeMillis() < end) Thread.sleep(20)
        val refreshed = client.token!!
        assertNotEquals(expired, refreshed)
        assertEquals(200, status("/csl/ping?token=$refreshed"))
        client.end()
        // The session's end reached the service: its token is refused from then on.
        while (status("/csl/ping?token=$refreshed") == 200 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(403, status("/csl/ping?token=$refreshed"))
        assertTrue(client.tokenJob!!.isCancelled)
    }
}
