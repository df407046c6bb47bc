/*
 * Wraps one typed key string as a key action with a short text form.
 */
package app.ui.lambda

import app.ui.lambda.KeyAction as PlanSource

data class CharKey(val character: String) : PlanSource() {
    override fun toString(): String = "Char(char=$character)"
}
