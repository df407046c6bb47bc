/*
 * Focus helper with two roles chosen by kind. As a focus-properties block, it installs a kind-0
 * copy of itself as onEnter. As that handler, it frees focus from the requester mapped to the
 * current focused key.
 */
package app.subscription.state

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

// kind 0: focus-enter handler for the focused key's requester; otherwise: focus properties installing it.
class FocusReleaseLambda(
    private val focusRequesters: Map<String, FocusRequester>,
    private val focusedKey: MutableState<String>,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(o: Any) {
        if (kind != 0) {
            (o as FocusProperties).onEnter = FocusReleaseLambda(
                focusRequesters = focusRequesters,
                focusedKey = focusedKey,
                kind = 0
            )
        } else {
            // A missing key gives null and does nothing, and runCatching swallows any exception
            // thrown by freeFocus.
            runCatching {
                focusRequesters[focusedKey.value]?.freeFocus()
            }
        }
    }
}
