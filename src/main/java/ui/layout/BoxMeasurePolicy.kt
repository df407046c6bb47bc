/*
 * Sizes and measures a box container whose children stack on top of each other. Children not
 * flagged matchParentSize in their DrmTodayResult parent data are measured first, and they set the
 * box size together with the minimum constraints. Flagged children are then measured to exactly
 * that size. The placeables, the sizes and this policy go to a placement object passed to
 * scope.layout. equals and hashCode both cover alignment and propagateMinConstraints.
 */
package ui.layout

import kotlin.jvm.internal.Ref
import ui.alignment.Alignment
import ui.measure.Measurable
import ui.measure.MeasurePolicy
import ui.measure.MeasureResult
import ui.measure.MeasureScope
import ui.measure.Placeable
import ui.unit.Constraints
import ui.unit.ConstraintsFactory
import ui.unit.Preconditions

class BoxMeasurePolicy(
    @JvmField val alignment: Alignment,
    @JvmField val propagateMinConstraints: Boolean
) : MeasurePolicy {

    /**
     * Compares the same two fields hashCode combines, so equal policies always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxMeasurePolicy) return false

        if (alignment != other.alignment) return false
        if (propagateMinConstraints != other.propagateMinConstraints) return false

        return true
    }

    override fun measure(
        scope: MeasureScope,
        measurables: List<*>,
        constraints: Long
    ): MeasureResult {
        // With no children the box takes the minimum width and height and places nothing.
        if (measurables.isEmpty()) {
            return scope.layout(
                Constraints.getMinWidth(constraints),
                Constraints.getMinHeight(constraints),
                emptyMap<Any, Any>()
            ) { _: Any? -> }
        }
        // Drop the minimum size bits unless minimum constraints are propagated.
        val contentConstraints = if (propagateMinConstraints) {
            constraints
        } else {
            constraints and 0x1fffffffcL.inv()
        }
        // One child is handled without the array and the two-pass loop.
        if (measurables.size == 1) {
            val measurable = measurables[0] as Measurable
            // Parent data that is null or not a DrmTodayResult counts as not matching the parent
            // size.
            val boxChildData = measurable.parentData as? DrmTodayResult
            val matchesParentSize = boxChildData?.matchParentSize ?: false
            val placeable: Placeable
            val boxWidth: Int
            val boxHeight: Int
            if (!matchesParentSize) {
                placeable = measurable.measure(contentConstraints)
                // The box is at least the minimum size and grows to fit the child. With a minimum
                // of 100x50 and a child of 80x70, the box is 100x70.
                boxWidth = maxOf(Constraints.getMinWidth(constraints), placeable.width)
                boxHeight = maxOf(Constraints.getMinHeight(constraints), placeable.height)
            } else {
                // A matchParentSize single child does not affect the box size. With a minimum of
                // 100x50 it is measured to exactly 100x50.
                boxWidth = Constraints.getMinWidth(constraints)
                boxHeight = Constraints.getMinHeight(constraints)
                val layoutWidth = Constraints.getMinWidth(constraints)
                val layoutHeight = Constraints.getMinHeight(constraints)
                // The tight constraints below need non-negative sizes, so a negative minimum fails
                // here first.
                if (!(layoutWidth >= 0 && layoutHeight >= 0)) {
                    Preconditions.fail("width and height must be >= 0")
                }
                val tight = ConstraintsFactory.create(layoutWidth, layoutWidth, layoutHeight, layoutHeight)
                placeable = measurable.measure(tight)
            }

            return scope.layout(
                boxWidth,
                boxHeight,
                emptyMap<Any, Any>(),
                SingleChildPlacement(placeable, measurable, scope, boxWidth, boxHeight, this)
            )
        }
        // Each slot is filled by exactly one of the two passes, so every entry is set before
        // placement.
        val placeables = arrayOfNulls<Placeable>(measurables.size)
        // The size holders themselves, not copies of their values, are handed to
        // ChildrenPlacement.
        val boxWidth = Ref.IntRef().apply { element = Constraints.getMinWidth(constraints) }
        val boxHeight = Ref.IntRef().apply { element = Constraints.getMinHeight(constraints) }
        var hasMatchParentSizeElement = false

        // First measure only the not-matchParentSize elements to find out the size of Box.
        for (index in 0 until measurables.size) {
            val measurable = measurables[index] as Measurable
            val childBoxData = measurable.parentData as? DrmTodayResult
            val matchesParentSize = childBoxData?.matchParentSize ?: false
            if (!matchesParentSize) {
                val placeable = measurable.measure(contentConstraints)
                placeables[index] = placeable
                // With a minimum of 0x0 and children of 80x40 and 120x30, the box ends at 120x40.
                boxWidth.element = maxOf(boxWidth.element, placeable.width)
                boxHeight.element = maxOf(boxHeight.element, placeable.height)
            } else {
                hasMatchParentSizeElement = true
            }
        }

        // Now that we know the size of the Box, measure the matchParentSize elements
        // with the size of the Box; an unbounded size gives a minimum of 0.
        if (hasMatchParentSizeElement) {
            // In that example, flagged children are measured to exactly 120 wide and 40 tall.
            val matchParentSizeConstraints =
                ConstraintsFactory.of(
                    if (boxWidth.element != Int.MAX_VALUE) boxWidth.element else 0,
                    boxWidth.element,
                    if (boxHeight.element != Int.MAX_VALUE) boxHeight.element else 0,
                    boxHeight.element
                )
            for (index in 0 until measurables.size) {
                val measurable = measurables[index] as Measurable
                val childBoxData = measurable.parentData as? DrmTodayResult
                val matchesParentSize = childBoxData?.matchParentSize ?: false
                if (matchesParentSize) {
                    placeables[index] = measurable.measure(matchParentSizeConstraints)
                }
            }
        }

        // Specify the size of the Box and position its children.
        return scope.layout(
            boxWidth.element,
            boxHeight.element,
            emptyMap<Any, Any>(),
            ChildrenPlacement(placeables, measurables, scope, boxWidth, boxHeight, this, 0)
        )
    }

    /**
     * Combines the same fields equals compares.
     */
    override fun hashCode(): Int {
        var result = alignment.hashCode()
        result = 31 * result + propagateMinConstraints.hashCode()
        return result
    }

    override fun toString(): String =
        "BoxMeasurePolicy(alignment=$alignment, " +
            "propagateMinConstraints=$propagateMinConstraints)"
}
