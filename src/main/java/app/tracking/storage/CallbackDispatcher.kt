/*
 * Adapts a one-argument callback to a shared function type, with an integer mode choosing how the
 * incoming argument is cast, transformed and handed on. Most modes unwrap a focus status into a
 * Boolean, or pass a string, item or plan straight through, and then return Unit. Other modes
 * build keyboard list content, produce a transition, record an opened snapshot id, or hand the
 * callback to helper functions and return their result. Any mode outside 0 to 24 falls to the last
 * branch, so an unknown mode expects a Context argument and a callback that returns a View.
 */
package app.tracking.storage

import android.content.Context
import android.view.View
import codec.CodecInput
import focus.FocusStatus
import focus.FocusStatusImpl
import io.ktor.client.plugins.api.MonitoringEvent
import io.ktor.client.plugins.sse.BuildersKt
import io.ktor.client.plugins.sse.SSEConfig
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.CodecsKt
import items.ItemModel
import keyboard.BackspaceContent
import keyboard.KeyItemContent
import keyboard.KeyboardKeys
import lambdas.ComposableBlock
import listing.ContentTypeLookup
import listing.ItemKeyFactory
import listing.KeyLookup
import lists.ListScope
import navcompose.DialogDestination
import navcompose.ScreenDestination
import navigation.BackStackEntry
import navigation.Destination
import snapshot.GlobalSnapshots
import snapshot.SnapshotHandle
import snapshot.SnapshotInput
import support.Results
import support.ValueBox
import transitions.TransitionScope
import transitions.TransitionSpec
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import widgets.UiHelpers

// Mode selects which wrapped callback body this instance runs.
class CallbackDispatcher(
    @JvmField val mode: Int,
    @JvmField val callback: (Any?) -> Any?
) : (Any?) -> Any? {

    /**
     * Each branch casts argument to the type its mode expects, so a wrong type throws
     * ClassCastException instead of being ignored.
     */
    override fun invoke(argument: Any?): Any? {
        return when (mode) {
            0 -> {
                // Mode 0 reports hasFocus(), while modes 2, 3 and 12 to 16 report isFocused()
                // instead.
                val focusState = argument as FocusStatus
                val hasFocus = (focusState as FocusStatusImpl).hasFocus()
                callback(hasFocus)
                Unit
            }
            1 -> {
                val text = argument as String
                callback(text)
                Unit
            }
            2 -> {
                val focusState = argument as FocusStatus
                val isFocused = (focusState as FocusStatusImpl).isFocused()
                callback(isFocused)
                Unit
            }
            3 -> {
                val focusState = argument as FocusStatus
                val isFocused = (focusState as FocusStatusImpl).isFocused()
                callback(isFocused)
                Unit
            }
            4 -> {
                // The transition's target state must be a BackStackEntry whose destination is a
                // ScreenDestination, or the casts here throw.
                val scope = argument as TransitionScope
                val destination = (scope.targetState() as BackStackEntry).destination
                val screen = destination as ScreenDestination
                val baseId = Destination.BASE_ID
                for (item in UiHelpers.hierarchy(screen)) {
                    if (item is ScreenDestination) {
                        continue
                    }
                    if (item is DialogDestination) {
                    }
                }
                val transition = callback
                // The branch's value is the TransitionSpec that the callback builds for this
                // scope.
                if (transition != null) transition(scope) as TransitionSpec else null
            }
            5 -> {
                val listScope = argument as ListScope
                // Adds one list item per entry of KeyboardKeys.KEYS, with its own key and
                // content-type lookups, and then appends a single item keyed "backspace_button".
                // The backspace item therefore always comes after every key item. The key items
                // and the backspace item both get callback.
                val keyFactory = ItemKeyFactory(18)
                val keys = KeyboardKeys.KEYS
                val size = keys.size
                val keyLookup = KeyLookup(6, keyFactory, keys)
                val typeLookup = ContentTypeLookup(keys, 4)
                val content = KeyItemContent(keys, callback, 0)
                listScope.items(size, keyLookup, typeLookup, ComposableBlock(2039820996, content, true))
                val backspace = BackspaceContent(0, callback)
                ListScope.addItem(listScope, "backspace_button", null, ComposableBlock(-2040989921, backspace, true), 2)
                Unit
            }
            6 -> {
                val focusState = argument as FocusStatus
                // Modes 6 and 7 fire only when focus is gained, mode 6 sending true and mode 7
                // false. Losing focus sends nothing.
                if ((focusState as FocusStatusImpl).hasFocus()) {
                    val value = true
                    callback(value)
                }
                Unit
            }
            7 -> {
                val focusState = argument as FocusStatus
                if ((focusState as FocusStatusImpl).hasFocus()) {
                    val value = false
                    callback(value)
                }
                Unit
            }
            8 -> {
                val item = argument as ItemModel
                callback(item)
                Unit
            }
            9 -> {
                val item = argument as ItemModel
                callback(item)
                Unit
            }
            10 -> {
                val item = argument as ItemModel
                callback(item)
                Unit
            }
            11 -> {
                val plan = argument as SubscriptionPlan
                callback(plan)
                Unit
            }
            12 -> {
                val focusState = argument as FocusStatus
                val isFocused = (focusState as FocusStatusImpl).isFocused()
                callback(isFocused)
                Unit
            }
            13 -> {
                val focusState = argument as FocusStatus
                val isFocused = (focusState as FocusStatusImpl).isFocused()
                callback(isFocused)
                Unit
            }
            14 -> {
                val focusState = argument as FocusStatus
                val isFocused = (focusState as FocusStatusImpl).isFocused()
                callback(isFocused)
                Unit
            }
            15 -> {
                val focusState = argument as FocusStatus
                val isFocused = (focusState as FocusStatusImpl).isFocused()
                callback(isFocused)
                Unit
            }
            16 -> {
                val focusState = argument as FocusStatus
                val isFocused = (focusState as FocusStatusImpl).isFocused()
                callback(isFocused)
                Unit
            }
            // Modes 17 to 21 pass the callback and the cast argument to helper functions and
            // return whatever those return.
            17 -> MonitoringEvent.a(callback, argument)
            18 -> BuildersKt.u(callback, argument as SSEConfig)
            19 -> io.ktor.client.plugins.websocket.BuildersKt.k(callback, argument as WebSockets.Config)
            20 -> io.ktor.client.plugins.websocket.BuildersKt.q(callback, argument as HttpRequestBuilder)
            21 -> CodecsKt.a(callback, argument as CodecInput)
            22 -> {
                // The callback creates the snapshot. Its id is added to GlobalSnapshots.openIds by
                // assigning back a new collection that includes it. The read and the write happen
                // inside the same lock, so two callers adding at once cannot drop each other's id.
                val snapshot = callback(argument as SnapshotInput) as SnapshotHandle
                synchronized(GlobalSnapshots.LOCK) {
                    GlobalSnapshots.openIds = GlobalSnapshots.openIds.plus(snapshot.getId())
                }
                snapshot
            }
            // Unwraps the ValueBox that the callback returns and wraps its value again through
            // Results.wrap.
            23 -> Results.wrap((callback(argument) as ValueBox).value)
            24 -> {
                // Unlike most modes, this branch returns the callback's own result rather than
                // Unit.
                val value = argument as Long
                callback(value)
            }
            else -> {
                val context = argument as Context
                callback(context) as View
            }
        }
    }
}
