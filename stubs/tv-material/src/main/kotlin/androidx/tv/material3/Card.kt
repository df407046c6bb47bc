// Stand-in for androidx.tv:tv-material (not served): Card with its defaults, drawn by the clickable
// surface of Surface.kt.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Immutable
class CardShape(val shape: Shape, val focusedShape: Shape, val pressedShape: Shape)

@Immutable
class CardColors(
    val containerColor: Color, val contentColor: Color,
    val focusedContainerColor: Color, val focusedContentColor: Color,
    val pressedContainerColor: Color, val pressedContentColor: Color,
)

@Immutable
class CardScale(val scale: Float, val focusedScale: Float, val pressedScale: Float) {
    companion object {
        val None = CardScale(1f, 1f, 1f)
    }
}

@Immutable
class CardBorder(val border: Border, val focusedBorder: Border, val pressedBorder: Border)

@Immutable
class CardGlow(val glow: Glow, val focusedGlow: Glow, val pressedGlow: Glow)

object CardDefaults {
    private val ContainerShape = RoundedCornerShape(8.dp)

    fun shape(shape: Shape = ContainerShape, focusedShape: Shape = shape, pressedShape: Shape = shape) =
        CardShape(shape, focusedShape, pressedShape)

    @ReadOnlyComposable
    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
        contentColor: Color = contentColorFor(containerColor),
        focusedContainerColor: Color = containerColor,
        focusedContentColor: Color = contentColorFor(focusedContainerColor),
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = contentColorFor(pressedContainerColor),
    ) = CardColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor,
    )

    fun scale(scale: Float = 1f, focusedScale: Float = 1.1f, pressedScale: Float = scale) =
        CardScale(scale, focusedScale, pressedScale)

    @ReadOnlyComposable
    @Composable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = Border(BorderStroke(3.dp, MaterialTheme.colorScheme.outline), shape = ContainerShape),
        pressedBorder: Border = focusedBorder,
    ) = CardBorder(border, focusedBorder, pressedBorder)

    fun glow(glow: Glow = Glow.None, focusedGlow: Glow = glow, pressedGlow: Glow = glow) =
        CardGlow(glow, focusedGlow, pressedGlow)
}

@Composable
fun Card(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    shape: CardShape = CardDefaults.shape(),
    colors: CardColors = CardDefaults.colors(),
    scale: CardScale = CardDefaults.scale(),
    border: CardBorder = CardDefaults.border(),
    glow: CardGlow = CardDefaults.glow(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val pressed by source.collectIsPressedAsState()
    fun <T> of(default: T, f: T, p: T) = pick(true, focused, pressed, default, f, p)
    // The picked values go straight into SurfaceBox, so on focus the card jumps to its focused
    // scale, where tv-material animates the change.
    SurfaceBox(
        modifier, source, onClick, onLongClick, true,
        of(shape.shape, shape.focusedShape, shape.pressedShape),
        of(colors.containerColor, colors.focusedContainerColor, colors.pressedContainerColor),
        of(colors.contentColor, colors.focusedContentColor, colors.pressedContentColor),
        of(scale.scale, scale.focusedScale, scale.pressedScale),
        of(border.border, border.focusedBorder, border.pressedBorder),
        of(glow.glow, glow.focusedGlow, glow.pressedGlow),
    ) {
        Column(content = content)
    }
}
