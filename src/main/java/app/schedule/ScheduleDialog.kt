package app.schedule

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.channel2.ChannelViewModel
import app.redeem.activityFactoryViewModel
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem

/*
 * The programme guide over the live player (moved out of app/subscription3/ComposeHelpersKt.kt): the
 * guide's screen in a dialog, over the ChannelViewModel that the activity's factory builds (the first
 * commit's ScheduleScreen took its view model by default; the dialog's window has no activity context,
 * so the view model is taken here, before the dialog).
 */

@Composable
fun ScheduleDialog(
	modifier: Modifier = Modifier,
	playingChannelId: String,
	playingProgramId: String?,
	properties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false),
	backgroundColor: Color = Color.Black,
	viewModel: ChannelViewModel = activityFactoryViewModel(),
	onDismissRequest: () -> Unit,
	onWatchChannelClick: (String, String) -> Unit,
	onEpgClick: (String, ScheduleProgramItem) -> Unit
) {
	// usePlatformDefaultWidth = false lets the content size itself instead of taking the platform
	// dialog width.
	Dialog(onDismissRequest = onDismissRequest, properties = properties) {
		ScheduleScreen(
			modifier = modifier.background(backgroundColor),
			viewModel = viewModel,
			playingChannelId = playingChannelId,
			playingProgramId = playingProgramId,
			onWatchChannelClick = onWatchChannelClick,
			onEpgClick = onEpgClick
		)
	}
}
