/*
 * Continuation that stores the player, the listener reference, the resumed result and a label, and
 * resumes by calling awaitPlayerListener again with itself.
 */
package player.listener

import androidx.media3.common.Player
import app.inject.awaitPlayerListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

internal class ListenerContinuation(
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var playerAnnotation: Player? = null
    var listenerAnnotation: Ref.ObjectRef<PlayerEventListener>? = null
    var discriminator: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        discriminator = result
        // Sets the sign bit of label before re-entering awaitPlayerListener with a null player and
        // callback.
        label = label or Int.MIN_VALUE
        return awaitPlayerListener(null, null, this)
    }
}
