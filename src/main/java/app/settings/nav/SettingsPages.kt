package app.settings.nav

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.browser.BrowserViewClient
import app.config4.RemoteConfig
import app.device.auth.DeviceInfo
import app.drm.ConfigRefresher
import app.flow2.FlowViewModel
import app.profile.ui.InfoRow
import app.redeem.SignInRequired
import app.redeem.activityFactoryViewModel
import app.subscription.ui3.ProfileViewModel
import app.config.AppTheme
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import controls.LabelledActionButton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import message.MessageType
import search.SearchResult
import search.SearchViewModel
import search.emitClearedIfEmpty
import styles.keyButtonStyle
import vn.norsato.seenow.tv.R

/** A settings section's page: its [title], then [content]. */
@Composable
private fun SectionPage(title: String, modifier: Modifier, content: @Composable () -> Unit) {
    Column(modifier.padding(48.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(title, color = AppTheme.colors.textPrimary, style = AppTheme.typography.headline1)
        content()
    }
}

/**
 * DeleteSearchHistory: deletes the viewer's search history (search.SearchViewModel, the component's
 * slot 3); the answer's message goes to [onMessage] (emitClearedIfEmpty), then the answer is cleared.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@Composable
fun DeleteSearchHistoryPage(onMessage: (MessageType) -> Unit, modifier: Modifier = Modifier) {
    val viewModel: SearchViewModel = activityFactoryViewModel()
    val state = viewModel.uiState.collectAsState()
    LaunchedEffect(state.value) { emitClearedIfEmpty(onMessage, viewModel, state) }
    SectionPage(stringResource(R.string.search_delete_history), modifier) {
        LabelledActionButton(Modifier, stringResource(R.string.search_delete), PaddingValues(16.dp, 8.dp), keyButtonStyle) {
            viewModel.searchQueryChannel.tryEmit(SearchResult)
        }
    }
}

/**
 * DeleteWatchingHistory: deletes the signed-in viewer's watch history (ConfigRefresher over the
 * session's UserSessionRepository, slot 4's); asks a signed-out viewer to sign in.
 */
@Composable
fun DeleteWatchingHistoryPage(isLoggedIn: Boolean, onLoginClick: () -> Unit, onMessage: (MessageType) -> Unit, modifier: Modifier = Modifier) {
    SectionPage(stringResource(R.string.settings_delete_watch_history), modifier) {
        if (!isLoggedIn) {
            SignInRequired(onLoginClick)
            return@SectionPage
        }
        val session: FlowViewModel = activityFactoryViewModel()
        val scope = rememberCoroutineScope()
        LabelledActionButton(Modifier, stringResource(R.string.search_delete), PaddingValues(16.dp, 8.dp), keyButtonStyle) {
            scope.launch {
                val deleted = runCatching { ConfigRefresher(session.source.session)() }.isSuccess
                onMessage(if (deleted) MessageType.DELETE_WATCH_HISTORY_SUCCESS else MessageType.DELETE_WATCH_HISTORY_ERROR)
            }
        }
    }
}

/**
 * DeviceManagement: the devices watching on the account (ui3.ProfileViewModel, slot 6: events), this
 * device (its errors value, as the app registers it) marked.
 */
@Composable
fun DeviceManagementPage(modifier: Modifier = Modifier) {
    val viewModel: ProfileViewModel = activityFactoryViewModel()
    val thisDevice by viewModel.errors.collectAsState()
    val devices by viewModel.events.collectAsState()
    val thisId = (thisDevice as? DeviceInfo)?.id
    SectionPage(stringResource(R.string.profile_devices), modifier) {
        (devices as List<*>).filterIsInstance<DeviceInfo>().forEach { device ->
            val kind = listOfNotNull(device.manufacturer, device.model).joinToString(" ")
            InfoRow(device.name.orEmpty(), if (device.id == thisId) stringResource(R.string.settings_this_device, kind) else kind)
        }
    }
}

/** The remote config the settings' documents come from (the settings view model's appInfoRepository, slot 24). */
@Composable
fun appConfig(): RemoteConfig = activityFactoryViewModel<SettingsViewModel>().appInfoRepository.dataSource.run { cachedConfig ?: readDefaultConfig() }

/**
 * Policy and Regularization: the remote config's document at [url], under [title], in Accompanist's web view
 * with [BrowserViewClient] (the page painted dark, up and down scroll it, the other keys stay with the app).
 */
@Composable
fun SettingsDocument(title: String, url: String, modifier: Modifier = Modifier) {
    SectionPage(title, modifier) {
        WebView(rememberWebViewState(url), Modifier.fillMaxSize(), client = remember { BrowserViewClient(true) })
    }
}
