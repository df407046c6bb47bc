/*
 * Wraps a platform key event and prints it with a labelled form.
 */
package app.input

import android.view.KeyEvent

/**
 * Holds a platform [KeyEvent].
 */
data class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {
    override fun toString(): String = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
