package app.constants

import androidx.media3.common.Format
import app.media.TrackGroup
import app.media.TrackGroupArray
import app.playback.VideoResolution
import io.obvibex.player.model.VideoTrack

class VideoTrackFactory(@JvmField val allowAdaptive: Boolean) :
    (Int, TrackGroupArray, TrackGroup, Int, Format) -> VideoTrack? {

    override fun invoke(
        rendererIndex: Int,
        group: TrackGroupArray,
        trackGroup: TrackGroup,
        trackIndex: Int,
        format: Format
    ): VideoTrack? {
        var result: VideoTrack? = null
        // 0x4000 marks formats skipped here
        if (group.isTrackSupported(trackIndex) && ((format.f and 0x4000) == 0)) {
            val selected = group.trackSelected[trackIndex]
            // Adaptive is reported only for a selected track and only when allowAdaptive is set.
            val adaptiveSupported = selected && allowAdaptive
            // The smaller of u and v picks the first entry whose height reaches it, so swapped
            // sizes give the same result; if none does, VR_144P.
            val resolution = minOf(format.u, format.v)
                .let { px ->
                    val quality = VideoResolution.entries.firstOrNull { it.height >= px } ?: VideoResolution.VR_144P
                    quality
                }
            result = VideoTrack(
                rendererIndex,
                trackIndex,
                trackGroup.id,
                format.a,
                format.b,
                format.d,
                selected,
                adaptiveSupported,
                format.j,
                resolution,
                format.u,
                format.v,
                format.w
            )
        }
        return result
    }
}
