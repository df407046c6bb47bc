/*
 * Handles one play/pause press, either committing a pending seek or toggling playback through the
 * shared PlayerProgressState, and calls the matching callback. While seeking, it clears the
 * seeking flag and then seeks the player. For live streams the target is the duration minus the
 * seek offset. For other media it is the position taken from the progress bar fraction. Without a
 * seek, non-seekable content is ignored, ended media restarts from zero, playing media pauses, and
 * anything else starts playing.
 */
package app.player3

/** Control actions for playback. It updates UI details and jumps to the proper position.  */
class PlayPauseAction2(
    val progressState: PlayerProgressState,
    private val onSeekFinished: () -> Unit,
    private val onPaused: () -> Unit,
    private val onPlaying: () -> Unit,
    private val onReplay: () -> Unit
) : () -> Unit {

    override fun invoke() = with(progressState) {
        when {
            isSeeking() -> {
                onSeekFinished()
                setSeeking(false)
                when {
                    isLive -> {
                        // Position counted back from the live edge, never below zero
                        val newPosition = maxOf(getDurationMs() - getSeekOffsetMs(), 0L)
                        setPosition(newPosition)
                        player.seekTo(newPosition)
                    }
                    else -> {
                        // The bar fraction scales the duration, so a progress of 0.25 on a 200000
                        // ms duration gives a position of 50000 ms.
                        setPosition(getPositionFromProgress().inWholeMilliseconds)
                        val newPosition = getPositionFromProgress().inWholeMilliseconds
                        player.seekTo(newPosition)
                    }
                }
            }
            !isSeekable -> Unit
            isEnded.value -> {
                player.seekTo(0)
                player.play()
                onReplay()
            }
            player.isPlaying -> {
                player.pause()
                onPaused()
            }
            else -> {
                if (isLive && !isSeekable) player.seekToDefaultPosition()
                player.play()
                onPlaying()
            }
        }
    }
}
