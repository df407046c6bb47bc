/*
 * Kind 0 returns the owner's restoredFocus; any other kind calls restoreFocus and returns Unit.
 */
package app.focus.restorer

class FocusRestorerLambda(
    val owner: FocusTargetNode,
    val kind: Int
): () -> Any? {
    override fun invoke(): Any? = if (kind == 0) {
        owner.restoredFocus
    } else {
        owner.restoreFocus()
        Unit
    }
}
