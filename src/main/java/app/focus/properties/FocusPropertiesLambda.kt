/*
 * Focus-properties callback that makes focus entry resolve to the stored fallback requester; each
 * kind branch assigns the same enter lambda.
 */
package app.focus.properties

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester as EnterTransition

@OptIn(ExperimentalComposeUiApi::class)
class FocusPropertiesLambda(
    val fallback: EnterTransition,
    val kind: Int
) : (FocusProperties) -> Unit {
    override fun invoke(focusProperties: FocusProperties) {
        when (kind) {
            // The lambda ignores its argument and yields fallback each time focus enters.
            0 -> focusProperties.enter = { fallback }
            1 -> focusProperties.enter = { fallback }
            2 -> focusProperties.enter = { fallback }
            else -> focusProperties.enter = { fallback }
        }
    }
}
