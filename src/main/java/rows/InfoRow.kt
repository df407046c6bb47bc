package rows

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.config.AppTheme

/**
 * One line of the studio about panel's links or contacts: the kind's [icon] (a drawable id; -1, a
 * kind with no icon, draws none), its [title] and its [value] (the URL, the phone number...).
 */
@Composable
fun InfoRow(icon: Int, title: String, value: String, modifier: Modifier?) {
    Row(
        modifier = (modifier ?: Modifier).fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != -1) {
            Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp))
        }
        Column {
            Text(text = title, color = AppTheme.colors.textPrimary, style = AppTheme.typography.headline3)
            Text(text = value, color = AppTheme.colors.textSecondary, style = AppTheme.typography.body1)
        }
    }
}
