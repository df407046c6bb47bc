/*
 * Builds the body of a subscription plan card as a lambda that the caller runs inside a `Column`.
 * The layout is one full-size `Box` with three layers. The first is content from `e`, which fills
 * the parent. A small date badge sits at the top start, and a translucent info panel sits at the
 * bottom. Later children of the `Box` draw over earlier ones, so the badge and the panel sit above
 * the first layer.
 */
package ui2

import android.support.v4.media.session.e
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.config.AppTheme
import app.config.bold
import app.config.medium
import app.config.semiBold
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

fun SubscriptionPlanCard(
    title: String,
    price: String,
    validUntilMillis: Long,
    benefits: List<String>,
    footnote: String,
): @Composable ColumnScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxSize()) {
        // This call comes first, so it is painted beneath the badge and the panel.
        e(Modifier.matchParentSize(), title, price, ContentScale.Crop)

        // Date badge
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .width(62.dp)
                .height(60.dp)
                .padding(start = 12.dp, top = 12.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(AppTheme.colors.secondary),
            contentAlignment = Alignment.Center,
        ) {
            // The badge's size is set before its padding and clip. The 62×60dp box therefore
            // leaves a 50×48dp rounded, colored area after the 12dp start and top insets.
            Column(modifier = Modifier.padding(horizontal = 4.dp, vertical = 6.dp)) {
                // The epoch milliseconds are converted in the device's default zone, so the day
                // shown can differ between zones for the same instant.
                val date = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(validUntilMillis),
                    ZoneId.systemDefault()
                )
                // This shows the day of the month, from 1 to 31, without zero padding.
                Text(
                    text = date.dayOfMonth.toString(),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 2.dp),
                    color = AppTheme.colors.onSecondary,
                    style = AppTheme.typography.headline.bold(),
                )
                // The month number, from 1 to 12, is passed as the format argument of the string
                // resource.
                Text(
                    // month label, formatted with the month number
                    text = stringResource(2131952792, date.monthValue),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = AppTheme.colors.onSecondaryVariant,
                    style = AppTheme.typography.caption.medium(),
                )
            }
        }

        // Padding comes before the clip and the background, so the panel keeps a 12dp gap from the
        // sides and bottom. It is drawn at 80% opacity over the layer beneath.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 12.dp, end = 12.dp, bottom = 12.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(AppTheme.colors.background.copy(alpha = 0.8f)),
        ) {
            // The benefits are joined with the default ", " separator, so ["A", "B"] becomes "A,
            // B". An empty list gives an empty line. The benefits and the price are cut to one
            // line and the footnote to two, with an ellipsis.
            Column(
                modifier = Modifier.padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Benefits list
                Text(
                    text = benefits.joinToString(),
                    modifier = Modifier.align(Alignment.Start),
                    color = AppTheme.colors.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.subtitle,
                )

                // Price
                Text(
                    text = price,
                    modifier = Modifier.align(Alignment.Start),
                    color = AppTheme.colors.onPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.title.semiBold(),
                )

                // Footnote
                Text(
                    text = footnote,
                    modifier = Modifier.align(Alignment.Start),
                    color = AppTheme.colors.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}
