/*
 * Chooses by caseIndex one of several composable blocks without a receiver, casting target and
 * payload for each case. These cases cover subscription info text, rendering navigation
 * destinations, an error view, the player screen and a centred selectable title.
 * ComposableBlockLambda builds instances of this class for its case 0 and its fallback branch.
 */
package app.subscription.ui3

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import app.content.ContentUiState
import app.navigation.SaveableStateProvider
import app.player.PlayerActivityAction
import app.player.PlayerScreen
import app.player.PlayerUiState
import app.resources.LoadingContent
import app.resources.formattedStringResource
import app.state.ResourceError
import app.state.ResourceIdle
import app.state.ResourceLoading
import app.state.ResourceSuccess
import app.subscription.model.SubscriptionInfo
import app.theme.LocalAppTypography
import app.theme.selectedStyle
import app.theme.unselectedStyle
import app.ui.error.ErrorContent
import app.ui.info.InfoText
import app.util.formatDate
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** Composable content blocks without a receiver, selected by [caseIndex]. */
internal class ScreenContentLambda(
    private val caseIndex: Int,
    private val target: Any?,
    private val payload: Any?
) {
    @Composable
    operator fun invoke() {
        when (caseIndex) {
            // clearAndSetSemantics replaces the semantics of the whole InfoText subtree with one
            // remembered InfoSemantics instance.
            0 -> {
                // Subscription name and expiry date
                val modifier = Modifier
                    .focusRequester(target as FocusRequester)
                    .clearAndSetSemantics(remember { InfoSemantics })
                // Payload may be null. Then name and expiry are both null, and each formatted
                // string gets an empty string as its argument instead of failing.
                val info = payload as SubscriptionInfo?
                val name = info?.name
                val title = formattedStringResource(2131952832, arrayOf<Any>(name ?: ""))
                // The expiry date is shown as a two-digit day and month and a four-digit year,
                // separated by slashes.
                val expiry = if (info != null) formatDate(info.expiredAt, "dd/MM/yyyy") else null
                InfoText(title, formattedStringResource(2131952796, arrayOf<Any>(expiry ?: "")), modifier)
            }
            // Cases 1 to 3 render navigation content. The dialog destination draws its content for
            // the back-stack entry passed as payload.
            1 -> (target as DialogNavigator.Destination).content(payload as NavBackStackEntry)
            // The payload composable runs inside the holder's SaveableStateProvider, so the holder
            // keeps its saved state.
            2 -> (target as SaveableStateHolder).SaveableStateProvider(payload as @Composable () -> Unit)
            3 -> {
                val entry = target as NavBackStackEntry
                // The cast needs the entry's destination to be a ComposeNavigator.Destination,
                // otherwise it throws.
                val destination = entry.destination as ComposeNavigator.Destination
                destination.content(payload as AnimatedContentScope, entry)
            }
            // Target is called with payload, and a null payload throws NullPointerException.
            4 -> (target as @Composable (Any) -> Unit)(payload!!)
            5 -> {
                // Payload must be a State holding a ContentUiState whose error is non-null, or the
                // !! throws.
                val error = ((payload as State<*>).value as ContentUiState).error!!
                ErrorContent(modifier = target as Modifier, error = error)
            }
            6 -> {
                val activity = target as PlayerActivity
                val value = activity.viewModel.playerArgs.collectAsState().value
                // Only ResourceSuccess shows the player. Loading, idle and error all show
                // LoadingContent.
                when (value) {
                    is ResourceSuccess -> {
                        val args = value.data as PlayerArgs
                        // Remembering the function reference per activity keeps the same callback
                        // instance across recompositions.
                        val onLoadArgs = remember(activity) { activity::loadPlayerArgs }
                        // Payload is read only in the success branch, so in the other states its
                        // type is never checked.
                        val playerState = (payload as State<*>).value as PlayerUiState
                        val activityAction = remember(activity) { PlayerActivityAction(activity, 28) }
                        PlayerScreen(null, args, playerState, onLoadArgs, activityAction)
                    }
                    is ResourceError -> LoadingContent()
                    ResourceLoading -> LoadingContent()
                    ResourceIdle -> LoadingContent()
                }
            }
            else -> {
                val style = LocalAppTypography.current.title
                // The Boolean in payload picks between the selected and unselected form of the
                // theme title style. The text in target is centred across the full width with 16dp
                // of vertical padding.
                val shownStyle = if ((payload as State<*>).value as Boolean) selectedStyle(style) else unselectedStyle(style)
                Text(
                    text = target as String,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    textAlign = TextAlign.Center,
                    style = shownStyle
                )
            }
        }
    }
}
