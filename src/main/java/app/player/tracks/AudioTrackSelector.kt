/*
 * Runs one focus action for an audio track, picking from tracks by position; runCatching drops any
 * failure, so nothing runs when the lookup misses.
 */
package app.player.tracks

import collection.view.ReadableList
import app.focus.restorer.EnterTransition
import app.model.AudioTrack

internal class AudioTrackSelector(
    private val audioTrack: AudioTrack?,
    private val tracks: List<EnterTransition>,
    private val audioTracks: ReadableList<AudioTrack>
) {
    suspend operator fun invoke() {
        runCatching {
            if (audioTrack != null) {
                // Relies on tracks and audioTracks sharing the same index order.
                val index = audioTracks.indexOfFirst { it.id == audioTrack.id }
                tracks[index]()
            } else {
                val ref = tracks.firstOrNull()
                ref?.invoke()
            }
        }
    }
}
