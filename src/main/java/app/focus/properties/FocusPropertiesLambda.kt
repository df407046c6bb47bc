package app.focus.properties

import app.focus.restorer.EnterTransition
import app.focus.restorer.FocusProperties

class FocusPropertiesLambda(
    val fallback: EnterTransition,
    val kind: Int
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        // Every kind, known or not, sets the target to fallback, so kind never changes the result.
        when (kind) {
            0 -> focusProperties.setTarget(fallback)
            1 -> focusProperties.setTarget(fallback)
            2 -> focusProperties.setTarget(fallback)
            else -> focusProperties.setTarget(fallback)
        }
    }
}
