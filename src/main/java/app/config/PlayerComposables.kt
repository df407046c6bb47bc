package app.config

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Composables of the app's cards that R8 gathered under this name. */
object PlayerComposables {
    /** One line of a card: [label] at the start in [labelColor], [value] at the end in [valueColor]. */
    @Composable
    fun fetchWithRedirects(modifier: Modifier?, label: String, value: String, labelColor: Color, valueColor: Color) {
        Row((modifier ?: Modifier).fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(label, color = labelColor, style = AppTheme.typography.body1)
            Text(value, color = valueColor, style = AppTheme.typography.body1)
        }
    }
}
