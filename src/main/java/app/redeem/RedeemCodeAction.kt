package app.redeem

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import app.ui.lambda.BackspaceKey
import app.ui.lambda.CharKey
import app.ui.lambda.KeyAction

/**
 * One class serves several handlers and kind picks the branch. The action and state value must
 * match that branch's types, or a cast throws ClassCastException.
 */
class RedeemCodeAction(
    private val callback: () -> Unit,
    private val state: MutableState<Any?>,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(action: Any?) {
        when (this.kind) {
            // Kind 0: keyboard input for the code, at most 8 characters
            0 -> {
                when (val keyAction = action as KeyAction) {
                    is CharKey -> {
                        // Input stops at 8 characters and later characters are dropped silently;
                        // state must already hold a String, even an empty one.
                        if ((state.value as String).length < 8) {
                            val value = state.value as String
                            state.value = value + keyAction.character
                        }
                    }
                    BackspaceKey -> {
                        if ((state.value as String).length > 0) {
                            // On an empty code backspace does nothing. Otherwise the callback runs
                            // before the last character is removed, so state still holds the old
                            // text while it runs.
                            callback.invoke()
                            state.value = (state.value as String).dropLast(1)
                        }
                    }
                }
            }

            // Kind 1: store the focus flag, then notify when focused
            1 -> {
                val focusState = action as FocusState
                state.value = focusState.isFocused
                if (focusState.isFocused) {
                    callback.invoke()
                }
            }

            // Kind 2: store the focus flag, then notify when focused
            2 -> {
                val focusState = action as FocusState
                state.value = focusState.isFocused
                if (focusState.isFocused) {
                    callback.invoke()
                }
            }

            // Kind 3: notify when focused, then store the focus flag
            3 -> {
                // Kinds 3 and above run the callback before storing the flag, so state still holds
                // the previous flag during the callback; kinds 1 and 2 store it first.
                val focusState = action as FocusState
                if (focusState.isFocused) {
                    callback.invoke()
                }
                state.value = focusState.isFocused
            }

            // Other kinds: notify when focused, then store the focus flag
            else -> {
                val focusState = action as FocusState
                if (focusState.isFocused) {
                    callback.invoke()
                }
                state.value = focusState.isFocused
            }
        }
    }
}
