/*
 * Shows the signed-in viewer's active subscriptions from a SubscriptionViewModel whose
 * subscriptionsState and uiState flows are collected as Compose state. Viewer actions go back to
 * the view model as events sent with tryEmit on its eventFlow: a turn-off request for one
 * subscription, or a refresh on retry. Each new cancel state starts the result handler, which can
 * set the feedback message shown above the list. Rows share one map of focus requesters keyed by
 * subscription id, and the id of the row last focused is kept in focusedKey.
 */
package app.subscription.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.config.AppTheme
import app.redeem.SignInRequired
import app.redeem.activityFactoryViewModel
import app.model.serializers.ActionItem as ErrorType
import controls.LabelledActionButton
import kotlinx.collections.immutable.ImmutableList
import styles.keyButtonStyle
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription

/**
 * My subscriptions (the settings' subscription management): the viewer's active subscriptions
 * (the component's slot 28), each with its auto-renewal and the button that turns it off; the
 * outcome's message ([CancelSubscriptionResultHandler]) above the list. Not signed in: the sign-in offer.
 */
@Composable
fun MySubscriptionsScreen(isLoggedIn: Boolean, onLoginClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth().padding(horizontal = 35.dp), Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.my_subscriptions_title), color = AppTheme.colors.textPrimary, style = AppTheme.typography.title1)
        // Signed out, only the title and the sign-in offer are drawn. return@Column leaves the
        // lambda before the view model is fetched, so no subscription state is collected.
        if (!isLoggedIn) {
            SignInRequired(onLoginClick)
            return@Column
        }
        val viewModel: SubscriptionViewModel = activityFactoryViewModel()
        val subscriptions by viewModel.subscriptionsState.collectAsState()
        val cancel by viewModel.uiState.collectAsState()
        val cancelState = remember { mutableStateOf<UiState>(UiState.Idle) }
        val message = remember { mutableStateOf<FeedbackMessage?>(null) }
        // Copies the latest uiState into one remembered MutableState on every recomposition, so
        // the handler that holds that instance reads the current value.
        cancelState.value = cancel
        // Keyed on cancel, so each new cancel state cancels the previous effect and starts a fresh
        // handler.
        LaunchedEffect(cancel) { CancelSubscriptionResultHandler(viewModel, { message.value = it }, cancelState)(this) }
        message.value?.let {
            // Any message other than CANCEL_SUBSCRIPTION_SUCCESS shows the turn-off error text.
            val text = if (it == FeedbackMessage.CANCEL_SUBSCRIPTION_SUCCESS) R.string.my_subscriptions_turned_off else R.string.my_subscriptions_turn_off_error
            Text(stringResource(text), color = AppTheme.colors.textSecondary)
        }
        // Loading and any other result fall to else and draw nothing under the title.
        when (val state = subscriptions) {
            is ActiveSubscriptionsSuccess -> {
                // Rebuilt only when the success state changes. If ids repeat, associate keeps the
                // last requester for each id.
                val focusRequesters = remember(state) { state.activeSubscriptions.associate { it.id to FocusRequester() } }
                // Stays empty until a row takes focus.
                val focusedKey = remember { mutableStateOf("") }
                LazyColumn(Modifier.focusProperties(FocusReleaseLambda(focusRequesters, focusedKey, 1)), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    SubscriptionListContent(
                        state.activeSubscriptions, false, { viewModel.eventFlow.tryEmit(TurnOffAutoRenewalEvent(it)) }, { focusedKey.value = it },
                        { viewModel.eventFlow.tryEmit(RefreshEvent) }, focusRequesters, focusedKey,
                    )
                }
            }
            is PlanResult.Failure -> ErrorStateContent(state.error) { viewModel.eventFlow.tryEmit(RefreshEvent) }
            is NoConnectionError -> ErrorStateContent(state.appError) { viewModel.eventFlow.tryEmit(RefreshEvent) }
            else -> Unit
        }
    }
}

/**
 * One active subscription ([SubscriptionListContent]'s row): its plan, product and tier, when it renews or ends, and
 * the turn-off button while it renews. It takes its id's requester of [focusRequesters]; focused, it reports its id.
 */
@Composable
internal fun ActiveSubscriptionItem(
    subscription: UserSubscription,
    activeSubscriptions: ImmutableList<UserSubscription>,
    focusRequesters: Map<String, FocusRequester>,
    focusedKey: MutableState<String>,
    onCancelClicked: (UserSubscription) -> Unit,
    onRetry: () -> Unit,
    onFocusedKeyChange: (String) -> Unit,
    isCompact: Boolean,
) {
    // An id missing from the map gets a requester remembered for this row, so focusRequester
    // always has one to attach.
    val requester = focusRequesters[subscription.id] ?: remember { FocusRequester() }
    // hasFocus is also true while a child such as the turn-off button holds focus, so focusing the
    // button still reports this row's id.
    val modifier = Modifier.focusRequester(requester).onFocusChanged { if (it.hasFocus) onFocusedKeyChange(subscription.id) }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // planName is used first, then the plan's name, then an empty string when both are null.
        Text(subscription.planName ?: subscription.subscriptionPlan?.name.orEmpty(), color = AppTheme.colors.textPrimary)
        // A null product or tier is dropped. For example, product "X" with no tier shows just "X"
        // without the separator.
        Text(listOfNotNull(subscription.product?.name, subscription.tier?.name).joinToString("  •  "), color = AppTheme.colors.textSecondary)
        // Without a next payment date the row has no renew or end line. The date is passed as the
        // format argument of the chosen string.
        subscription.nextPaymentDate?.let {
            val text = if (subscription.isAutoRenewal) R.string.my_subscriptions_renews else R.string.my_subscriptions_ends
            Text(stringResource(text, it), color = AppTheme.colors.textSecondary)
        }
        // The turn-off button only appears while the subscription auto-renews.
        if (subscription.isAutoRenewal) {
            LabelledActionButton(Modifier.width(210.dp), stringResource(R.string.my_subscriptions_turn_off), PaddingValues(8.dp), keyButtonStyle) { onCancelClicked(subscription) }
        }
    }
}

/** A load's error in the list's place ([ErrorStateContent]): what went wrong, and its action button. */
@Composable
internal fun EmptyState(error: ErrorType, onAction: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(error.title), color = AppTheme.colors.textPrimary)
        Text(stringResource(error.description), color = AppTheme.colors.textSecondary)
        // The button's label comes from the error's action string, and a click runs onAction.
        LabelledActionButton(Modifier.width(210.dp), stringResource(error.action), PaddingValues(8.dp), keyButtonStyle, onAction)
    }
}
