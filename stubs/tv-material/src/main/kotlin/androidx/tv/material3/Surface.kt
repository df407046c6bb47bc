// Stand-in for androidx.tv:tv-material (not served): the clickable TV Surface, built on Compose foundation.
// It takes the shape, colours, scale, border and glow of its state (focused, pressed, disabled) and
// provides its content colour to Text and Icon.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Picks the value of a surface's state, in tv-material's order: disabled, pressed, focused, default. */
internal fun <T> pick(
    enabled: Boolean, focused: Boolean, pressed: Boolean,
    default: T, focusedValue: T, pressedValue: T, disabled: T = default, focusedDisabled: T = disabled,
): T = when {
    // A disabled surface reaches its focused-disabled value only if it is still reported focused,
    // because SurfaceBox passes enabled to combinedClickable, which makes a disabled box
    // unfocusable; tv-material keeps disabled surfaces focusable.
    !enabled -> if (focused) focusedDisabled else disabled
    pressed -> pressedValue
    focused -> focusedValue
    else -> default
}

@Immutable
class ClickableSurfaceShape(
    val shape: Shape, val focusedShape: Shape, val pressedShape: Shape,
    val disabledShape: Shape, val focusedDisabledShape: Shape,
)

@Immutable
class ClickableSurfaceColors(
    val containerColor: Color, val contentColor: Color,
    val focusedContainerColor: Color, val focusedContentColor: Color,
    val pressedContainerColor: Color, val pressedContentColor: Color,
    val disabledContainerColor: Color, val disabledContentColor: Color,
)

@Immutable
class ClickableSurfaceScale(
    val scale: Float, val focusedScale: Float, val pressedScale: Float,
    val disabledScale: Float, val focusedDisabledScale: Float,
) {
    companion object {
        val None = ClickableSurfaceScale(1f, 1f, 1f, 1f, 1f)
    }
}

@Immutable
class ClickableSurfaceBorder(
    val border: Border, val focusedBorder: Border, val pressedBorder: Border,
    val disabledBorder: Border, val focusedDisabledBorder: Border,
)

@Immutable
class ClickableSurfaceGlow(val glow: Glow, val focusedGlow: Glow, val pressedGlow: Glow)

object ClickableSurfaceDefaults {
    fun shape(
        shape: Shape = RoundedCornerShape(8.dp),
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
        disabledShape: Shape = shape,
        focusedDisabledShape: Shape = disabledShape,
    ) = ClickableSurfaceShape(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape)

    @ReadOnlyComposable
    @Composable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
        contentColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContainerColor: Color = MaterialTheme.colorScheme.inverseSurface,
        focusedContentColor: Color = contentColorFor(focusedContainerColor),
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = contentColorFor(pressedContainerColor),
        disabledContainerColor: Color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
        disabledContentColor: Color = MaterialTheme.colorScheme.onSurface,
    ) = ClickableSurfaceColors(
        containerColor, contentColor, focusedContainerColor, focusedContentColor,
        pressedContainerColor, pressedContentColor, disabledContainerColor, disabledContentColor,
    )

    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
        disabledScale: Float = scale,
        focusedDisabledScale: Float = disabledScale,
    ) = ClickableSurfaceScale(scale, focusedScale, pressedScale, disabledScale, focusedDisabledScale)

    @ReadOnlyComposable
    @Composable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = border,
        pressedBorder: Border = focusedBorder,
        disabledBorder: Border = border,
        focusedDisabledBorder: Border = Border(BorderStroke(2.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.2f))),
    ) = ClickableSurfaceBorder(border, focusedBorder, pressedBorder, disabledBorder, focusedDisabledBorder)

    fun glow(glow: Glow = Glow.None, focusedGlow: Glow = glow, pressedGlow: Glow = glow) =
        ClickableSurfaceGlow(glow, focusedGlow, pressedGlow)
}

/**
 * tonalElevation is accepted but never used here, unlike tv-material's Surface, which tints the
 * container colour by its tonal elevation.
 */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    tonalElevation: Dp = 0.dp,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    glow: ClickableSurfaceGlow = ClickableSurfaceDefaults.glow(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit,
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

/** The box all the clickable TV components draw: scaled, glowing, bordered, filled and clickable. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SurfaceBox(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    enabled: Boolean,
    shape: Shape,
    containerColor: Color,
    contentColor: Color,
    scale: Float,
    border: Border,
    glow: Glow,
    content: @Composable BoxScope.() -> Unit,
) {
    // The scale is set at once through graphicsLayer, so a change of state jumps to the new size,
    // unlike tv-material, which animates the scale.
    Box(
        modifier = modifier
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .then(
                if (glow.elevation > 0.dp) {
                    Modifier.shadow(glow.elevation, shape, ambientColor = glow.elevationColor, spotColor = glow.elevationColor)
                } else Modifier,
            )
            .then(if (border.border.width > 0.dp) Modifier.border(border.border, border.shape) else Modifier)
            .clip(shape)
            .background(containerColor, shape)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onLongClick = onLongClick,
                onClick = onClick,
            ),
        propagateMinConstraints = true,
    ) {
        CompositionLocalProvider(LocalContentColor provides contentColor) { content() }
    }
}
