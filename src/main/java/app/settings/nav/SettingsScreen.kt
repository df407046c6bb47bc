package app.settings.nav

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.player.ui.TransactionHistoryScreen
import app.profile.ui.AppInfoPage
import app.redeem.RedeemCodeScreen
import app.redeem.activityFactoryViewModel
import app.subscription.state.MySubscriptionsScreen
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import message.MessageType
import controls.LabelledActionButton
import styles.keyButtonStyle
import vn.norsato.seenow.tv.R

/**
 * The settings screen: its sections' menu and, beside it, the focused section's page (a NavHost over
 * [SettingSection]): the app info, the gift code, my subscriptions, the transaction history, the devices,
 * the terms and the privacy policy (the remote config's documents), the search and watch histories'
 * deletions (their messages go to [onMessage]). The account's pages ask a signed-out viewer
 * ([isLoggedIn] false) to sign in ([onLoginClick]). The page follows the focus: [SettingsStateUpdater] reports
 * the focused section to the [SettingsViewModel], [RouteObserverCoroutine] navigates to its page. Back calls
 * [onBack].
 */
@Composable
fun SettingsScreen(onBack: () -> Unit, isLoggedIn: Boolean = false, onLoginClick: () -> Unit = {}, onMessage: (MessageType) -> Unit = {}) {
    val navController = rememberNavController()
    val viewModel: SettingsViewModel = activityFactoryViewModel()
    val route = viewModel.section
    LaunchedEffect(route.value) { RouteObserverCoroutine(navController, route)(this) }
    val sections = listOf(
        AppVersionSection to stringResource(R.string.settings_app_info),
        GiftCodeSection to stringResource(R.string.settings_gift_code),
        SubscriptionManagementSection to stringResource(R.string.my_subscriptions_title),
        TransactionHistorySection to stringResource(R.string.transactions_title),
        DeviceManagementSection to stringResource(R.string.profile_devices),
        RegularizationSection to stringResource(R.string.settings_terms),
        PolicySection to stringResource(R.string.settings_privacy),
        DeleteSearchHistorySection to stringResource(R.string.search_delete_history),
        DeleteWatchingHistorySection to stringResource(R.string.settings_delete_watch_history),
    )
    BackHandler(onBack = onBack)
    Row {
        val menuFocus = remember(viewModel) { SettingsStateUpdater(viewModel, 0) }
        val focusedSection = remember(viewModel) { SettingsStateUpdater(viewModel, 1) }
        LazyColumn(Modifier.padding(start = 24.dp, top = 48.dp).width(160.dp).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // A section takes the page as its entry takes the focus.
            items(sections) { (section, title) ->
                val entry = Modifier.onFocusChanged(menuFocus).onFocusChanged { if (it.isFocused) focusedSection(section) }
                LabelledActionButton(entry, title, PaddingValues(16.dp, 8.dp), keyButtonStyle) { focusedSection(section) }
            }
        }
        NavHost(navController, startDestination = AppVersionSection, Modifier.onFocusChanged(remember(viewModel) { SettingsStateUpdater(viewModel, 2) })) {
            composable<AppVersionSection> { AppInfoPage(stringResource(R.string.settings_app_info), onBack) }
            composable<GiftCodeSection> { RedeemCodeScreen(isLoggedIn, onLoginClick, Modifier.padding(48.dp)) }
            composable<SubscriptionManagementSection> { MySubscriptionsScreen(isLoggedIn, onLoginClick, Modifier.padding(48.dp)) }
            composable<TransactionHistorySection> { TransactionHistoryScreen(isLoggedIn, onLoginClick, Modifier.padding(48.dp)) }
            composable<DeviceManagementSection> { DeviceManagementPage() }
            composable<RegularizationSection> { SettingsDocument(stringResource(R.string.settings_terms), appConfig().termConditions.url) }
            composable<PolicySection> { SettingsDocument(stringResource(R.string.settings_privacy), appConfig().privacyPolicy.url) }
            composable<DeleteSearchHistorySection> { DeleteSearchHistoryPage(onMessage) }
            composable<DeleteWatchingHistorySection> { DeleteWatchingHistoryPage(isLoggedIn, onLoginClick, onMessage) }
        }
    }
}
