/*
 * A single function object that adapts its argument for callback according to kind. Kinds 0 to 2
 * cast the value to String, wrap it in CharKey, forward it and return Unit. Kind 3 turns
 * nanoseconds into milliseconds before forwarding. Any other kind turns a Subscription into a
 * SubscriptionEntry with a new id.
 */
package app.ui.lambda

import app.ui.lambda.CharKey
import app.subscription.ui.Subscription
import app.subscription.ui.SubscriptionEntry
import app.subscription.ui.SubscriptionIds

internal class MultiplexLambda(
    private val kind: Int,
    private val callback: (Any?) -> Any?
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // A value that is not a String throws ClassCastException here.
                val key = value as String
                callback.invoke(
                    CharKey(key)
                )
                return Unit
            }
            1 -> {
                val key = value as String
                callback.invoke(
                    CharKey(key)
                )
                return Unit
            }
            2 -> {
                val key = value as String
                callback.invoke(
                    CharKey(key)
                )
                return Unit
            }
            3 -> {
                val nanos = (value as Number).toLong()
                // Integer division truncates: 2_999_999 ns becomes 2 ms, and anything under
                // 1_000_000 becomes 0.
                return callback.invoke(nanos / 1000000L)
            }
            else -> {
                val key = value as Subscription
                // take the next id under the shared lock
                val id = synchronized(SubscriptionIds.lock) {
                    // The id handed out is the value before the increment, so consecutive calls
                    // get consecutive ids.
                    val current = SubscriptionIds.nextId
                    SubscriptionIds.nextId = 1 + current
                    current
                }
                return SubscriptionEntry(id, key, callback)
            }
        }
    }
}
