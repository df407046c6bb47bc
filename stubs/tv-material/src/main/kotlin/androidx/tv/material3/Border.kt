// Stand-in for androidx.tv:tv-material (not served): Border and Glow, the outline and glow a TV surface
// draws in each of its states.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
class Border(
    val border: BorderStroke,
    val inset: Dp = 0.dp,
    val shape: Shape = RoundedCornerShape(8.dp),
) {
    fun copy(border: BorderStroke? = null, inset: Dp? = null, shape: Shape? = null): Border =
        Border(border ?: this.border, inset ?: this.inset, shape ?: this.shape)

    companion object {
        val None = Border(BorderStroke(0.dp, Color.Transparent), 0.dp, RectangleShape)
    }
}

@Immutable
class Glow(val elevationColor: Color, val elevation: Dp) {
    companion object {
        val None = Glow(Color.Transparent, 0.dp)
    }
}
