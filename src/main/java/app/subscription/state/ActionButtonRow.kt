/*
 * Draws one full-width button that runs the given action. A remembered state tracks its focus, and
 * the button's text reads that state to pick its colour. Its border switches from a thin
 * translucent white outline to a thicker theme border when it is focused.
 */
package app.subscription.state

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import app.config.AppTheme
import androidx.tv.material3.Button as AppButton
import vn.norsato.seenow.tv.R

/**
 * The full-width action row of the subscription screens (moved out of the left-out merged bag
 * app/codec/AbstractDecoder.kt, where R8 had put it in the companion).
 */
@Composable
fun ActionButtonRow(modifier: Modifier, action: () -> Unit) {
    // This state is shared with ActionButtonContent: onFocusChanged writes it and the text reads
    // it, so a focus change recomposes the text.
    val focused = remember { mutableStateOf(false) }
    // The caller's modifier comes first, before the width, height and focus listener added here.
    val buttonModifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .onFocusChanged { focused.value = it.isFocused }
    val colors = ButtonDefaults.colors(containerColor = AppTheme.colors.surfaceBright)
    // A focused scale of 1 keeps the button at its size when focused, so only the border and text
    // colour mark the focus.
    val scale = ButtonDefaults.scale(focusedScale = 1f)
    // Both borders use the same 6 dp rounded shape, so only the stroke width and colour change
    // with focus.
    val border = Border(
        border = BorderStroke(0.5.dp, Color.White.copy(alpha = 0.2f)),
        shape = RoundedCornerShape(6.dp),
    )
    val focusedBorder = Border(
        border = BorderStroke(3.dp, AppTheme.colors.border1),
        shape = RoundedCornerShape(6.dp),
    )
    AppButton(
        onClick = action,
        modifier = buttonModifier,
        colors = colors,
        scale = scale,
        border = ButtonDefaults.border(border = border, focusedBorder = focusedBorder),
        content = { ActionButtonContent(focused) },
    )
}

/** The row's text: the viewer has no active subscription; dark on the focused (light) button. */
@Composable
fun ActionButtonContent(focused: MutableState<Boolean>) {
    Text(
        stringResource(R.string.my_subscriptions_none),
        color = if (focused.value) AppTheme.colors.textInverse else AppTheme.colors.textPrimary,
        style = AppTheme.typography.body1,
    )
}
