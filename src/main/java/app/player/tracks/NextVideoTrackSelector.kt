/*
 * Runs the focus action for a video track, with trackRefs offset one place ahead of videoTracks.
 */
package app.player.tracks

import collection.view.ReadableList
import app.focus.restorer.EnterTransition
import io.obvibex.player.model.VideoTrack

internal class NextVideoTrackSelector(
    private val videoTrack: VideoTrack?,
    private val trackRefs: List<EnterTransition>,
    private val videoTracks: ReadableList<VideoTrack>
) {
    suspend operator fun invoke() {
        if (videoTrack != null && videoTrack.isAuto) {
            // auto track
            trackRefs[0]()
        } else {
            val index = videoTracks.indexOf(videoTrack)
            // A track at position 2 runs trackRefs[3]; an indexOf of -1 for a missing track runs
            // trackRefs[0].
            trackRefs[index + 1]()
        }
    }
}
