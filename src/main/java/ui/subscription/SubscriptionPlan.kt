/*
 * Draws one selectable subscription-plan card for a TV screen, plus a tag-shaped title label. The
 * card's colors depend on two inputs: the caller's `selected` flag and the card's own focus state.
 * `TagShape` is the outline that `drawPlanTitle` paints behind its text. The card's body is
 * delegated to `SubscriptionPlanContent`.
 */
package ui.subscription

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.CardScale
import androidx.tv.material3.Text
import app.config.AppTheme
import config.headlineWeightStyle
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

// Tag outline with a notch on its start edge
val TagShape = GenericShape { size, _ ->
    moveTo(0f, 0f)
    lineTo(size.width, 0f)
    lineTo(size.width, size.height)
    lineTo(0f, size.height)
    // The fifth point cuts a V-shaped notch into the start edge, as deep as half the height. For a
    // 100×20 px tag, the notch's tip sits at (10, 10), and `close()` returns from there to (0, 0).
    lineTo(size.height / 2f, size.height / 2f)
    close()
}

/**
 * The background is clipped to `TagShape`, and padding is applied after it, so the padding falls
 * inside the painted tag.
 */
@Composable
fun drawPlanTitle(modifier: Modifier, title: String) {
    Box(
        modifier = modifier
            .background(AppTheme.colors.surfaceAccent, TagShape)
            .padding(horizontal = 4.dp, vertical = 2.dp),
    ) {
        // This extra start padding adds to the outer 4dp, giving 8dp before the text on the
        // notched side and 4dp on the far side.
        Text(
            text = title,
            modifier = Modifier.padding(start = 4.dp),
            style = AppTheme.typography.body3.headlineWeightStyle,
        )
    }
}

/**
 * `selected` only changes the unfocused look. Focus always shows full text color on `surfaceBrand`
 * with a border, whether or not the plan is selected.
 */
@Composable
fun SubscriptionPlanItem(
    modifier: Modifier,
    plan: SubscriptionPlan,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val contentColor = if (selected) {
        AppTheme.colors.textPrimary
    } else {
        // An unselected plan fades its text to 70% opacity.
        AppTheme.colors.textPrimary.copy(alpha = 0.7f)
    }
    val containerColor = if (selected) {
        AppTheme.colors.surfaceBrand
    } else {
        // An unselected plan also fades its background to 70% opacity.
        AppTheme.colors.surfaceBright.copy(alpha = 0.7f)
    }
    // The focused colors ignore `selected`, so a focused unselected plan looks the same as a
    // selected one, apart from the border.
    val focusedContentColor = AppTheme.colors.textPrimary
    val focusedContainerColor = AppTheme.colors.surfaceBrand
    // With `CardScale.None` the card does not grow on focus. The 3dp border with 6dp corners is
    // only defined for the focused state.
    Card(
        onClick = onClick,
        modifier = modifier,
        colors = CardDefaults.colors(
            containerColor = containerColor,
            contentColor = contentColor,
            focusedContainerColor = focusedContainerColor,
            focusedContentColor = focusedContentColor,
        ),
        scale = CardScale.None,
        border = CardDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(3.dp, AppTheme.colors.border1),
                shape = RoundedCornerShape(6.dp),
            ),
        ),
    ) {
        SubscriptionPlanContent(plan)
    }
}
