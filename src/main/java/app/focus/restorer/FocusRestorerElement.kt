/*
 * Modifier element that builds a FocusRestorerNode with the fallback; update copies a new fallback
 * into the existing node rather than recreating it.
 */
package app.focus.restorer

import androidx.compose.ui.node.ModifierNodeElement

internal class FocusRestorerElement(
    val fallback: EnterTransition,
) : ModifierNodeElement<FocusRestorerNode>() {
    override fun create() = FocusRestorerNode(fallback)
    override fun update(node: FocusRestorerNode) = Unit.apply { node.fallback = fallback }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusRestorerElement) return false
        // Equality on fallback alone lets Compose skip update when the fallback is unchanged.
        return fallback == other.fallback
    }

    override fun hashCode() = fallback.hashCode()

    override fun toString() = "FocusRestorerElement(fallback=$fallback)"
}
