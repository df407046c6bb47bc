/*
 * Draws one channel row: the title, then a subtitle that fills the leftover width on one line,
 * then a trailing slot. The slot shows the channel image when selected, the premium badge when not
 * selected but premium, and otherwise an empty 40dp gap.
 */
package app.schedule

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.config.AppTheme
import coil.compose.AsyncImage

@Composable
fun ColumnScope.ChannelCardContent(
    title: String,
    subtitle: String,
    iconUrl: String?,
    isPremium: Boolean,
    isSelected: MutableState<Boolean>
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = title, style = AppTheme.typography.headline3)
        Spacer(modifier = Modifier.width(8.dp))
        // weight(1f) gives the subtitle only the width left after the title, spacers and trailing
        // slot, so long text is cut with an ellipsis instead of pushing the slot out of the row.
        Text(
            text = subtitle,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.headline3
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The checks run in order, so a selected premium channel shows its image, not the badge.
        when {
            isSelected.value -> {
                // The image is capped at 40 by 35 dp, and ContentScale.Fit keeps its aspect ratio
                // inside that box.
                AsyncImage(iconUrl, null, Modifier.sizeIn(maxWidth = 40.dp, maxHeight = 35.dp), contentScale = ContentScale.Fit)
            }

            isPremium -> {
                // Premium badge drawable
                Icon(
                    painter = painterResource(2131231240),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
            }

            else -> {
                // Takes the same 40dp as the image's largest width.
                Spacer(modifier = Modifier.width(40.dp))
            }
        }
    }
}
