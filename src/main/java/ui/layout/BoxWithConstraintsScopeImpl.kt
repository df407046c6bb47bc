/*
 * Holds a density and a packed constraints Long as a value, comparing the constraints through
 * Constraints.areEqual.
 */
package ui.layout

import ui.measure.Density
import ui.unit.Constraints

class BoxWithConstraintsScopeImpl(
    @JvmField val density: Density,
    @JvmField val constraints: Long
) : BoxWithConstraintsScope {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxWithConstraintsScopeImpl) return false

        if (density != other.density) return false
        if (!Constraints.areEqual(constraints, other.constraints)) return false

        return true
    }

    override fun hashCode(): Int {
        val result = density.hashCode() * 31
        // The density hash times 31, plus the Long's hash, keeps equal instances hashing alike.
        return constraints.hashCode() + result
    }

    override fun toString(): String =
        "BoxWithConstraintsScopeImpl(density=$density, constraints=${Constraints.asString(constraints)})"
}
