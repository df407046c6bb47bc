/*
 * Compose measure policy that measures only the first child with the incoming constraints, takes
 * the full maximum width and height, and centres that child.
 */
package app.player.view

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object ChildFillMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Throws when there are no children, and any children after the first are never measured
        // or placed.
        val placeable = measurables[0].measure(constraints)
        // Needs bounded constraints; for example, a 100x50 child in a 300x200 box is placed at
        // (100, 75).
        return layout(constraints.maxWidth, constraints.maxHeight) {
            // Centre the child within the incoming bounds
            placeable.place(
                (constraints.maxWidth - placeable.width) / 2,
                (constraints.maxHeight - placeable.height) / 2,
            )
        }
    }
}
