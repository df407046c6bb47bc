package modifiers

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp

/** A row of keyboard keys: the full width, one key high, its keys one focus group. */
fun Modifier.keyboardRow(): Modifier = fillMaxWidth().height(28.dp).focusGroup()

/** The up and down keys of a panel that scrolls: up runs [onUp], down runs [onDown]; the panel keeps the focus. */
fun Modifier.withKeyActions(onUp: () -> Any?, onDown: () -> Any?): Modifier = onKeyEvent { event ->
    val action = when (event.key) {
        Key.DirectionUp -> onUp
        Key.DirectionDown -> onDown
        else -> return@onKeyEvent false
    }
    if (event.type == KeyEventType.KeyDown) action()
    true
}
