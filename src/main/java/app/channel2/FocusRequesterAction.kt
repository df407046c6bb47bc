/*
 * One class serves as two focus callbacks. Kind 0 stores index into focusedIndex. Any other kind
 * casts its argument to FocusProperties, which throws ClassCastException otherwise, and sets
 * onEnter to a kind-0 instance, so entering focus records this index.
 */
package app.channel2

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusProperties

class FocusRequesterAction(
    private val index: Int,
    private val focusedIndex: MutableIntState,
    private val kind: Int
) : (Any) -> Unit {

    override fun invoke(target: Any) {
        when (kind) {
            0 -> focusedIndex.intValue = index
            else -> {
                (target as FocusProperties).onEnter = FocusRequesterAction(index, focusedIndex, 0)
            }
        }

    }

}
