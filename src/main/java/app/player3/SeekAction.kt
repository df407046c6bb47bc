/*
 * Acts on the pending seek in a way that depends on mode, never touching the player itself;
 * PlayPauseAction2 commits the seek later. Mode 0 receives FocusProperties and keeps focus from
 * leaving while a seek is in progress. Other modes receive a Boolean that selects a large step and
 * move the seek backwards in mode 1, or forwards otherwise. Live streams change seekOffsetMs and
 * then recompute progress, while other media change the progress fraction directly.
 */
package app.player3

import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

class SeekAction(
    val progressState: PlayerProgressState,
    private val mode: Int
) : (Any?) -> Unit {

    // Mode 0 sets focus properties, mode 1 seeks backwards, any other mode seeks forwards.
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val properties = value as FocusProperties
                // Cancel stops focus from moving to the next or previous element until seeking
                // ends.
                properties.next = if (progressState.isSeeking()) FocusRequester.Cancel
                else FocusRequester.Default
                properties.previous = if (progressState.isSeeking()) FocusRequester.Cancel
                else FocusRequester.Default
            }
            1 -> {
                val isLargeChange = value as Boolean
                with(progressState) {
                    // Leaves only the with block, so nothing changes and seeking does not start
                    // while seeking is disabled.
                    if (!isSeekEnabled.value) return@with
                    setSeeking(true)
                    if (isLive) {
                        val increment = if (isLargeChange) largeSeekIncrementMs else seekIncrementMs
                        // Going backwards on live media grows the offset, capped at the duration:
                        // an offset of 50000 plus 60000 on a 100000 ms duration gives 100000.
                        setSeekOffset(minOf(getSeekOffsetMs() + increment, getDurationMs()))
                        updateProgress()
                    } else {
                        val increment = fractionAt(isLargeChange)
                        // A progress of 0.3 minus a step of 0.05 gives 0.25, floored at 0.
                        progress.floatValue = maxOf(getProgress() - increment, 0f)
                    }
                }
            }
            else -> {
                val isLargeChange = value as Boolean
                with(progressState) {
                    if (!isSeekEnabled.value) return@with
                    setSeeking(true)
                    if (isLive) {
                        val increment = if (isLargeChange) largeSeekIncrementMs else seekIncrementMs
                        // Going forwards shrinks the offset, floored at 0, which is the live edge.
                        setSeekOffset(maxOf(getSeekOffsetMs() - increment, 0L))
                        updateProgress()
                    } else {
                        val increment = fractionAt(isLargeChange)
                        progress.floatValue = minOf(getProgress() + increment, 1f)
                    }
                }
            }
        }
    }
}
