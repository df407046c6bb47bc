/*
 * Keeps the player's displayed video size in Compose state: speedState starts from the size at
 * construction and changes only while observePlayerState runs in a coroutine, rereading the size
 * on each video-size-changed event.
 */
package app.player

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.media3.common.Player
import androidx.media3.common.listen
import androidx.media3.exoplayer.ExoPlayer

class ExoPlayerStateHolder(val player: ExoPlayer) {
    var data: Any? = null

    val speedState = mutableStateOf(
        value = videoSizeOf(player)
    )

    val enabledState = mutableStateOf(
        value = true
    )

    /**
     * Never returns normally; it stays suspended, listening, until its coroutine is cancelled.
     */
    suspend fun observePlayerState(): Nothing =
        player.listen { events ->
            if (events.contains(Player.EVENT_VIDEO_SIZE_CHANGED)) {
                speedState.value = videoSizeOf(player)
            }
        }

    companion object {
        /** Video size with the pixel aspect ratio applied, or null while the player has no size yet. */
        @JvmStatic
        fun videoSizeOf(player: ExoPlayer): Size? {
            var size = Size(player.videoSize.width.toFloat(), player.videoSize.height.toFloat())
            if (size.width == 0.0f || size.height == 0.0f) {
                return null
            }
            val ratio = player.videoSize.pixelWidthHeightRatio
            // Shrinks one side for non-square pixels: 1920x1080 at ratio 0.75 gives 1440x1080,
            // while 1440x1080 at ratio 1.5 gives 1440x720.
            if (ratio < 1.0) {
                size = size.copy(width = size.width * ratio)
            } else if (ratio > 1.0) {
                size = size.copy(height = size.height / ratio)
            }
            return size
        }
    }
}
