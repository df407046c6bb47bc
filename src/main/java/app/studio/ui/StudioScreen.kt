package app.studio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.callbacks2.OverviewItemsRow
import app.config.AppTheme
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

/**
 * A studio's page: its name and followers with the follow button, then its latest videos.
 * [onFollow] and [onUnfollow] are the buttons' actions; [onItemClick] opens a video.
 */
@Composable
fun StudioScreen(
    viewModel: StudioViewModel,
    onFollow: () -> Unit,
    onUnfollow: () -> Unit,
    onItemClick: (OverviewItem) -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val contents by viewModel.contentUiState.collectAsState()
    val follow = remember { FocusRequester() }
    Column(
        modifier = Modifier.fillMaxSize().background(AppTheme.colors.surfaceBackground).padding(48.dp, 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        when (val value = state) {
            is UiState.Success<*> -> {
                val studio = value.data as StudioProfile
                Row(horizontalArrangement = Arrangement.spacedBy(24.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column {
                        Text(studio.title, color = AppTheme.colors.textPrimary, style = AppTheme.typography.title1)
                        Text(stringResource(R.string.live_followers, studio.followerCount), color = AppTheme.colors.textSecondary)
                    }
                    // The button follows, or unfollows when the viewer already follows the studio: one
                    // button, so that it keeps the focus as its state changes.
                    // The page opens with the follow button focused.
                    LaunchedEffect(Unit) { follow.requestFocus() }
                    Button(onClick = if (studio.isFollowed) onUnfollow else onFollow, modifier = Modifier.focusRequester(follow)) {
                        Text(stringResource(if (studio.isFollowed) R.string.live_unfollow else R.string.live_follow))
                    }
                }
                val items = ((contents as? UiState.Success<*>)?.data as? List<*>).orEmpty().filterIsInstance<OverviewItem>()
                OverviewItemsRow(null, items, onItemClick)
            }
            is UiState.Failure -> Text(stringResource(value.error.title), color = AppTheme.colors.textPrimary)
            else -> Text(stringResource(R.string.live_loading), color = AppTheme.colors.textSecondary)
        }
    }
}
