/*
 * Drives Cast LOAD intents through the receiver's MediaManager and checks what they produce:
 * PlayerArgs captured by a MediaLoadCallback, the status broadcast to senders, and the
 * PlayerActivity the system resolves for the intent. load builds each intent the way a sender's
 * request looks, with the content named in the MediaInfo's custom data and the start position in
 * the request. The first three tests read the captured list. The last two build the real activity
 * and run the main looper until its view model reacts.
 */
package app.cast

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.content.ContentType2
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.MediaManager
import com.google.android.gms.common.images.WebImage
import android.net.Uri
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Application
import android.os.Looper
import app.cast.toast.PlaybackSuccess
import java.time.Duration
import testing.BackendStandIn
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** A sender's LOAD reaching the receiver: the content it names becomes the player's arguments. */
@RunWith(RobolectricTestRunner::class)
class CastLoadTest {
    companion object {
        /**
         * One BackendStandIn is shared by every test in the class as a class rule, so it is up
         * before the first test and torn down after the last.
         */
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    /**
     * Every PlayerArgs the load callback hands on, in order. Tests that expect exactly one start
     * use single(), which fails on zero or on two.
     */
    private val started = mutableListOf<PlayerArgs>()
    private lateinit var manager: MediaManager

    /**
     * Runs before each test, so each test's callback writes into this instance's own started list.
     */
    @Before
    fun receiver() {
        CastReceiverContext.initInstance(ApplicationProvider.getApplicationContext())
        manager = CastReceiverContext.getInstance().mediaManager
        manager.setMediaLoadCommandCallback(MediaLoadCallback { started += it })
    }

    /**
     * What a sender sends: the media info names the content in its custom data, the request where
     * to start; the stand-in carries it in the intent the receiver app gets.
     */
    private fun load(mediaContentId: String, customData: JSONObject?, startAt: Long = 0, poster: String? = null): Intent {
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            poster?.let { addImage(WebImage(Uri.parse(it))) }
        }
        // customData is set only when given. A null argument therefore yields media with no custom
        // data at all, the first case of withoutCustomDataOrAKnownTypeThePlayerIsNotStarted.
        val media = MediaInfo.Builder(mediaContentId)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setMetadata(metadata)
            .apply { customData?.let { setCustomData(it) } }
            .build()
        val request = MediaLoadRequestData.Builder().setMediaInfo(media).setCurrentTime(startAt).build()
        // The LOAD request travels as its JSON text under EXTRA_LOAD_REQUEST, with the fixed
        // sender id "sender-1", in the form onNewIntent is given here.
        return Intent(MediaManager.ACTION_LOAD)
            .putExtra(MediaManager.EXTRA_LOAD_REQUEST, request.toJson().toString())
            .putExtra(MediaManager.EXTRA_SENDER_ID, "sender-1")
    }

    @Test
    fun aLoadStartsThePlayerWithTheContentItNames() {
        // The custom data fields map onto PlayerArgs: contentId becomes the id, "episode" becomes
        // ContentType2.EPISODE, and episodeOffset and collectionId pass through as they are. The
        // request's 30_000 becomes currentPosition, and the poster image becomes thumbnailUrl.
        val custom = JSONObject(mapOf("contentId" to "ep-7", "contentType" to "episode", "episodeOffset" to 2, "collectionId" to "col-1"))
        assertTrue(manager.onNewIntent(load("media-7", custom, 30_000, "http://127.0.0.1:18080/media/images/poster.png")))
        assertEquals(
            PlayerArgs(
                "ep-7", ContentType2.EPISODE, episodeOffset = 2, collectionId = "col-1", currentPosition = 30_000,
                thumbnailUrl = "http://127.0.0.1:18080/media/images/poster.png",
            ),
            started.single(),
        )
        // The receiver tells the senders what it now plays.
        assertEquals("media-7", manager.lastBroadcastStatus?.mediaInfo?.contentId)
    }

    @Test
    fun theContentIdFallsBackToTheMediaAndTheAliasTypeIsTheGenericVod() {
        // This custom data has no contentId, so the id comes from the media's content id "vod-3".
        // startAt defaults to 0, hence currentPosition = 0.
        manager.onNewIntent(load("vod-3", JSONObject(mapOf("contentType" to "GENERIC_VOD_ALIAS"))))
        assertEquals(PlayerArgs("vod-3", ContentType2.GENERIC_VOD, currentPosition = 0), started.single())
    }

    @Test
    fun withoutCustomDataOrAKnownTypeThePlayerIsNotStarted() {
        manager.onNewIntent(load("vod-4", null))
        // Two loads, and the player starts for neither: one has no custom data, and one has the
        // contentType "HOLOGRAM", which names no known type. lastBroadcastStatus reflects the last
        // load, vod-5.
        manager.onNewIntent(load("vod-5", JSONObject(mapOf("contentId" to "vod-5", "contentType" to "HOLOGRAM"))))
        assertTrue(started.isEmpty())
        // The media is still taken as loaded.
        assertEquals("vod-5", manager.lastBroadcastStatus?.mediaInfo?.contentId)
    }

    @Test
    fun aLoadSentToTheAppOpensThePlayerOnItsContent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val intent = load("vod-chef", JSONObject(mapOf("contentId" to "vod-chef", "contentType" to "GENERIC_VOD"))).setPackage(app.packageName)
        // The system starts the activity the manifest names for a Cast LOAD; it hands the LOAD on.
        val activity = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(PlayerActivity::class.java.name, activity)
        // setClassName points the intent at the resolved activity, so Robolectric builds that
        // activity with the LOAD intent as its own.
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, intent.setClassName(app, activity)).setup()
        // Polls for up to 60 seconds of wall time. Each pass idles the main looper for 50 ms of
        // simulated time and sleeps 5 ms, so background work against the backend can finish. The
        // cast below fails if the state is still not PlaybackSuccess.
        val end = System.currentTimeMillis() + 60_000
        while (controller.get().viewModel.uiState.value !is PlaybackSuccess && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertEquals("vod-chef", (controller.get().viewModel.uiState.value as PlaybackSuccess).playingContent.id)
        // Destroying the activity and then idling the looper lets teardown work posted on the main
        // thread run before the next test.
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun aChannelsLoadPlaysOnTheLiveViewModel() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Here the class is set directly instead of being resolved. The "CHANNEL" content type is
        // what the assertion ties to the live app.player4.PlayerViewModel.
        val intent = load("ch-news", JSONObject(mapOf("contentId" to "ch-news", "contentType" to "CHANNEL"))).setClassName(context, PlayerActivity::class.java.name)
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        assertTrue(controller.get().viewModel is app.player4.PlayerViewModel)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
