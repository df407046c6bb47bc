package modifiers

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A row of keyboard keys: the full width, one key high, its keys one focus group. */
fun Modifier.keyboardRow(): Modifier = fillMaxWidth().height(28.dp).focusGroup()
