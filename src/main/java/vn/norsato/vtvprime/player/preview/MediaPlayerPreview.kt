/*
 * Wraps a controller-less PlayerView in a FrameLayout and builds a fresh ExoPlayer for each
 * preview. play tears down the previous player first, so a view holds at most one player; stop
 * detaches and releases it, and returns at once when none is held. One listener object forwards
 * playback states and errors to whatever onStateChange holds at that moment. Leaving the window
 * also stops the preview.
 */
package vn.norsato.vtvprime.player.preview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

/**
 * A muted-control video preview (a spotlight trailer, a card's teaser): [play] starts the stream
 * at the URL and reports the player's states to [onStateChange] (Player.STATE_* values,
 * [STATE_ERROR] on an error, [STATE_STOPPED] when stopped by [stopPreview]); [stop] releases the
 * player.
 */
class MediaPlayerPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Read by the listener at each event, so the callback in place when an event arrives is the
     * one that hears it.
     */
    @JvmField
    var onStateChange: ((Int) -> Unit)? = null

    /**
     * RESIZE_MODE_ZOOM fills the view and crops the video instead of letterboxing it.
     */
    private val playerView = PlayerView(context).apply {
        useController = false
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }
    private var player: ExoPlayer? = null

    private val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            onStateChange?.invoke(playbackState)
        }

        override fun onPlayerError(error: PlaybackException) {
            onStateChange?.invoke(STATE_ERROR)
        }
    }

    init {
        addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun play(url: String, onStateChange: ((Int) -> Unit)?) {
        // Releases the previous player and removes its listener before this one replaces it, so
        // old events cannot reach the new callback.
        stop()
        this.onStateChange = onStateChange
        val exoPlayer = ExoPlayer.Builder(context).build()
        exoPlayer.addListener(listener)
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
        // Playback starts by itself once the player reaches Player.STATE_READY.
        exoPlayer.playWhenReady = true
        playerView.player = exoPlayer
        player = exoPlayer
    }

    fun stop() {
        val exoPlayer = player ?: return
        // Cleared before release, so a second stop returns early.
        player = null
        playerView.player = null
        exoPlayer.removeListener(listener)
        exoPlayer.release()
    }

    /** Stops the preview and reports it stopped. */
    fun stopPreview() {
        stop()
        // stop leaves onStateChange set, so the last callback still hears STATE_STOPPED.
        onStateChange?.invoke(STATE_STOPPED)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    companion object {
        const val FLAGS = 0
        /**
         * -1 and 5 lie outside Media3's Player.STATE_* values 1 to 4, so a callback can tell them
         * apart from real player states.
         */
        const val STATE_ERROR = -1
        const val STATE_STOPPED = 5

        /**
         * A static form of play for Java callers.
         */
        @JvmStatic
        fun play(preview: MediaPlayerPreview, url: String, onStateChange: ((Int) -> Unit)?) {
            preview.play(url, onStateChange)
        }
    }
}
