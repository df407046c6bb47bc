/*
 * Runs one queued event, picked by kind, against target with an int value and an object payload.
 * The events cover DRM session notices, event forwarding, activity-result delivery and
 * listener-set iteration. Both constructors fill the same four fields and differ only in the order
 * of the value and payload arguments. run casts target and payload to the types its kind expects,
 * so a mismatched pair fails at the cast when the runnable runs, not when it is queued.
 */
package app.media

import activity.ComponentResultRegistry
import activityresult.CallbackEntry
import activityresult.ResultCallback
import activityresult.ResultRegistry
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.util.Pair
import androidx.media3.exoplayer.source.E_2
import com.google.android.exoplayer2.util.ListenerSet
import contract.SyncResult
import drm.DrmEventDispatcher
import drm.DrmEventListener
import events.EventReceiver
import ui.EventBridge
import util.ListenerEvent
import util.ListenerHolder
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A [Runnable] that forwards a queued event to a target object.
 *
 * @property kind selects which event is dispatched
 * @property target the receiver to dispatch to
 * @property value integer payload forwarded with the event
 * @property payload object payload forwarded with the event
 */
@Suppress("UNCHECKED_CAST")
class DispatchRunnable : Runnable {
    /**
     * Picks the branch in run. Values 0 to 5 have their own cases, and any other value iterates a
     * set of listener holders.
     */
    @JvmField
    val kind: Int

    /**
     * Cast in run to whatever its kind needs: a listener, dispatcher, bridge, set or registry.
     */
    @JvmField
    val target: Any?

    @JvmField
    val value: Int

    /**
     * Kind-specific argument: a Pair, listener, Serializable, event, SyncResult, exception or
     * ListenerEvent.
     */
    @JvmField
    val payload: Any?

    constructor(target: Any?, value: Int, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.value = value
        this.payload = payload
    }

    constructor(target: Any?, payload: Any?, value: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.payload = payload
        this.value = value
    }

    override fun run() {
        when (kind) {
            0 -> {
                // The Pair's two parts become the first two arguments and value becomes the third.
                val analytics = (target as ForwardingListener).sourceList.analytics
                val args = payload as Pair<*, *>
                analytics.onDrmSessionAcquired(args.first as Int?, args.second as E_2?, value)
            }

            1 -> {
                val dispatcher = target as DrmEventDispatcher
                // The dispatcher supplies the index and period id, and the listener to notify
                // arrives as payload.
                val windowIndex = dispatcher.windowIndex
                val listener = payload as DrmEventListener
                listener.onDrmSessionAcquired(windowIndex, dispatcher.mediaPeriodId, value)
            }

            2 ->
                ((target as EventBridge).receiver as EventReceiver).deliver(value, payload as Serializable?)

            3 ->
                ListenerSet.a(target as CopyOnWriteArraySet<*>, value, payload as ListenerSet.Event<*>)

            4 -> {
                // value is the request code; if no key maps to it, nothing happens. With no
                // callback registered for the key, the result is kept as a parsed pending result.
                // Otherwise it is delivered only if the key was still in launchedKeys, and
                // removing it there means a duplicate delivery is dropped.
                val result = (payload as SyncResult).value
                val registry: ResultRegistry = target as ComponentResultRegistry
                val key = registry.rcToKey.get(value) as String?
                if (key != null) {
                    val entry = registry.keyToCallback.get(key) as CallbackEntry<*>?
                    if ((if (entry != null) entry.callback else null) == null) {
                        registry.pendingResults.remove(key)
                        registry.parsedPendingResults.put(key, result)
                    } else {
                        val callback = entry!!.callback as ResultCallback<Any?>
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(result)
                        }
                    }
                }
            }

            5 -> {
                // Reports a failed intent-sender launch as a cancelled result for request code
                // value, with the exception placed in the intent extras.
                val intent = Intent(
                    "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
                )
                intent.putExtra(
                    "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                    payload as IntentSender.SendIntentException?
                )
                (target as ComponentResultRegistry).dispatchResult(value, Activity.RESULT_CANCELED, intent)
            }

            else -> for (holder in target as CopyOnWriteArraySet<ListenerHolder>) {
                // Released holders are skipped. A value of -1 adds no flag, but the holder is
                // still marked as needing an iteration-finished event before the event is invoked
                // on its listener.
                if (!holder.released) {
                    val flag = value
                    if (flag != -1) {
                        holder.flagsBuilder.add(flag)
                    }
                    holder.needsIterationFinishedEvent = true
                    (payload as ListenerEvent).invoke(holder.listener)
                }
            }
        }
    }
}
