package app.ui.modifiers

import androidx.compose.foundation.focusGroup
import androidx.compose.ui.Modifier

/** The body of a screen: its focusable children move the focus among themselves first. */
fun screenModifier(modifier: Modifier): Modifier = modifier.focusGroup()
