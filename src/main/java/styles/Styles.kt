package styles

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import config.ThemeColors

/** How a focusable button draws: its shape and its colours at rest and when focused. */
class ButtonStyle(
    val shape: Shape,
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val focusedContentColor: Color,
)

/** The keys of the on-screen keyboard: dark keys that turn bright when focused. */
val keyButtonStyle = ButtonStyle(
    shape = RoundedCornerShape(4.dp),
    containerColor = ThemeColors.defaults.surfaceBackground2,
    contentColor = ThemeColors.defaults.textPrimary,
    focusedContainerColor = ThemeColors.defaults.surfaceInverse,
    focusedContentColor = ThemeColors.defaults.textInverse,
)
