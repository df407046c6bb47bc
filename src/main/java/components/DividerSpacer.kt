package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.config.AppTheme

/** A gap [height] high between two lines of a list, a thin divider across its middle. */
@Composable
fun DividerSpacer(height: Dp, modifier: Modifier?) {
    Box((modifier ?: Modifier).fillMaxWidth().height(height), contentAlignment = Alignment.Center) {
        HorizontalDivider(thickness = 1.dp, color = AppTheme.colors.border1)
    }
}
