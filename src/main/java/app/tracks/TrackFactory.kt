/*
 * Maps one track of a media3 Tracks.Group to the app's track model, with the kind chosen by
 * caseIndex. Kind 3 builds a SubtitleTrack, and any other value builds an AudioTrack that also
 * carries the format's bitrate. The five arguments are the group's index, the group, its
 * TrackGroup, the track's index within that group, and the track's Format. A track the player does
 * not support gives null instead of an entry.
 */
package app.tracks

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import app.model.AudioTrack
import io.obvibex.player.model.SubtitleTrack

/**
 * Builds the track entry of one track of the player's tracks (TrackSelectionHelper.tracksOfType):
 * kind 3 a subtitle track, any other kind an audio track (moved out of TextSelectionFactory's kinds).
 */
class TrackFactory(
    val caseIndex: Int
) : (Int, Tracks.Group, TrackGroup, Int, Format) -> Any? {
    override fun invoke(p1: Int, p2: Tracks.Group, p3: TrackGroup, p4: Int, p5: Format): Any? {
        when(this.caseIndex){
            3 -> {
                val index: Int = p1
                val group: Tracks.Group = p2
                val trackGroup: TrackGroup = p3
                val trackIndex: Int = p4
                val subtitle: Format = p5

                // isTrackSupported and isTrackSelected take the track's index inside the group
                // (p4), not the group's index (p1).
                return when(group.isTrackSupported(trackIndex)){
                    // Keeps both indices, the group's id and the format's id, label and language.
                    // The selected flag is the player's selection at the time of the call.
                    true -> SubtitleTrack(
                        index,
                        trackIndex,
                        trackGroup.id,
                        subtitle.id,
                        subtitle.label,
                        subtitle.language,
                        group.isTrackSelected(trackIndex)
                    )
                    false -> null
                }
            }
            else -> {
                val index: Int = p1
                val group: Tracks.Group = p2
                val trackGroup: TrackGroup = p3
                val trackIndex: Int = p4
                val audio: Format = p5

                return when(group.isTrackSupported(trackIndex)){
                    // Takes the same fields as the subtitle case, plus bitrate, which media3 sets
                    // to Format.NO_VALUE when it is unknown.
                    true -> AudioTrack(
                        index,
                        trackIndex,
                        trackGroup.id,
                        audio.id,
                        audio.label,
                        audio.language,
                        group.isTrackSelected(trackIndex),
                        audio.bitrate
                    )
                    false -> null
                }
            }
        }
    }
}
