package app.redeem

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.Text
import app.config.AppTheme
import app.content.DurationUnit
import app.subscription.RedeemSubscription
import app.ui.lambda.BackspaceKey
import app.ui.lambda.keyInput
import controls.LabelledActionButton
import styles.keyButtonStyle
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.base.UiState

/**
 * The redeem screen (the settings' gift code section): for a signed-in viewer the code entry
 * ([RedeemCodeRoute]), else the sign-in offer ([onLoginClick]). The client config's
 * isRedemptionDisabled turns it off.
 */
@Composable
fun RedeemCodeScreen(isLoggedIn: Boolean, onLoginClick: () -> Unit, modifier: Modifier = Modifier) {
    val application = LocalContext.current.applicationContext as MainApplication
    val disabled = remember { application.remoteConfig.run { cachedConfig ?: readDefaultConfig() }.featureFlags.isRedemptionDisabled }
    Column(modifier.fillMaxWidth().padding(horizontal = 35.dp), Arrangement.spacedBy(20.dp), Alignment.CenterHorizontally) {
        when {
            disabled -> Text(stringResource(R.string.redeem_code_disabled), color = AppTheme.colors.textSecondary)
            isLoggedIn -> RedeemCodeRoute()
            else -> SignInRequired(onLoginClick)
        }
    }
}

/** What the account pages (gift code, my subscriptions, transactions) show a viewer not signed in: the sign-in offer. */
@Composable
fun SignInRequired(onLoginClick: () -> Unit) {
    Text(stringResource(R.string.redeem_code_login), color = AppTheme.colors.textPrimary, style = AppTheme.typography.title1)
    LabelledActionButton(Modifier.width(210.dp), stringResource(R.string.redeem_code_login_button), PaddingValues(8.dp), keyButtonStyle, onLoginClick)
}

/** The view model of [T] for the screen's owner, built by the activity's Hilt factory (the component's slot). */
@Composable
inline fun <reified T : androidx.lifecycle.ViewModel> activityFactoryViewModel(): T {
    val activity = LocalContext.current as ComponentActivity
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    return viewModel(owner, factory = activity.defaultViewModelProviderFactory)
}

/**
 * The code entry over the redeem view model (the component's slot 17): the code sent, then the plan
 * it opened, whose done button takes the viewer back to home ([GoBackToHomeAction]); the server's
 * message under the code while it is refused.
 */
@Composable
fun RedeemCodeRoute(modifier: Modifier = Modifier) {
    val activity = LocalContext.current as Activity
    val viewModel: ContentViewModel = activityFactoryViewModel()
    val redeemState by viewModel.uiState.collectAsState()
    val message by viewModel.state.collectAsState()
    val redeemed = redeemState
    if (redeemed is UiState.Success<*>) {
        RedeemSuccessContent(modifier, redeemed.data as RedeemSubscription, remember(activity) { GoBackToHomeAction(activity) })
    } else {
        RedeemCodeInput(
            modifier,
            onCodeEdited = { viewModel.state.value = null },
            onSubmit = { code -> submitCode(viewModel, code) },
            errorMessage = message as String?,
        )
    }
}

/**
 * The code as typed on the on-screen keyboard (at most 8 characters, [RedeemCodeAction]); the
 * redeem button takes it only once it has all 8, so an empty or short code is never sent. A key
 * clears [errorMessage] through [onCodeEdited].
 */
@Composable
fun RedeemCodeInput(modifier: Modifier, onCodeEdited: () -> Unit, onSubmit: (String) -> Unit, errorMessage: String?) {
    val codeState = remember { mutableStateOf<Any?>("") }
    val code = codeState.value as String
    val onKey = remember(onCodeEdited) { RedeemCodeAction(onCodeEdited, codeState, 0) }
    Column(modifier.fillMaxWidth(), Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally) {
        Text(stringResource(R.string.redeem_code_title), color = AppTheme.colors.textPrimary, style = AppTheme.typography.title1)
        Text(code.padEnd(8, '_'), color = AppTheme.colors.textPrimary, style = AppTheme.typography.headline1)
        Text(errorMessage ?: "", color = AppTheme.colors.surfaceBrand)
        keyInput(onKeyPressed = { key -> onCodeEdited(); onKey(key) })
        LabelledActionButton(Modifier.width(210.dp), stringResource(R.string.redeem_code_delete), PaddingValues(8.dp), keyButtonStyle) { onKey(BackspaceKey) }
        LabelledActionButton(Modifier.width(210.dp), stringResource(R.string.redeem_code_submit), PaddingValues(8.dp), keyButtonStyle) {
            if (code.length == 8) onSubmit(code)
        }
    }
}

/** The plan the code opened, for how long, and the done button ([onDone]). */
@Composable
fun RedeemSuccessContent(modifier: Modifier, subscription: RedeemSubscription, onDone: () -> Unit) {
    val period = subscription.duration
    val periodText = when (period.unit) {
        DurationUnit.DAY -> stringResource(R.string.redeem_duration_day, period.value)
        DurationUnit.WEEK -> stringResource(R.string.redeem_duration_week, period.value)
        DurationUnit.MONTH -> stringResource(R.string.redeem_duration_month, period.value)
        DurationUnit.YEAR -> stringResource(R.string.redeem_duration_year, period.value)
        DurationUnit.UNKNOWN -> ""
    }
    Column(modifier.fillMaxWidth(), Arrangement.spacedBy(12.dp), Alignment.CenterHorizontally) {
        Text(stringResource(R.string.redeem_success_title), color = AppTheme.colors.textPrimary, style = AppTheme.typography.title1)
        Text(stringResource(R.string.redeem_success_summary, periodText, subscription.subscriptionPlanName), color = AppTheme.colors.textSecondary)
        LabelledActionButton(Modifier.width(210.dp), stringResource(R.string.redeem_success_done), PaddingValues(8.dp), keyButtonStyle, onDone)
    }
}
