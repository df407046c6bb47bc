@file:JvmName("FocusRequests")

package app.ui.compose2

import androidx.compose.ui.focus.FocusRequester

/** [FocusRequester.requestFocus] for the Java callers (its Java form takes a value class, so Java cannot name it). */
fun requestFocus(requester: FocusRequester) {
    requester.requestFocus()
}
