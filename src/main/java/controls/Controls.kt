/*
 * Builds a TV button from a Surface whose colours and shape come from a ButtonStyle;
 * LabelledActionButton only supplies a text label as the card's content.
 */
package controls

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import styles.ButtonStyle

/** A focusable, clickable card in [style], its content centred inside [contentPadding]. */
@Composable
fun ClickableCard(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    style: ButtonStyle,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The Surface switches to the focused colours when it takes focus, and a focusedScale of 1f
    // keeps the card from growing.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = ClickableSurfaceDefaults.shape(style.shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = style.containerColor,
            contentColor = style.contentColor,
            focusedContainerColor = style.focusedContainerColor,
            focusedContentColor = style.focusedContentColor,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
    ) {
        // The padding sits inside the surface, so the focused colour fills the padding too.
        Box(Modifier.padding(contentPadding), contentAlignment = Alignment.Center) {
            content()
        }
    }
}

/** A [ClickableCard] showing one short [label]. */
@Composable
fun LabelledActionButton(
    modifier: Modifier = Modifier,
    label: String,
    contentPadding: PaddingValues = PaddingValues(),
    style: ButtonStyle,
    onClick: () -> Unit,
) {
    ClickableCard(modifier, contentPadding, style, onClick) {
        // The text sets only an 11 sp size; with no colour given, it takes the surface's content
        // colour, so it follows focus.
        Text(text = label, style = TextStyle(fontSize = 11.sp))
    }
}
