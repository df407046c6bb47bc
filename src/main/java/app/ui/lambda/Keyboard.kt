/*
 * Draws an on-screen keyboard that switches between two rows of letters and one row of digits.
 * keyInput holds the showDigits flag and one focus requester for each layout. Each layout attaches
 * its requester to its own switch key, so after a switch, focus lands on the switch key of the
 * layout now shown. Each character key is a labelButton that hands back its own label. That label
 * is wrapped in CharKey before it reaches onKeyPressed.
 */
package app.ui.lambda

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import controls.ClickableCard
import controls.LabelledActionButton
import kotlinx.coroutines.launch
import modifiers.keyboardRow
import styles.keyButtonStyle
import app.ui.lambda.KeyAction as PlanSource

/**
 * A to O fill the first row, and P to Z share the second row with the switch key, giving that row
 * 12 items.
 */
val lettersAtoO = listOf(
    "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O"
)

val lettersPtoZ = listOf(
    "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
)

val digits = listOf(
    "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"
)

@Composable
fun letterKeys(
    modifier: Modifier,
    focusRequester: FocusRequester,
    onKeyPressed: (PlanSource) -> Unit,
    onSwitch: () -> Unit
) {
    // focusGroup makes both rows one unit for focus traversal.
    Column(
        modifier = modifier.focusGroup(),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        LazyRow(
            modifier = Modifier.keyboardRow(),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally)
        ) {
            items(lettersAtoO) { letter ->
                labelButton(label = letter, onClick = { onKeyPressed(CharKey(it)) })
            }
        }
        // Unlike the first row, this spacedBy sets no alignment, so the second row is not
        // explicitly centred.
        LazyRow(
            modifier = Modifier.keyboardRow(),
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            items(lettersPtoZ) { letter ->
                labelButton(label = letter, onClick = { onKeyPressed(CharKey(it)) })
            }
            // The switch key is the only key given focusRequester, so keyInput can move focus here
            // after leaving the digits.
            item {
                keyButton(
                    modifier = Modifier.focusRequester(focusRequester),
                    onClick = onSwitch,
                    content = { BasicText(text = "123") },
                    label = {}
                )
            }
        }
    }
}

/**
 * The width defaults to 24.dp to match labelButton, and the height is fixed at 28.dp. Focus
 * changes update the focused flag, which is handed to label after content is drawn.
 */
@Composable
fun keyButton(
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
    label: @Composable (focused: Boolean) -> Unit
) {
    // This is remembered per button, so each key tracks only its own focus.
    var focused by remember { mutableStateOf(false) }

    ClickableCard(
        modifier = modifier
            .width(size)
            .height(28.dp)
            .onFocusChanged { focused = it.isFocused },
        contentPadding = PaddingValues(start = 5.dp, top = 7.dp, end = 5.dp, bottom = 7.dp),
        style = keyButtonStyle,
        onClick = { onClick() }
    ) {
        content()
        label(focused)
    }
}

/**
 * The callback gets this button's label back, so callers can build CharKey(it) straight from the
 * argument.
 */
@Composable
fun labelButton(
    modifier: Modifier = Modifier,
    label: String,
    onClick: (String) -> Unit
) {
    LabelledActionButton(
        modifier = modifier.width(24.dp).height(28.dp),
        label = label,
        contentPadding = PaddingValues(start = 5.dp, top = 7.dp, end = 5.dp, bottom = 7.dp),
        style = keyButtonStyle,
        onClick = { onClick(label) }
    )
}

@Composable
fun keyInput(modifier: Modifier = Modifier, onKeyPressed: (PlanSource) -> Unit) {
    var showDigits by remember { mutableStateOf(false) }
    val lettersFocus = remember { FocusRequester() }
    val digitsFocus = remember { FocusRequester() }
    // A coroutine scope is needed because withFrameNanos suspends.
    val scope = rememberCoroutineScope()

    // Switching keyboards moves focus to the keyboard that is shown next.
    if (showDigits) {
        digitKeys(
            modifier = modifier,
            onKeyPressed = onKeyPressed,
            focusRequester = digitsFocus,
            onSwitch = {
                scope.launch {
                    showDigits = false
                    // The lazy row composes its keys during layout, so wait until that frame is done.
                    withFrameNanos { }
                    // A withFrameNanos callback runs before that frame's composition and layout.
                    // One await only reaches the frame that applies the switch, and the second
                    // await ensures that frame has placed the newly shown switch key.
                    withFrameNanos { }
                    // lettersFocus is attached only to the letter layout's switch key, so focus
                    // moves there.
                    lettersFocus.requestFocus()
                }
            }
        )
    } else {
        letterKeys(
            modifier = modifier,
            focusRequester = lettersFocus,
            onKeyPressed = onKeyPressed,
            onSwitch = {
                scope.launch {
                    // This mirrors the letters-to-digits switch, with the same two-frame wait
                    // before focusing digitsFocus.
                    showDigits = true
                    withFrameNanos { }
                    withFrameNanos { }
                    digitsFocus.requestFocus()
                }
            }
        )
    }
}

@Composable
fun digitKeys(
    modifier: Modifier,
    onKeyPressed: (PlanSource) -> Unit,
    focusRequester: FocusRequester,
    onSwitch: () -> Unit
) {
    // The padding is applied before focusGroup and keyboardRow, so it surrounds the whole row.
    LazyRow(
        modifier = modifier.padding(vertical = 16.dp).focusGroup().keyboardRow(),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally)
    ) {
        // The digits run 1 to 9 and then 0, followed by the switch key.
        items(digits) { digit ->
            labelButton(label = digit, onClick = { onKeyPressed(CharKey(it)) })
        }
        item {
            // This switch key labelled ABC holds digitsFocus, which keyInput focuses after
            // switching to digits.
            keyButton(
                modifier = Modifier.focusRequester(focusRequester),
                onClick = onSwitch,
                content = { BasicText(text = "ABC") },
                label = {}
            )
        }
    }
}
