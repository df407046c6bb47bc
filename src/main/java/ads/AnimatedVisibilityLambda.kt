/*
 * Provides composable content for an AnimatedVisibility scope that draws a GradientBackground with
 * ModifierFactory.Default.
 */
package ads

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import ui.components.GradientBackground
import ui.layout.ModifierFactory

object AnimatedVisibilityLambda {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        GradientBackground(ModifierFactory.Default)
    }
}
