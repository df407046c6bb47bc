package app.browser

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Measures every child but the first with the incoming constraints, then the first one,
 * and lays them out at the maximum size of the constraints.
 */
object OverlayMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The first child is the backdrop. The rest are measured before it. An empty list makes
        // first() throw.
        val placeables = measurables.drop(1).map { it.measure(constraints) }
        val scrimPlaceable = measurables.first().measure(constraints)
        val maxWidth = constraints.maxWidth
        val maxHeight = constraints.maxHeight
        // Sizes to the maximum constraints, so this needs bounded constraints.
        return layout(maxWidth, maxHeight) {
            scrimPlaceable.placeRelative(0, 0)
            for (p in placeables) {
                // Centres each child, e.g. maxWidth 1920 and width 400 gives x = 760.
                val x = (maxWidth - p.width) / 2
                val y = (maxHeight - p.height) / 2
                p.placeRelative(x, y)
            }
        }
    }
}
