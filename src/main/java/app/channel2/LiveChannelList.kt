package app.channel2

import android.support.v4.media.session.s_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.config.AppTheme
import app.errors.ChannelTutorial
import app.player4.PlayerEventReporter
import app.player4.PlayerViewModel
import app.schedule.ChannelCardContent
import app.schedule.ScheduleChannelItem
import app.schedule.ScheduleDialog
import app.schedule.ScrollToSelectedChannel
import app.schedule.loadChannels
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.base.UiState

/**
 * The live player's channel list (the first commit's channel select dialog, whose body lies in the R8
 * bag com/draribex/plugin/adapters/base/AdapterUtilsKt.kt): the schedule's channels, the one that
 * plays on a [ChannelCard] with its programme and times, the others on [ChannelCardContent] rows. It
 * opens on the playing channel ([ScrollToSelectedChannel]); [FocusRequesterAction] keeps the row the
 * focus went to. It stands at the screen's left; centre on a channel changes to it and closes the list,
 * back closes it ([onClose]). Its guide button (above the channels, as the first commit's list has it)
 * opens the programme guide over the player instead ([ScheduleDialog]): a programme picked there plays
 * through [PlayerEventReporter] kind 0 (changeChannel to the programme), a channel's watch button
 * changes to it; either closes the guide.
 */
@Composable
internal fun LiveChannelList(viewModel: PlayerViewModel, onClose: () -> Unit) {
    val uiState = remember { mutableStateOf<UiState>(UiState.Loading) }
    val playing by viewModel.channelTutorial.collectAsState()
    val playingId = viewModel.currentArgs()?.contentId.orEmpty()
    val listState = rememberLazyListState()
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(viewModel) {
        uiState.value = UiState.Success(viewModel.primaryAdapter.loadChannels())
    }
    val channels = ((uiState.value as? UiState.Success<*>)?.data as? List<*>).orEmpty().filterIsInstance<ScheduleChannelItem>()
    val focusedIndex = remember(channels) { mutableIntStateOf(channels.indexOfFirst { it.channelId == playingId }.coerceAtLeast(0)) }
    val guideOpen = remember { mutableStateOf(false) }
    if (guideOpen.value) {
        ScheduleDialog(
            playingChannelId = playingId,
            playingProgramId = viewModel.currentArgs()?.programId,
            onDismissRequest = onClose,
            onWatchChannelClick = { channelId, title ->
                viewModel.changeChannel(channelId, title, null)
                onClose()
            },
            onEpgClick = { channelId, program ->
                PlayerEventReporter(viewModel, 0)(channelId, program.programId)
                onClose()
            },
        )
        return
    }
    // The list shows once the channels are in, so that its first layout holds them.
    if (uiState.value !is UiState.Success<*>) return
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxHeight().width(300.dp).background(AppTheme.colors.surfaceBackground).padding(vertical = 24.dp)) {
                // The guide button, above the channels.
                Button(onClick = { guideOpen.value = true }, modifier = Modifier.padding(horizontal = 16.dp)) {
                    Text(stringResource(R.string.live_channel_list_guide))
                }
                LazyColumn(
                    modifier = Modifier.weight(1f).padding(top = 16.dp),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    itemsIndexed(channels, key = { _, channel -> channel.channelId }) { index, channel ->
                        val focused = remember { mutableStateOf(false) }
                        Surface(
                            onClick = {
                                viewModel.changeChannel(channel.channelId, channel.nameChannel, null)
                                onClose()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .then(if (index == focusedIndex.intValue) Modifier.focusRequester(focusRequester) else Modifier)
                                .focusProperties(FocusRequesterAction(index, focusedIndex, 1))
                                .onFocusChanged { focused.value = it.isFocused },
                            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(4.dp)),
                            colors = ClickableSurfaceDefaults.colors(
                                containerColor = AppTheme.colors.surfaceBackground2,
                                contentColor = AppTheme.colors.textPrimary,
                                focusedContainerColor = AppTheme.colors.textPrimary,
                                focusedContentColor = AppTheme.colors.surfaceBackground,
                            ),
                            scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
                        ) {
                            Column(Modifier.padding(vertical = 8.dp)) {
                                val programme = playing?.takeIf { it.channelId == channel.channelId }
                                if (programme != null) {
                                    // The playing channel: its thumbnail, live mark, "channel - programme" and times;
                                    // the trailing badge marks a premium channel.
                                    ChannelCard(channel.isPremium, programme.isLive, remember { mutableStateOf(true) }, focused, channel.iconChannel, times(programme), channel.nameChannel, programme.epgName.orEmpty())
                                } else {
                                    ChannelCardContent(channel.number.orEmpty(), channel.nameChannel, channel.iconChannel, channel.isPremium, focused)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Once the channels are in: to the playing channel, with the focus.
        LaunchedEffect(uiState.value, playingId) {
            ScrollToSelectedChannel(listState, uiState, playingId, focusRequester)(this)
        }
    }
}

/** The programme's times, "HH:mm - HH:mm" (empty when either is unknown). */
internal fun times(programme: ChannelTutorial): String {
    val start = programme.startTimestamp ?: return ""
    val end = programme.endTimestamp ?: return ""
    return s_2.C(start, "HH:mm") + " - " + s_2.C(end, "HH:mm")
}
