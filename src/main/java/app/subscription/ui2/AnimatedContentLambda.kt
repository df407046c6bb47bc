/*
 * Content lambda for animated content keyed by a Boolean. true shows the UiHelpers empty
 * placeholder. false draws a Box whose background is the configured surfaceBackground at 0.68
 * alpha, read through DEFAULT_CONFIG.current.
 */
package app.subscription.ui2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.config.DefaultSettings
import app.resources.UiHelpers

val AnimatedContentLambda: @Composable AnimatedContentScope.(Boolean) -> Unit = { showPlaceholder ->
    if (showPlaceholder) {
        UiHelpers.EmptyPlaceholder(modifier = null)
    } else {
        val config = DefaultSettings.DEFAULT_CONFIG.current
        Box(
            modifier = Modifier.background(
                shape = RectangleShape,
                color = config.surfaceBackground.copy(alpha = 0.68f),
            )
        )
    }
}
