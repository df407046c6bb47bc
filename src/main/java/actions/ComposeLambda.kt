/*
 * Holds two reusable composable lambdas with receivers: a translucent backdrop for use inside an
 * AnimatedVisibility, and placeholder text for a row. Both read colors and typography from
 * AppTheme when they compose, so they follow whatever theme is current where they are invoked.
 */
package actions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import app.config.AppTheme

object ComposeLambda {

    // Backdrop shown inside an AnimatedVisibility, tinted at 40% opacity
    val scrim: @Composable AnimatedVisibilityScope.() -> Unit = {
        val colors = AppTheme.colors
        Box(Modifier.background(colors.surfaceBackground.copy(alpha = 0.4f)))
    }

    // Sample content for a StudioProfileInfoLine
    val sampleInfoLine: @Composable RowScope.() -> Unit = {
        val textStyle = AppTheme.typography.body1
        Text(
            text = "This is sample content for the info line.",
            color = AppTheme.colors.textSecondary,
            style = textStyle
        )
    }
}
