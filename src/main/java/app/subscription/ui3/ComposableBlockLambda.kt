/*
 * Chooses by caseIndex one of several composable blocks that take one argument, casting the
 * untyped target and payload to whatever that case needs. A failed cast throws ClassCastException
 * at composition. Case 0 and the fallback branch hand the same target and payload to a
 * ScreenContentLambda, so that class's case rules apply to them too. Case 1 shows a profile
 * fragment's live state with remembered actions, case 2 shows an error, and case 3 draws an image
 * card with an optional badge.
 */
package app.subscription.ui3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.action.InvokeAction
import app.common.ContentAction
import app.common.ContentViewModel
import app.common.cornerClip
import app.common.roundedClip
import app.error.ErrorType
import app.model.CardItem
import app.profile.ProfileAction
import app.profile.ProfileItemAction
import app.profile.ProfileScreen
import app.resources.stringResource
import app.theme.appColors
import app.theme.appTypography
import app.ui.common.TitledSection
import app.ui.container.ContentContainer
import app.ui.error.ErrorContent
import app.ui.image.RemoteImage
import vn.norsato.seenow.tv.presentation.main.profile.ProfileFragment

/** Composable content blocks taking one receiver argument, selected by [caseIndex]. */
internal class ComposableBlockLambda(
    private val caseIndex: Int,
    private val target: Any?,
    private val payload: Any?
) {
    /**
     * Only case 2 reads receiver. For any caseIndex not matched below, including negative ones,
     * the content becomes ScreenContentLambda case 7, which falls to its else branch, so target
     * must be a String and payload a State holding a Boolean.
     */
    @Composable
    operator fun invoke(receiver: Any?) {
        when (caseIndex) {
            0 -> {
                val title = stringResource(2131951673)
                // ScreenContentLambda case 0 then needs target to be a FocusRequester and payload
                // a SubscriptionInfo or null.
                TitledSection(null, title) { ScreenContentLambda(0, target, payload)() }
            }
            1 -> {
                val fragment = target as ProfileFragment
                // collectAsState keeps collecting the flow while this block stays composed, and
                // reading value here recomposes the block on every new state.
                val state = fragment.viewModel.uiState.collectAsState().value
                // Keying remember on the fragment hands ProfileScreen the same action objects
                // across recompositions, and creates new ones only when a different fragment is
                // passed.
                val onPrimaryAction = remember(fragment) { ProfileAction(fragment, 1) }
                val onSecondaryAction = remember(fragment) { ProfileAction(fragment, 2) }
                val callback = payload as Function1<*, *>
                // This one is keyed on the callback, not the fragment, because it wraps payload.
                val onCallbackAction = remember(callback) { InvokeAction(4, callback) }
                val onItemAction = remember(fragment) { ProfileItemAction(fragment, 7) }
                ProfileScreen(null, state, onPrimaryAction, onSecondaryAction, onCallbackAction, onItemAction)
            }
            2 -> {
                // Here target is used as the Modifier and payload as the view model, so the roles
                // differ from the other cases.
                val error = receiver as ErrorType
                val viewModel = payload as ContentViewModel
                val onErrorAction = remember(viewModel) { ContentAction(viewModel, 1) }
                ErrorContent(modifier = target as Modifier, error = error, onAction = onErrorAction)
            }
            3 -> {
                // Card: background image, label and title on the left, optional badge on the right
                Box(Modifier.fillMaxSize()) {
                    val item = target as CardItem
                    // The image is drawn first, so the Row paints over it, and matchParentSize
                    // makes it follow the Box size without changing that size.
                    RemoteImage(Modifier.matchParentSize(), item.imageUrl, null, ContentScale.Crop)
                    Row(
                        modifier = Modifier.padding(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(32.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives this column whatever width is left after the fixed
                        // 160dp column and the 32dp gap.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.Top
                            ) {
                                // The order of modifiers matters: clip, then background, then
                                // padding, so the colour fills the clipped shape and the padding
                                // sits inside the coloured area.
                                Text(
                                    text = stringResource(2131952157),
                                    style = appTypography().label,
                                    color = appColors().textPrimary,
                                    modifier = cornerClip(Modifier, 3.dp, 3.dp, 3.dp, 1)
                                        .background(appColors().primary, RectangleShape)
                                        .padding(horizontal = 4.dp, vertical = 3.dp)
                                )
                            }
                            // The title is capped at two lines, and longer titles end with an
                            // ellipsis.
                            Text(
                                text = item.title,
                                style = appTypography().title,
                                color = appColors().textSecondary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2
                            )
                        }
                        // This column keeps its 160dp width even when the badge is hidden, so the
                        // title column does not widen.
                        Column(
                            modifier = Modifier.width(160.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp),
                            horizontalAlignment = Alignment.End
                        ) {
                            // Payload must be a State holding a Boolean. Reading value during
                            // composition recomposes the card when it flips, and when it is false
                            // the column is left empty.
                            if ((payload as State<*>).value as Boolean) {
                                Text(
                                    text = stringResource(2131952838),
                                    style = appTypography().label,
                                    color = appColors().onSecondary,
                                    modifier = roundedClip(Modifier, 4.dp)
                                        .background(appColors().secondary, RectangleShape)
                                        .padding(horizontal = 16.dp, vertical = 8.dp)
                                )
                            }
                        }
                    }
                }
            }
            else -> ContentContainer { ScreenContentLambda(7, target, payload)() }
        }
    }
}
