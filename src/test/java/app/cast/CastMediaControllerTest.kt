/*
 * Loads one PlayingContent through a CastMediaController built on a real ExoPlayer. It then reads
 * the last message the receiver context recorded as sent.
 */
package app.cast

import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import app.content.ContentType2
import com.google.android.gms.cast.tv.CastReceiverContext
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

/** What plays is told to the senders: an UPDATE_CONTENT message naming the content on the app's namespace. */
@RunWith(RobolectricTestRunner::class)
class CastMediaControllerTest {
    @Test
    fun loadingContentTellsTheSendersWhatPlays() {
        CastReceiverContext.initInstance(ApplicationProvider.getApplicationContext())
        val receiver = CastReceiverContext.getInstance()
        val player = ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build()
        // The controller is built with null as its first argument; with that, loadMedia still
        // sends the message checked below.
        val controller = CastMediaController(null, player)
        controller.loadMedia(
            PlayingContent(id = "vod-river", title = "River", contentType = ContentType2.VOD, video = null, isP2pEnabled = false, categories = emptyList()),
        )
        // The last recorded message is destructured into namespace, sender id and text. The sender
        // id is expected to be null, as the next line checks.
        val (namespace, sender, text) = receiver.sentMessages.last()
        assertEquals("urn:x-cast:vn.norsato.vtvprime.atv" to null, namespace to sender)
        val message = JSONObject(text)
        assertEquals("UPDATE_CONTENT", message.getString("action"))
        assertEquals("vod-river", message.getJSONObject("data").getString("contentId"))
        // The session is stopped and then the player released, so neither outlives the test.
        controller.stopCastSession()
        player.release()
    }
}
