/*
 * Measures one child within a bound that keeps the expected size's aspect ratio and fits the
 * incoming max constraints. It then sizes the layout to the child and places it at the top-left.
 * The expected size arrives packed in a Long as two float bit patterns, with width in the high
 * half and height in the low half.
 */
package layout

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density as c_2
import kotlin.math.roundToInt

/**
 * 按期望大小缩放约束后测量内容并布局
 *
 * @param size 期望大小
 * @param density 用来计算期望值
 */
class SizedLayoutMeasurePolicy(
    private val size: Long,
    private val density: c_2
) : Function3<MeasureScope, Measurable, Constraints, Any> {
    /**
     * The expected width and height are divided by density through toDp, while the constraints
     * stay in pixels.
     */
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): Any {
        // 预期大小
        val expectedSize = Size(
            with(density) { Float.fromBits((size shr 32).toInt()).toDp().value },
            with(density) { Float.fromBits(size.toInt()).toDp().value }
        )

        // 原始约束大小
        val originConstraintSize = Size(
            constraints.maxWidth.toFloat(),
            constraints.maxHeight.toFloat()
        )

        // 根据预期，原始约束大小计算新的约束缩放比例。
        val constraintScale = minOf(originConstraintSize.width / expectedSize.width, originConstraintSize.height / expectedSize.height)

        // 缩放比例的长整型（宽高使用同一比例）
        val constraintScaleLong = (constraintScale.toRawBits().toLong()).shl(32) or
                ((constraintScale.toRawBits().toLong()).and(4294967295L))

        // The same scale sits in both halves, so width and height share one factor. For example,
        // an expected size of 100x50 with max constraints of 300x100 gives min(3, 2) = 2 and a
        // 200x100 bound.
        val width = (
            expectedSize.width * Float.fromBits((constraintScaleLong shr 32).toInt())
        ).roundToInt()
        // Each maximum is later raised to at least the incoming minimum, so the copied Constraints
        // never have a max below its min.
        val height = (
            expectedSize.height * Float.fromBits((constraintScaleLong and 4294967295L).toInt())
        ).roundToInt()
        // measure获取Placeable，然后进行放置。
        val placeable: Placeable = measurable.measure(
            constraints.copy(
                maxWidth = width.coerceAtLeast(constraints.minWidth),
                maxHeight = height.coerceAtLeast(constraints.minHeight)
            )
        )

        // The layout takes the child's measured size, not the computed bound.
        val w1 = placeable.width
        val h1 = placeable.height

        // Measure policy provide how your component will be placed.
        val measureResult = scope.layout(
            width = w1,
            height = h1,
            alignmentLines = emptyMap()
        ) {
            // 放置Placeable
            placeable.place(
                0,
                0
            )
        }
        return measureResult
    }
}
