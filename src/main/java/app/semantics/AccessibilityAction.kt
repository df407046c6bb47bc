/*
 * Pairs an optional label with an action and bases equality, hashing and text on both, so two
 * instances match only when label and action both match.
 */
package app.semantics

class AccessibilityAction<T : Function<Boolean>?>(val label: String?, val action: T) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AccessibilityAction<*>) {
            return false
        }
        if (label != other.label) {
            return false
        }
        if (action != other.action) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null label or null action hashes as 0, and the label hash is multiplied by 31 before
        // the action hash is added.
        val result = (label?.hashCode() ?: 0) * 31
        return result + (action?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "AccessibilityAction(label=$label, action=$action)"
    }
}
