package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The mark of what is on air now: a small dot in [color]. */
@Composable
fun LiveIndicator(color: Color) {
    Box(Modifier.size(8.dp).background(color, CircleShape))
}
