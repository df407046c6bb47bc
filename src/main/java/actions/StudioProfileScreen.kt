package actions

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import backpress.BackPressHandledArea
import app.coroutine4.A_2
import modifiers.roundedCorners
import modifiers.withKeyActions
import s4.c_2
import s4.p_2
import shapes.PanelShape
import theme.AppSurface
import theme.themeColors
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioInformation
import y.Q0_2

@Composable
internal fun StudioProfileScreen(
    focusRequester: FocusRequester,
    state: Q0_2,
    navigator: A_2,
    onBack: () -> Unit,
    isTablet: Boolean,
    studio: StudioInformation,
) {
    BackPressHandledArea(onBack, null) {
        // Clicking the panel also calls onBack, so select and back both dismiss it. Each key
        // action is remembered per state and navigator, so a new one is built only when either
        // changes. The two differ only in the index 0 or 1.
        AppSurface(
            onClick = onBack,
            modifier = Modifier
                .padding(top = 30.dp, end = 30.dp, bottom = 30.dp)
                .fillMaxHeight()
                .width(320.dp)
                .roundedCorners(8.dp)
                .focusRequester(focusRequester)
                .withKeyActions(
                    remember(state, navigator) { StudioPanelAction(state, navigator, 0) },
                    remember(state, navigator) { StudioPanelAction(state, navigator, 1) },
                ),
            // Same translucent container and content colors whether focused or not
            colors = p_2.b(
                themeColors().surface.copy(alpha = 0.7f),
                themeColors().onSurface,
                themeColors().surface.copy(alpha = 0.7f),
                themeColors().onSurface,
            ),
            shape = PanelShape,
            border = p_2.a(null, c_2.d),
        ) {
            // The surface's colors are translucent, so its content is drawn over whatever lies
            // behind the panel.
            StudioProfileDetails(state, studio, isTablet)
        }
    }
}
