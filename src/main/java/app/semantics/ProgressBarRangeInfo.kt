/*
 * Describes a progress value inside a float range and rejects NaN at construction. Equality and
 * hashing compare current, range and steps.
 */
package app.semantics

class ProgressBarRangeInfo(val current: Float, val range: ClosedFloatingPointRange<Float>) {
    /**
     * Always 0, so equality and hashing never differ by steps.
     */
    val steps: Int = 0


    init {
        require(!current.isNaN()) { "current must not be NaN" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProgressBarRangeInfo) {
            return false
        }
        if (this.current != other.current) {
            return false
        }
        return if (!(range == other.range)) {
            false
        } else this.steps == other.steps
    }

    override fun hashCode(): Int {
        val f: Float = this.current
        // With steps fixed at 0, the result is (current hash times 31 plus range hash) times 31.
        // Any Int converts to Double exactly, so the round trip leaves it unchanged.
        return steps + (((f.hashCode() * 31 + range.hashCode()) * 31).toDouble()).toInt()
    }

    override fun toString(): String {
        val current = current
        return "ProgressBarRangeInfo(current=$current, range=$range, steps=0)"
    }

    companion object {
        val ZERO: ProgressBarRangeInfo = ProgressBarRangeInfo(0.0f, 0.0f..0.0f)
    }
}
