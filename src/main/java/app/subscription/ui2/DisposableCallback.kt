package app.subscription.ui2

import android.view.ViewTreeObserver
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import app.option.PlanOption
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Single-argument callbacks, selected by [caseIndex]: a focus change handler and two
 * cancellation handlers that remove a registered observer or listener.
 */
class DisposableCallback(
    @JvmField val source: Any?,
    @JvmField val caseIndex: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (caseIndex) {
            // Acts only when b() on the focus state is true. The target is then called with the
            // payload option and true.
            0 -> {
                val focusState = value as FocusState
                if ((focusState as app.focus.restorer.H_2).b()) {
                    (source as FocusRequester).b()
                    @Suppress("UNCHECKED_CAST")
                    (target as Function2<Any?, Any?, Any?>).invoke(payload as PlanOption?, true)
                }
            }
            1 -> {
                val context = EmptyCoroutineContext
                val dispatcher = source as CoroutineDispatcher
                // The check uses an empty context. When the dispatcher reports that dispatch is
                // needed, the removal is queued on it instead of running on the calling thread.
                val dispatchNeeded = dispatcher.isDispatchNeeded(context)
                val observer = payload as LifecycleObserver
                val lifecycle = target as Lifecycle
                // Remove the observer on the lifecycle's dispatcher when required.
                if (dispatchNeeded) {
                    dispatcher.dispatch(context, Runnable { lifecycle.removeObserver(observer) })
                } else {
                    lifecycle.removeObserver(observer)
                }
            }
            else -> {
                val listener = payload as f5.j_2
                val observer = target as ViewTreeObserver
                // Calls on a ViewTreeObserver that is no longer alive throw IllegalStateException,
                // hence the isAlive check before removing the listener.
                val resolver = source as f5.f_2
                // A dead observer can no longer be used; fall back to the view's current one.
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(listener)
                } else {
                    resolver.b.viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
        }
    }
}
