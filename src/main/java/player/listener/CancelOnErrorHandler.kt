/*
 * Handler that marks the referenced PlayerEventListener as cancelled when given a Throwable, so
 * later events are ignored.
 */
package player.listener

import kotlin.jvm.internal.Ref

internal class CancelOnErrorHandler(
    private val listenerRef: Ref.ObjectRef<PlayerEventListener>
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        // Throws if invoked before the reference holds a listener.
        val listener = listenerRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property listener has not been initialized")
        listener.cancelled.set(true)
    }
}
