package app.player.tracks

import ads.PlayerActionFlags
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import app.constants.VideoTrackFactory
import app.media.TrackSelectionHelper
import app.model.PlaybackSpeed
import app.tracks.TrackFactory
import io.obvibex.player.model.SubtitleTrack
import io.obvibex.player.model.VideoTrack
import vn.norsato.seenow.tv.R

/** One choice of the tracks panel: its text, whether it is what plays, and what choosing it does. */
class TrackOption(val label: String, val selected: Boolean, val choose: () -> Unit)

/** One section of the tracks panel (quality, audio, subtitles, speed) and its choices. */
class TracksSection(val title: String, val options: List<TrackOption>)

/** Where the remote's keys are in the open tracks panel: the section and the row in it. */
class TracksPanelState {
    var section by mutableIntStateOf(0)
    var row by mutableIntStateOf(0)
    var sections: List<TracksSection> = emptyList()
}

/**
 * The tracks panel's sections for [player] as [controller] last read it: the video qualities (the
 * player's own choice first) and the audio tracks, as far as [actions] show them, the subtitles (off
 * first) and the speeds. A quality or an audio track chosen goes to [chooseQuality] or [chooseAudio].
 */
@Composable
internal fun tracksSections(
    player: ExoPlayer,
    controller: MediaTrackController,
    actions: PlayerActionFlags,
    chooseQuality: (Any?) -> Unit,
    chooseAudio: (Any?) -> Unit,
): List<TracksSection> {
    val tracks = player.currentTracks
    val videoTracks = TrackSelectionHelper.tracksOfType<VideoTrack>(tracks, C.TRACK_TYPE_VIDEO, VideoTrackFactory(TrackSelectionHelper.isAdaptive(player)))
    val subtitleTracks = TrackSelectionHelper.tracksOfType<SubtitleTrack>(tracks, C.TRACK_TYPE_TEXT, TrackFactory(3))
    val auto = TrackSelectionHelper.isAdaptive(player)
    val done = { controller.refreshState() }
    return listOfNotNull(
        TracksSection(
            stringResource(R.string.player_tracks_quality),
            listOf(TrackOption(stringResource(R.string.player_tracks_auto), auto) { controller.selectVideoTrack(null); done() }) +
                videoTracks.map { track ->
                    TrackOption("${track.resolution.height}p", !auto && track.isSelected) { chooseQuality(track); done() }
                },
        ).takeIf { actions.quality },
        TracksSection(
            stringResource(R.string.player_tracks_audio),
            controller.audioTracks.mapIndexed { index, track ->
                TrackOption(track.label ?: track.language ?: "${index + 1}", track.isSelected) { chooseAudio(track); done() }
            },
        ).takeIf { actions.sound },
        TracksSection(
            stringResource(R.string.player_tracks_subtitles),
            listOf(TrackOption(stringResource(R.string.player_tracks_off), controller.selectedSubtitleTrack == null) {
                player.trackSelectionParameters = player.trackSelectionParameters.buildUpon().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build()
                done()
            }) + subtitleTracks.mapIndexed { index, track ->
                TrackOption(track.label ?: track.language ?: "${index + 1}", track.isSelected) {
                    tracks.groups.firstOrNull { it.mediaTrackGroup.id == track.groupId }?.let { TrackSelectionHelper.select(player, it, track.trackIndex) }
                    done()
                }
            },
        ),
        TracksSection(
            stringResource(R.string.player_tracks_speed),
            PlaybackSpeed.entries.map { speed ->
                TrackOption("${speed.value}x".replace(".0x", "x"), controller.speedState == speed) { player.setPlaybackSpeed(speed.value); done() }
            },
        ),
    )
}

/** The open tracks panel at the side of the video: the sections' titles, then the choices of the current one. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TracksPanel(state: TracksPanelState, sections: List<TracksSection>, modifier: Modifier) {
    state.sections = sections
    Column(modifier = modifier.width(400.dp).fillMaxHeight().background(Color(0xCC000000)).padding(24.dp)) {
        // The titles wrap onto a second line when the action row's sections (watch later, the studio) join them.
        FlowRow(modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
            sections.forEachIndexed { index, section ->
                Text(
                    text = section.title,
                    color = if (index == state.section) Color.White else Color.Gray,
                    softWrap = false,
                    modifier = Modifier.padding(end = 12.dp, bottom = 4.dp),
                )
            }
        }
        sections.getOrNull(state.section)?.options?.forEachIndexed { index, option ->
            Text(
                text = (if (option.selected) "✓ " else "") + option.label,
                color = Color.White,
                modifier = Modifier.fillMaxWidth()
                    .background(if (index == state.row) Color(0xFF3D5AFE) else Color.Transparent)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
            )
        }
    }
}

/**
 * The remote's keys in the open tracks panel: left/right change the section, up/down the row, centre
 * chooses the row. Back is left to the screen (it closes the panel). Returns whether the key was used.
 */
fun handleTracksPanelKey(event: KeyEvent, state: TracksPanelState): Boolean {
    if (event.key == Key.Back) return false
    if (event.type != KeyEventType.KeyDown) return true
    val options = state.sections.getOrNull(state.section)?.options.orEmpty()
    when (event.key) {
        Key.DirectionLeft, Key.DirectionRight -> {
            val step = if (event.key == Key.DirectionLeft) -1 else 1
            state.section = (state.section + step).coerceIn(0, (state.sections.size - 1).coerceAtLeast(0))
            state.row = state.sections.getOrNull(state.section)?.options?.indexOfFirst { it.selected }?.coerceAtLeast(0) ?: 0
        }
        Key.DirectionUp -> state.row = (state.row - 1).coerceAtLeast(0)
        Key.DirectionDown -> state.row = (state.row + 1).coerceAtMost((options.size - 1).coerceAtLeast(0))
        Key.DirectionCenter, Key.Enter -> options.getOrNull(state.row)?.choose?.invoke()
    }
    return true
}
