package app.ui.modifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.config.AppTheme

/** The body of a screen: its focusable children move the focus among themselves first. */
fun screenModifier(modifier: Modifier): Modifier = modifier.focusGroup()

/**
 * Shows [content] in [view] as a screen of the main menu: in the app's dark theme, on its
 * background, disposed with the fragment's view.
 */
fun setScreenContent(view: ComposeView, content: @Composable () -> Unit) {
    view.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    view.setContent {
        AppTheme(isInDarkTheme = true) {
            Box(Modifier.fillMaxSize().background(AppTheme.colors.surfaceBackground)) {
                content()
            }
        }
    }
}
