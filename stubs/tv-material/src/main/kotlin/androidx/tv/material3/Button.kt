// Stand-in for androidx.tv:tv-material (not served): Button and IconButton with their defaults, drawn by
// the clickable surface of Surface.kt.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
class ButtonShape(
    val shape: Shape, val focusedShape: Shape, val pressedShape: Shape,
    val disabledShape: Shape, val focusedDisabledShape: Shape,
)

@Immutable
class ButtonColors(
    val containerColor: Color, val contentColor: Color,
    val focusedContainerColor: Color, val focusedContentColor: Color,
    val pressedContainerColor: Color, val pressedContentColor: Color,
    val disabledContainerColor: Color, val disabledContentColor: Color,
)

@Immutable
class ButtonScale(
    val scale: Float, val focusedScale: Float, val pressedScale: Float,
    val disabledScale: Float, val focusedDisabledScale: Float,
) {
    companion object {
        val None = ButtonScale(1f, 1f, 1f, 1f, 1f)
    }
}

@Immutable
class ButtonBorder(
    val border: Border, val focusedBorder: Border, val pressedBorder: Border,
    val disabledBorder: Border, val focusedDisabledBorder: Border,
)

@Immutable
class ButtonGlow(val glow: Glow, val focusedGlow: Glow, val pressedGlow: Glow)

/** The defaults Button and IconButton share; only the size and padding differ. */
abstract class BaseButtonDefaults internal constructor() {
    fun shape(
        shape: Shape = CircleShape,
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
        disabledShape: Shape = shape,
        focusedDisabledShape: Shape = disabledShape,
    ) = ButtonShape(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape)

    @ReadOnlyComposable
    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
        contentColor: Color = MaterialTheme.colorScheme.surface,
        focusedContainerColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContentColor: Color = MaterialTheme.colorScheme.inverseOnSurface,
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
        disabledContainerColor: Color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
        disabledContentColor: Color = MaterialTheme.colorScheme.onSurface,
    ) = ButtonColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor, disabledContainerColor, disabledContentColor,
    )

    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
        disabledScale: Float = scale,
        focusedDisabledScale: Float = disabledScale,
    ) = ButtonScale(scale, focusedScale, pressedScale, disabledScale, focusedDisabledScale)

    @ReadOnlyComposable
    @Composable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = border,
        pressedBorder: Border = focusedBorder,
        disabledBorder: Border = border,
        focusedDisabledBorder: Border = Border(BorderStroke(2.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.2f)), shape = CircleShape),
    ) = ButtonBorder(border, focusedBorder, pressedBorder, disabledBorder, focusedDisabledBorder)

    fun glow(glow: Glow = Glow.None, focusedGlow: Glow = glow, pressedGlow: Glow = glow) =
        ButtonGlow(glow, focusedGlow, pressedGlow)
}

object ButtonDefaults : BaseButtonDefaults() {
    val ContentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
}

/**
 * Only the medium size is defined in this stub, while tv-material's IconButtonDefaults also has
 * small and large button sizes.
 */
object IconButtonDefaults : BaseButtonDefaults() {
    val MediumButtonSize = 40.dp
}

/** Surface.kt's box in a button's state. */
@Composable
private fun ButtonSurface(
    onClick: () -> Unit, modifier: Modifier, onLongClick: (() -> Unit)?, enabled: Boolean,
    scale: ButtonScale, glow: ButtonGlow, shape: ButtonShape, colors: ButtonColors, border: ButtonBorder,
    interactionSource: MutableInteractionSource?, content: @Composable BoxScope.() -> Unit,
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val pressed by source.collectIsPressedAsState()
    fun <T> of(default: T, f: T, p: T, d: T, fd: T) = pick(enabled, focused, pressed, default, f, p, d, fd)
    SurfaceBox(
        modifier, source, onClick, onLongClick, enabled,
        of(shape.shape, shape.focusedShape, shape.pressedShape, shape.disabledShape, shape.focusedDisabledShape),
        of(colors.containerColor, colors.focusedContainerColor, colors.pressedContainerColor,
            colors.disabledContainerColor, colors.disabledContainerColor),
        of(colors.contentColor, colors.focusedContentColor, colors.pressedContentColor,
            colors.disabledContentColor, colors.disabledContentColor),
        of(scale.scale, scale.focusedScale, scale.pressedScale, scale.disabledScale, scale.focusedDisabledScale),
        of(border.border, border.focusedBorder, border.pressedBorder, border.disabledBorder, border.focusedDisabledBorder),
        of(glow.glow, glow.focusedGlow, glow.pressedGlow, glow.glow, glow.glow),
        content,
    )
}

/**
 * tonalElevation is accepted but never used, so the container colour is drawn as given, unlike
 * tv-material's Button, which tints its container by tonal elevation.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    scale: ButtonScale = ButtonDefaults.scale(),
    glow: ButtonGlow = ButtonDefaults.glow(),
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    tonalElevation: Dp = 0.dp,
    border: ButtonBorder = ButtonDefaults.border(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit,
) {
    ButtonSurface(onClick, modifier, onLongClick, enabled, scale, glow, shape, colors, border, interactionSource) {
        ProvideTextStyle(MaterialTheme.typography.labelLarge) {
            Row(
                modifier = Modifier.defaultMinSize(minWidth = 58.dp, minHeight = 40.dp).padding(contentPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}

@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    scale: ButtonScale = IconButtonDefaults.scale(),
    glow: ButtonGlow = IconButtonDefaults.glow(),
    shape: ButtonShape = IconButtonDefaults.shape(),
    colors: ButtonColors = IconButtonDefaults.colors(),
    border: ButtonBorder = IconButtonDefaults.border(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    ButtonSurface(
        onClick, modifier.size(IconButtonDefaults.MediumButtonSize), onLongClick, enabled, scale, glow, shape,
        colors, border, interactionSource,
    ) {
        Box(Modifier.size(IconButtonDefaults.MediumButtonSize), contentAlignment = Alignment.Center, content = content)
    }
}
