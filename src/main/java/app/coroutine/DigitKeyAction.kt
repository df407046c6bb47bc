package app.coroutine

import android.view.KeyEvent

/** TvRemoteKeyListener's action for a digit key: hands the digit (0 to 9) of [keyCode] to [onDigit]. */
class DigitKeyAction(private val keyCode: Int, private val onDigit: (Int) -> Unit) : () -> Unit {
    override fun invoke() = onDigit(keyCode - KeyEvent.KEYCODE_0)
}
