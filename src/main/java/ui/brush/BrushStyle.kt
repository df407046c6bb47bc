/*
 * Pairs a brush value with an alpha as a DrmTodayStatus with value-based equality, and its
 * duration always reports PaintDefaults.UNSET.
 */
package ui.brush

import ui.paint.PaintDefaults
import ui.paint.PaintUpdater
import ui.paint.RemoveSavedContinuation

internal class BrushStyle(
    private val value: RemoveSavedContinuation,
    override val alpha: Float
) : DrmTodayStatus {
    override val duration: Long
        get() = PaintDefaults.UNSET

    override val brush: PaintUpdater
        get() = value

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BrushStyle) {
            return false
        }
        val that = other
        val otherValue = that.value
        // compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode, so equal instances hash alike.
        return value == otherValue && alpha.compareTo(that.alpha) == 0
    }

    override fun hashCode(): Int {
        return alpha.hashCode() + 31 * this.value.hashCode()
    }

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha=$alpha)"
    }
}
