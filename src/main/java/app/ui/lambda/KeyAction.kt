package app.ui.lambda

/** A key of the on-screen keyboard: a character ([CharKey]) or backspace. */
sealed class KeyAction

object BackspaceKey : KeyAction() {
    override fun toString(): String = "Backspace"
}
