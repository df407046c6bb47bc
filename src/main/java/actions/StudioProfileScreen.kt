/*
 * Wraps StudioProfileDetails in a clickable TV Surface that is 320 dp wide, fills the available
 * height and is clipped to 8 dp rounded corners. A back press and a click on the panel both call
 * onBack. The scroll state and coroutine scope go into two StudioPanelAction instances, built with
 * 0 and 1, which are handed to withKeyActions. The same scroll state also goes to the details, so
 * the actions and the content work on one scroll position.
 */
package actions

import actions.PagerActionLambda as StudioPanelAction
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState as Q0_2
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface as AppSurface
import kotlinx.coroutines.CoroutineScope as A_2
import modifiers.withKeyActions
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioInformation

@Composable
internal fun StudioProfileScreen(
    focusRequester: FocusRequester,
    state: Q0_2,
    navigator: A_2,
    onBack: () -> Unit,
    isTablet: Boolean,
    studio: StudioInformation,
) {
    BackHandler(onBack = onBack)
    // The focusRequester lets callers move focus onto this panel. Both actions are remembered with
    // state and navigator as keys, so they are rebuilt only when one of those changes. Border.None
    // and the matching focused colours keep the panel's look the same when it gains focus.
    AppSurface(
        onClick = onBack,
        modifier = Modifier
            .padding(top = 30.dp, end = 30.dp, bottom = 30.dp)
            .fillMaxHeight()
            .width(320.dp)
            .clip(RoundedCornerShape(8.dp))
            .focusRequester(focusRequester)
            .withKeyActions(
                remember(state, navigator) { StudioPanelAction(state, navigator, 0) },
                remember(state, navigator) { StudioPanelAction(state, navigator, 1) },
            ),
        // Same translucent container and content colors whether focused or not
        colors = ClickableSurfaceDefaults.colors(
            MaterialTheme.colorScheme.surface.copy(alpha = 0.7f),
            MaterialTheme.colorScheme.onSurface,
            MaterialTheme.colorScheme.surface.copy(alpha = 0.7f),
            MaterialTheme.colorScheme.onSurface,
        ),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
        border = ClickableSurfaceDefaults.border(Border.None),
    ) {
        // The isTablet flag is passed through unchanged.
        StudioProfileDetails(state, studio, isTablet)
    }
}
