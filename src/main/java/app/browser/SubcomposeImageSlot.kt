package app.browser

import androidx.compose.runtime.Composable
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

/**
 * Provides the success slot for an async image, drawing the loaded painter through
 * `SubcomposeAsyncImageContent`.
 */
object SubcomposeImageSlot {
    @Composable
    operator fun SubcomposeAsyncImageScope.invoke() {
        SubcomposeAsyncImageContent()
    }
}
