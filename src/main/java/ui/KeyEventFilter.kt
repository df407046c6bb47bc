/*
 * Runs onUseLastVipKeyDown and returns true only when [position] equals the last index of
 * [vipOptions] and a DirectionRight key-down arrives. Every other event returns false, including
 * key-up and other keys. The key is built from the native event's key code.
 */
package ui

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.collections.immutable.ImmutableList

/**
 * Calls [onUseLastVipKeyDown] when the matching key goes down on the last item of [vipOptions].
 */
class KeyEventFilter(val position: Int, val vipOptions: ImmutableList<*>, val onUseLastVipKeyDown: () -> Unit) :
    (KeyEvent) -> Boolean {
    override fun invoke(wrapper: KeyEvent): Boolean {
        val keyEvent = wrapper.nativeKeyEvent
        if (position != vipOptions.size - 1) {
            return false
        }
        val code = Key(keyEvent.keyCode)
        if (code == Key.DirectionRight && wrapper.type == KeyEventType.KeyDown) {
            onUseLastVipKeyDown.invoke()
            return true
        }
        return false
    }
}
