/*
 * Acts as a one-argument callback whose behaviour is fixed by callbackType and which shares one
 * MutableState with its caller. Most codes cast the argument through G_2 and H_2 and write a(),
 * b() or their OR into the state. Code 5 stores a View. Codes 6, 9 and any unlisted code read the
 * state and push it into the argument instead.
 */
package app.tv.ui

import android.view.View
import androidx.compose.runtime.MutableState
import app.cast.PlayCommandCallback
import app.config.getFlagValue
import app.player5.CastCallbackDisposable
import com.google.android.gms.cast.tv.CastReceiverContext
import app.focus.restorer.G_2
import app.focus.restorer.H_2
import app.focus.restorer.q
import w0.L_2

class UiStateCallback(
    private val state: MutableState<Any?>,
    private val callbackType: Int
) : Function1<Any, Any> {
    /**
     * Each cast throws if p1 is not of the expected type, and the G_2-then-H_2 casts need p1 to be
     * both.
     */
    override fun invoke(p1: Any): Any {
        when (callbackType) {
            // Codes 0 to 3 behave identically, each storing b().
            0 -> {
                state.value = ((p1 as G_2) as H_2).b()
            }
            1 -> {
                state.value = ((p1 as G_2) as H_2).b()
            }
            2 -> {
                state.value = ((p1 as G_2) as H_2).b()
            }
            3 -> {
                state.value = ((p1 as G_2) as H_2).b()
            }
            // Type 4, a Cast sender's play and pause, moved to CastCommandEffect.
            5 -> {
                state.value = p1 as View
            }
            6 -> {
                (p1 as q).d(getFlagValue(state))
            }
            7 -> {
                val focusState = (p1 as G_2) as H_2
                // For example, b() false and a() true stores true.
                state.value = focusState.b() || focusState.a()
            }
            8 -> {
                state.value = ((p1 as G_2) as H_2).a()
            }
            9 -> {
                (p1 as L_2).c(if (state.value as Boolean) 1.0f else 0.6f)
            }
            10 -> {
                state.value = ((p1 as G_2) as H_2).a()
            }
            else -> {
                (p1 as L_2).c(if (state.value as Boolean) 1.0f else 0.6f)
            }
        }
        // The result is always Unit, so callers get only the side effects.
        return Unit
    }
}
