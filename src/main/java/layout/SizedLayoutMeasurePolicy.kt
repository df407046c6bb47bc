package layout

import N0.A_2
import N0.k0_2
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import app.subscription3.B
import m1.c_2
import v0.e_2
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
     * Caps the max width and height at the expected size times one shared scale, measures the
     * child with those caps, and places it top-left at its own size.
     */
    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): Any {
        // 预期大小
        val expectedSize = B.g(
            density.n0(e_2.e(size)),
            density.n0(e_2.c(size))
        )

        // 原始约束大小
        val originConstraintSize = B.g(
            constraints.maxWidth.toFloat(),
            constraints.maxHeight.toFloat()
        )

        // 根据预期，原始约束大小计算新的约束缩放比例。
        val constraintScale = A_2.c(expectedSize, originConstraintSize)

        // 缩放比例的长整型（宽高使用同一比例）
        val constraintScaleLong = (constraintScale.toRawBits().toLong()).shl(32) or
                ((constraintScale.toRawBits().toLong()).and(4294967295L))

        val w = k0_2.a
        // The scale fills both 32-bit halves, so width and height use the same factor; e.g. 120.4
        // * 0.5 = 60.2 rounds to 60.
        val width = (
            e_2.e(expectedSize) * Float.fromBits((constraintScaleLong shr 32).toInt())
        ).roundToInt()
        val h = k0_2.a
        val height = (
            e_2.c(expectedSize) * Float.fromBits((constraintScaleLong and 4294967295L).toInt())
        ).roundToInt()
        // measure获取Placeable，然后进行放置。
        val placeable: Placeable = measurable.measure(
            constraints.copy(
                maxWidth = width,
                maxHeight = height
            )
        )

        // Minimum constraints are kept from the incoming ones, so the layout may be smaller than
        // the caps.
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
