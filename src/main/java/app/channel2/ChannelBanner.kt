package app.channel2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.config.AppTheme
import app.errors.ChannelTutorial

/**
 * The live player's channel banner, over the video (the first commit's overlay that ChannelScreenContent hands
 * to the screen, whose body lies in the R8 bag app/config/PlayerScreenKt.kt): the channel's number (not while
 * a number is dialed: [showNumber]), the channel, the programme and its times.
 */
@Composable
internal fun ChannelBanner(banner: ChannelTutorial, showNumber: Boolean, modifier: Modifier) {
    Row(
        modifier = modifier.padding(top = 48.dp, start = 48.dp).background(AppTheme.colors.surfaceBackground.copy(alpha = 0.8f)).padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        banner.channelNumber?.takeIf { showNumber }?.let { Text(text = it, style = AppTheme.typography.title1, color = AppTheme.colors.textPrimary) }
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = banner.title, style = AppTheme.typography.headline2, color = AppTheme.colors.textPrimary)
            banner.epgName?.takeIf { it.isNotEmpty() }?.let { Text(text = it, style = AppTheme.typography.headline3, color = AppTheme.colors.textPrimary) }
            Text(text = times(banner), style = AppTheme.typography.body1, color = AppTheme.colors.textSecondary)
        }
    }
}
