/*
 * Packs many unrelated no-argument callbacks into one class: the kind given at construction picks
 * a branch of invoke, and target is cast to whatever that branch needs. A mismatched kind and
 * target therefore fails with ClassCastException only when the callback runs, not when it is
 * built. Some kinds return the target typed as a fragment. Others forward to another
 * DispatchLambda and cast its result to ViewModelStoreOwner. The rest build parse error messages,
 * or act on layout nodes, compositions, coroutine contexts, stores or files and return Unit.
 */
package app.callbacks

import android.webkit.WebView
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState.NodeState
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.node.LayoutNode
import androidx.datastore.core.FileStorage
import androidx.lifecycle.ViewModelStoreOwner
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.cancel
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import kotlinx.datetime.internal.format.parser.PlainStringParserOperation
import node.ValueHolder
import node.ValueProvider
import platform.CallbackHolder
import platform.CoroutineContextHolder
import platform.ValuesStoreOwner
import signal.UnitStateHolder
import state.UiStateHolder
import vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment
import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment
import vn.norsato.seenow.tv.presentation.login.v2.otp_channels.OtpChannelsSelectionFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputRegisterPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment
import vn.norsato.seenow.tv.presentation_compose.screens.search.SearchComposeFragment

// Shared no-argument callback; [kind] selects what is done with [target].
class DispatchLambda(val target: Any?, val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        // Any kind outside 0 to 28 falls through to the else branch, which reads the current value
        // of a UiStateHolder's state.
        return when (kind) {
            0 -> target as SearchComposeFragment
            // Resolves the owner through another DispatchLambda, for example one of kind 0 that
            // returns the fragment; the cast fails if that result is not a ViewModelStoreOwner.
            1 -> (target as DispatchLambda).invoke() as ViewModelStoreOwner
            2 -> {
                (target as UnitStateHolder).state.value = Unit
                Unit
            }
            // Kinds 3 and 4 return the end-of-input message as a value instead of throwing it;
            // kind 4 wraps the expected literal in single quotes.
            3 -> "Unexpected end of input: yet to parse " + (target as NumberSpanParserOperation<*>).whatThisExpects
            4 -> "Unexpected end of input: yet to parse '" + (target as PlainStringParserOperation<*>).string + '\''
            5 -> (target as ValueHolder).value
            6 -> (target as ValueProvider).provide()
            7 -> target as IntroLoginFragment
            8 -> (target as DispatchLambda).invoke() as ViewModelStoreOwner
            9 -> target as InputOTPFragment
            10 -> (target as DispatchLambda).invoke() as ViewModelStoreOwner
            11 -> target as OtpChannelsSelectionFragment
            12 -> (target as DispatchLambda).invoke() as ViewModelStoreOwner
            13 -> target as InputPassFragment
            14 -> (target as DispatchLambda).invoke() as ViewModelStoreOwner
            15 -> target as InputRegisterPassFragment
            16 -> (target as DispatchLambda).invoke() as ViewModelStoreOwner
            17 -> {
                val nodeState = target as NodeState
                // Deactivates only a node whose active flag is false, and skips it when it has no
                // composition.
                if (!nodeState.activeState.value) {
                    nodeState.composition?.deactivate()
                }
                Unit
            }
            18 -> {
                val state = (target as SubcomposeLayoutState).state
                val root = state.root
                val childCount = root.foldedChildren.size
                // Work happens only when the reusable count and the root's folded child count
                // differ, say 2 against 3; equal counts leave every node state and the measure
                // flags untouched.
                if (state.reusableCount != childCount) {
                    // every tracked child is recomposed on the next pass
                    state.nodeToNodeState.forEachValue { it.forceRecompose = true }
                    // A root with a lookahead root gets a lookahead remeasure, any other root a
                    // normal one; each request is skipped while one is already pending, so none is
                    // queued twice.
                    if (root.lookaheadRoot != null) {
                        if (!root.layoutDelegate.lookaheadMeasurePending) {
                            root.requestLookaheadRemeasure()
                        }
                    } else if (!root.measurePending) {
                        root.requestRemeasure()
                    }
                }
                Unit
            }
            19 -> target as InputPhoneFragment
            20 -> (target as DispatchLambda).invoke() as ViewModelStoreOwner
            21 -> {
                val layoutDelegate = (target as LayoutNode).layoutDelegate
                // Marks child delegates dirty in the measure pass and, only when a lookahead
                // delegate exists, in the lookahead pass as well.
                layoutDelegate.measurePassDelegate.childDelegatesDirty = true
                val lookaheadPassDelegate = layoutDelegate.lookaheadPassDelegate
                if (lookaheadPassDelegate != null) {
                    lookaheadPassDelegate.childDelegatesDirty = true
                }
                Unit
            }
            // Cancels the Job of the holder's coroutine context with no cause; under
            // kotlinx.coroutines a context without a Job is left as it is.
            22 -> {
                (target as CoroutineContextHolder).coroutineContext.cancel(null)
                Unit
            }
            23 -> {
                target as CallbackHolder
                Unit
            }
            24 -> {
                val store = (target as ValuesStoreOwner).holder.store
                // A disposed store is ignored, and a live store that has already entered throws.
                // Because entered is set only after activate() returns, a failing activation
                // leaves it false.
                if (!store.disposed) {
                    if (store.entered) {
                        throw IllegalStateException("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                    }
                    store.activate()
                    store.entered = true
                }
                Unit
            }
            // Calls whatever function the reference holds at call time, so reassigning element
            // changes what this callback runs.
            25 -> {
                @Suppress("UNCHECKED_CAST")
                ((target as Ref.ObjectRef<*>).element as () -> Any?).invoke()
                Unit
            }
            26 -> {
                val lock = FileStorage.activeFilesLock
                val file = target as File
                // Removes the absolute path while holding FileStorage.activeFilesLock, so the
                // removal is serialized with any other code that synchronizes on that lock.
                synchronized(lock) {
                    FileStorage.activeFiles.remove(file.absolutePath)
                }
                Unit
            }
            27 -> {
                (target as DisposableHandle).dispose()
                Unit
            }
            // A null target is allowed and does nothing, because of the nullable cast and the safe
            // call.
            28 -> {
                (target as WebView?)?.goBack()
                Unit
            }
            else -> (target as UiStateHolder).state.value
        }
    }
}
