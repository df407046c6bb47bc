/*
 * Mirrors an ExoPlayer's speed, idle flag and selected audio, video and subtitle tracks into
 * Compose state, and applies audio or video choices back to the player. refreshState reads all of
 * this from the player, so it has to run again after the player's tracks or parameters change for
 * the state to stay current. The select methods look up the matching track group in currentTracks,
 * pass it to TrackSelectionHelper.select when found, and record the requested track in state.
 * Every state setter is private, so outside code changes state only through these methods.
 */
package app.player.tracks

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.media.TrackSelectionHelper
import app.model.AudioTrack
import app.model.PlaybackSpeed
import app.tracks.TrackFactory
import app.constants.VideoTrackFactory
import io.obvibex.player.model.SubtitleTrack
import io.obvibex.player.model.VideoTrack

internal class MediaTrackController(
    private val player: ExoPlayer,
) {
    var speedState by mutableStateOf(PlaybackSpeed.X1)
        private set

    var isIdle by mutableStateOf(false)
        private set

    var selectedVideoTrack by mutableStateOf<VideoTrack?>(null)
        private set

    var selectedSubtitleTrack by mutableStateOf<SubtitleTrack?>(null)
        private set

    var selectedAudioTrack by mutableStateOf<AudioTrack?>(null)
        private set

    /**
     * Rebuilt from player.currentTracks on every read, so each access returns a fresh list and two
     * reads in a row produce two separate lists.
     */
    val audioTracks: ArrayList<AudioTrack>
        get() {
            val tracks = player.currentTracks
            return TrackSelectionHelper.tracksOfType(tracks, C.TRACK_TYPE_AUDIO, TrackFactory(4))
        }

    var isMultiAudioTracks by mutableStateOf(false)
        private set

    /**
     * Recomputes every state property from the player in one pass; between calls, readers see the
     * values from the last refresh.
     */
    fun refreshState() {
        this.isMultiAudioTracks = audioTracks.size > 1

        val speed = player.playbackParameters.speed
        // First speed step that is not below the current speed, 1x when none fits.
        this.speedState = PlaybackSpeed.values().firstOrNull { speed <= it.value } ?: PlaybackSpeed.X1

        this.isIdle = player.playbackState == Player.STATE_IDLE

        val currentVideoTrack = run {
            // No current video format means no selected video track.
            val format = player.videoFormat ?: return@run null

            val tracks = player.currentTracks
            val videoTracks =
                TrackSelectionHelper.tracksOfType<VideoTrack>(
                    tracks,
                    C.TRACK_TYPE_VIDEO,
                    VideoTrackFactory(TrackSelectionHelper.isAdaptive(player))
                )

            // A track counts only when it is selected and its width, height and id equal the
            // format being played; with no match the state becomes null.
            videoTracks.firstOrNull {
                it.isSelected
                        && it.width == format.width
                        && it.height == format.height
                        && it.id == format.id
            }
        }
        this.selectedVideoTrack = currentVideoTrack

        this.selectedSubtitleTrack =
            TrackSelectionHelper.tracksOfType<SubtitleTrack>(player.currentTracks, C.TRACK_TYPE_TEXT, TrackFactory(3))
                .firstOrNull { it.isSelected }

        this.selectedAudioTrack =
            TrackSelectionHelper.tracksOfType<AudioTrack>(player.currentTracks, C.TRACK_TYPE_AUDIO, TrackFactory(4))
                .firstOrNull { it.isSelected }
    }

    /**
     * Acts only when there is more than one audio track, and then selects the first listed track
     * unless it is already selected.
     */
    fun selectDefaultAudioTrack() {
        if (audioTracks.size > 1) {
            val track = audioTracks.firstOrNull()
            if (track != null && !track.isSelected) {
                selectAudioTrack(track)
            }
        }
    }

    fun selectAudioTrack(audioTrack: AudioTrack) {
        // Matches a group by type and groupId, checks that trackIndex is in range before calling
        // getFormat, then requires the format's id, language and bitrate to agree.
        val trackGroupInfo = player.currentTracks.groups.firstOrNull { group ->
            val t = group.mediaTrackGroup

            if (t.type != C.TRACK_TYPE_AUDIO) return@firstOrNull false
            if (t.id != audioTrack.groupId) return@firstOrNull false
            if (audioTrack.trackIndex < 0 || t.length <= audioTrack.trackIndex) return@firstOrNull false

            val track = t.getFormat(audioTrack.trackIndex)
            track.id == audioTrack.id
                    && track.language == audioTrack.language
                    && track.bitrate == audioTrack.bitrate
        }

        if (trackGroupInfo == null) {
            Log.e("MediaPlayer", "No track found for audio -> ${audioTrack.id} with language ${audioTrack.language}")
        } else {
            TrackSelectionHelper.select(player, trackGroupInfo, audioTrack.trackIndex)
        }

        // Set even when no group matched, so state shows the requested track while the player
        // keeps its previous selection.
        this.selectedAudioTrack = audioTrack
    }

    fun selectVideoTrack(videoTrack: VideoTrack?) {
        if (videoTrack != null) {
            // Same lookup as for audio, additionally comparing width, height and frame rate.
            val trackGroupInfo = player.currentTracks.groups.firstOrNull { group ->
                val t = group.mediaTrackGroup

                if (t.type != C.TRACK_TYPE_VIDEO) return@firstOrNull false
                if (t.id != videoTrack.groupId) return@firstOrNull false
                if (videoTrack.trackIndex < 0 || t.length <= videoTrack.trackIndex) return@firstOrNull false

                val track = t.getFormat(videoTrack.trackIndex)
                track.id == videoTrack.id
                        && track.language == videoTrack.language
                        && track.bitrate == videoTrack.bitrate
                        && track.width == videoTrack.width
                        && track.height == videoTrack.height
                        && track.frameRate == videoTrack.frameRate
            }

            if (trackGroupInfo == null) {
                Log.e("MediaPlayer", "No track found for video -> ${videoTrack.id} with resolution ${videoTrack.resolution}")
            } else {
                TrackSelectionHelper.select(player, trackGroupInfo, videoTrack.trackIndex)
            }
        } else {
            // A null track keeps video enabled and clears all video overrides, leaving the choice
            // to the player's track selector.
            with(player.trackSelectionParameters) {
                val params = this.buildUpon().setTrackTypeDisabled(
                    C.TRACK_TYPE_VIDEO,
                    false,
                ).clearOverridesOfType(
                    C.TRACK_TYPE_VIDEO
                ).build()
                player.trackSelectionParameters = params
            }
        }

        // As in the audio case, recorded whether or not a group was found.
        this.selectedVideoTrack = videoTrack
    }
}
