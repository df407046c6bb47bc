/*
 * Converts one track of a Media3 track group into a VideoTrack, or null when the track is
 * unsupported or carries role flag 0x4000. Selection state comes from the group, and the quality
 * bucket comes from the format's dimensions.
 */
package app.constants

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks.Group as TrackGroupArray
import app.playback.VideoResolution
import io.obvibex.player.model.VideoTrack

class VideoTrackFactory(@JvmField val allowAdaptive: Boolean) :
    (Int, TrackGroupArray, TrackGroup, Int, Format) -> VideoTrack? {

    /**
     * The resolution is the first VideoResolution entry whose height is at least the smaller of
     * width and height. A 1920x1080 format looks up 1080. If no entry is high enough, the result
     * is VR_144P. Unknown dimensions are -1 in Media3, which matches the first entry.
     */
    override fun invoke(
        rendererIndex: Int,
        group: TrackGroupArray,
        trackGroup: TrackGroup,
        trackIndex: Int,
        format: Format
    ): VideoTrack? {
        var result: VideoTrack? = null
        // 0x4000 marks formats skipped here
        if (group.isTrackSupported(trackIndex) && ((format.roleFlags and 0x4000) == 0)) {
            val selected = group.isTrackSelected(trackIndex)
            // A track is marked adaptive only when it is selected and this factory allows adaptive
            // tracks.
            val adaptiveSupported = selected && allowAdaptive
            val resolution = minOf(format.width, format.height)
                .let { px ->
                    val quality = VideoResolution.entries.firstOrNull { it.height >= px } ?: VideoResolution.VR_144P
                    quality
                }
            result = VideoTrack(
                rendererIndex,
                trackIndex,
                trackGroup.id,
                format.id,
                format.label,
                format.language,
                selected,
                adaptiveSupported,
                format.bitrate,
                resolution,
                format.width,
                format.height,
                format.frameRate
            )
        }
        return result
    }
}
