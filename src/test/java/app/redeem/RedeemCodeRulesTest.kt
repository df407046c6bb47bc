package app.redeem

import androidx.compose.runtime.mutableStateOf
import app.ui.lambda.BackspaceKey
import app.ui.lambda.CharKey
import org.junit.Assert.assertEquals
import org.junit.Test

/** The redeem code's on-screen keyboard input: at most 8 characters; backspace on an empty code does nothing. */
class RedeemCodeRulesTest {
    @Test
    fun theCodeTakesAtMostEightCharactersAndBackspaceStopsAtEmpty() {
        val code = mutableStateOf<Any?>("")
        var edits = 0
        val keyboard = RedeemCodeAction({ edits++ }, code, 0)

        "SEENOWTRIAL7".forEach { keyboard(CharKey(it.toString())) }
        assertEquals("SEENOWTR", code.value)

        keyboard(BackspaceKey)
        assertEquals("SEENOWT", code.value)
        repeat(10) { keyboard(BackspaceKey) }
        assertEquals("", code.value)
        // Only the eight backspaces that removed a character told the screen.
        assertEquals(8, edits)
    }
}
