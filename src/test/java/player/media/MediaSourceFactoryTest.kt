/*
 * Plays HLS streams from the BackendStandIn server through an ExoPlayer, using sources built by
 * MediaSourceFactory.createMediaSource2. runUntil advances Robolectric's main looper in small
 * steps until the player is ready, reports an error, or a minute passes. Each test then asserts
 * that there is no error and that playback is running. The second test sets
 * PlayerSettings.draribexKey so the source goes through the DraribexHelper core. It checks that
 * the core's media cache counted CDN bytes and no peer bytes, then clears the key and the core in
 * finally.
 */
package player.media

import android.content.Context
import android.os.Looper
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import settings.PlayerSettings
import testing.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class MediaSourceFactoryTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Runs the main looper until the player reaches [state] or fails, for at most 60 s. */
    private fun ExoPlayer.runUntil(state: Int): PlaybackException? {
        val end = System.currentTimeMillis() + 60_000
        // The loop stops at the wanted state or at any error, whichever comes first. On timeout it
        // returns the current error, which may be null, and the caller's state assertions catch
        // the timeout.
        while (playbackState != state && playerError == null && System.currentTimeMillis() < end) {
            // The player's thread runs on Robolectric's clock: move it on with the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The short real sleep lets the player's own thread work between looper steps.
            Thread.sleep(2)
        }
        return playerError
    }

    @Test
    fun clearHlsFromTheCdnPlaysWithoutP2pKey() {
        // Sends android.util.Log output to standard output so the player's logs show in the test
        // run.
        ShadowLog.stream = System.out
        val player = ExoPlayer.Builder(context).build()
        // No P2P key is set, so the source reads the stand-in's CDN through a DefaultDataSource.
        val source = MediaSourceFactory.createMediaSource2(
            context,
            BackendStandIn.BASE_URL + "/media/hls/blue/index.m3u8?duration=6",
            useP2p = true,
            player = player,
        )
        assertTrue(source is HlsMediaSource)
        player.setMediaSource(source)
        player.playWhenReady = true
        player.prepare()
        assertNull(player.runUntil(Player.STATE_READY))
        assertEquals(Player.STATE_READY, player.playbackState)
        assertTrue(player.isPlaying)
        player.release()
    }

    @Test
    fun withAP2pKeyTheRefusedTrackerLeavesTheCdnPlaying() {
        ShadowLog.stream = System.out
        // The key is set before createMediaSource2 runs. The next assertion checks that a P2P core
        // now exists.
        PlayerSettings.draribexKey = "stand-in-key"
        try {
            val player = ExoPlayer.Builder(context).build()
            val source = MediaSourceFactory.createMediaSource2(
                context,
                BackendStandIn.BASE_URL + "/media/hls/green/index.m3u8?duration=6",
                useP2p = true,
                player = player,
                sourceVideoId = "green",
            )
            assertTrue(DraribexHelper.coreRef.get() != null)
            player.setMediaSource(source)
            player.playWhenReady = true
            player.prepare()
            assertNull(player.runUntil(Player.STATE_READY))
            assertTrue(player.isPlaying)
            // The segments came through the P2P core, from the CDN: no peer answered.
            val received = DraribexHelper.coreRef.get()!!.factory.mediaCache.received
            assertTrue(received.cdnBytes > 0)
            assertEquals(0L, received.peerBytes)
            player.release()
        } finally {
            // This runs even when an assertion fails, so neither the core nor the key carries over
            // into later tests.
            DraribexHelper.release()
            PlayerSettings.draribexKey = null
        }
    }
}
