/*
 * Accepts a native key event only when its modifier type checks as 2 and its key code maps to
 * FILTER_KEY.
 */
package app.callbacks

import app.input.KeyEventWrapper
import app.input.KeyModifiers
import app.input.KeyCodes

object KeyEventFilter : (KeyEventWrapper) -> Boolean {
    override fun invoke(keyEventWrapper: KeyEventWrapper): Boolean {
        val keyEvent = keyEventWrapper.nativeKeyEvent
        // Both tests must hold; the type test short-circuits the key lookup.
        return KeyModifiers.isType(KeyModifiers.typeOf(keyEvent), 2) &&
            KeyCodes.isSameKey(KeyModifiers.keyOf(keyEvent.keyCode), KeyCodes.FILTER_KEY)
    }
}
