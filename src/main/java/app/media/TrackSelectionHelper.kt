package app.media

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

/** Reads the player's tracks of one type and chooses one of them. */
object TrackSelectionHelper {
    /**
     * The tracks of [type] in [tracks], each made by [factory] from (group index, group, track group,
     * track index, format); tracks it gives null for are left out.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> tracksOfType(tracks: Tracks, type: Int, factory: (Int, Tracks.Group, TrackGroup, Int, Format) -> Any?): ArrayList<T> {
        val result = ArrayList<T>()
        tracks.groups.forEachIndexed { index, group ->
            if (group.type == type) {
                val trackGroup = group.mediaTrackGroup
                for (trackIndex in 0 until trackGroup.length) {
                    (factory(index, group, trackGroup, trackIndex, trackGroup.getFormat(trackIndex)) as T?)?.let { result.add(it) }
                }
            }
        }
        return result
    }

    /** Whether the player picks the video quality itself (no video track is forced). */
    fun isAdaptive(player: ExoPlayer): Boolean =
        player.trackSelectionParameters.overrides.keys.none { it.type == C.TRACK_TYPE_VIDEO }

    /** Forces the track [trackIndex] of [group] (its type turned on). */
    fun select(player: ExoPlayer, group: Tracks.Group, trackIndex: Int) {
        player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(group.type, false)
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, trackIndex))
            .build()
    }
}
