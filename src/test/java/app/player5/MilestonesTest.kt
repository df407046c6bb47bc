package app.player5

import android.content.Context
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendStandIn

/** The 25/50/75 % milestones of a stream from the stand-in, each reported once while it plays. */
@RunWith(RobolectricTestRunner::class)
class MilestonesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    @Test
    fun eachMilestoneIsReportedOnceAsPlaybackPassesIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val player = ExoPlayer.Builder(context).build()
        val reported = mutableListOf<Int>()
        val milestones = mutableSetOf<Int>()
        // The listener gets the player, a main-dispatcher scope, the set of milestones and the
        // callback; the remaining arguments are null or an empty Job reference.
        val listener = PlaybackStateListener(
            player, null, Ref.ObjectRef<Job?>(), CoroutineScope(Dispatchers.Main), null, milestones, { reported += it },
        )
        player.addListener(listener)
        player.setMediaItem(MediaItem.fromUri(BackendStandIn.BASE_URL + "/media/hls/red/index.m3u8?duration=60"))
        player.playWhenReady = true
        player.prepare()
        // The player and the 5 s polling both run on Robolectric's clock: move it on with the main looper.
        val end = System.currentTimeMillis() + 90_000
        // A player error ends the loop early, so a broken stream fails at the assertion at once
        // rather than after 90 s.
        while (reported.size < 3 && player.playerError == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(2)
        }
        // The player is released before the assertion, so a failing assertion does not leave it
        // running.
        player.release()
        // Checks order and count together: each milestone exactly once and in ascending order.
        assertEquals(listOf(25, 50, 75), reported)
    }

    @Test
    fun milestonesAreReportedWhenAPreparedPausedStreamStartsPlaying() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val player = ExoPlayer.Builder(context).build()
        val reported = mutableListOf<Int>()
        player.addListener(PlaybackStateListener(
            player, null, Ref.ObjectRef<Job?>(), CoroutineScope(Dispatchers.Main), null, mutableSetOf(), { reported += it },
        ))
        player.setMediaItem(MediaItem.fromUri(BackendStandIn.BASE_URL + "/media/hls/red/index.m3u8?duration=60"))
        // Prepared without playWhenReady, the stream starts out paused.
        player.prepare()
        val end = System.currentTimeMillis() + 90_000
        while (reported.isEmpty() && player.playerError == null && System.currentTimeMillis() < end) {
            // Play is pressed once the paused stream is READY.
            if (player.playbackState == Player.STATE_READY) player.playWhenReady = true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(2)
        }
        player.release()
        // Only 25 is expected because the loop stops at the first report; the point is that
        // reporting starts at all after a paused start.
        assertEquals(listOf(25), reported)
    }
}
