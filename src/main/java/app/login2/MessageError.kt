/*
 * Wraps an optional message as a MessageEvent, printed as Error(msg=...).
 */
package app.login2

data class MessageError(val msg : String?) : MessageEvent() {
    override fun toString(): String = "Error(msg=$msg)"
}
