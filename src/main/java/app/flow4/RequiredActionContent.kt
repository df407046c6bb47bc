package app.flow4

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import app.player3.handleChannelKey
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cast.toast.PlaybackRequirement
import app.cast.toast.RequireLoginToPlayContent
import app.cast.toast.RequireSubscription
import app.cast.toast.WaitingEventStart
import app.config.UpcomingCountdown
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionsActivity

/**
 * What the gate asks for before the content plays: signing in (the sign-in screen, with its own message when it has one) or a subscription
 * (the plans screen). The button opens that screen; coming back done reports [RequirementMet], so that
 * the gate runs again. An event not started counts down to its start, then reports [RequirementMet].
 */
@Composable
fun RequiredActionContent(action: PlaybackRequirement, onIntentChange: (Any) -> Unit, onChannelStep: ((Int) -> Unit)?, modifier: Modifier) {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) onIntentChange(RequirementMet)
    }
    val (message, button, screen) = when (action) {
        is RequireLoginToPlayContent -> Triple(R.string.player_required_login, R.string.player_required_login_action, LoginActivity::class.java)
        is RequireSubscription -> Triple(R.string.player_required_subscription, R.string.player_required_subscription_action, SubscriptionsActivity::class.java)
        // An event not started: the countdown to its start, then the gate again; back closes the player.
        is WaitingEventStart -> return UpcomingCountdown(program = action.information, onCountdownEnd = { onIntentChange(RequirementMet) }, onBackClick = { (context as? Activity)?.finish() })
    }
    val focusRequester = remember { FocusRequester() }
    // A locked channel still changes with up/down.
    Column(modifier = modifier.onKeyEvent { event -> onChannelStep != null && handleChannelKey(event, onChannelStep) }.padding(48.dp)) {
        Text(text = (action as? RequireLoginToPlayContent)?.message ?: stringResource(message), color = Color.White)
        Button(
            // A subscription's screen opens with the first plan the content requires.
            onClick = { launcher.launch(Intent(context, screen).putExtra(SubscriptionsActivity.EXTRA_PLAN, (action as? RequireSubscription)?.subscriptions?.firstOrNull() as SubscriptionPlan?)) },
            modifier = Modifier.padding(top = 16.dp).focusRequester(focusRequester),
        ) {
            Text(text = stringResource(button))
        }
    }
    LaunchedEffect(action) { focusRequester.requestFocus() }
}

/** Reported when the viewer comes back from the screen a requirement opened, done: the gate runs again. */
data object RequirementMet

/** Back on a guest's sign-in prompt: it hides. */
data object SignInDismissed
