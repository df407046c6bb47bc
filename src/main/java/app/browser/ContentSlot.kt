/*
 * Wraps a composable so it can be used as an image-loading slot; the painter state is ignored and
 * the stored content is drawn as is.
 */
package app.browser

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

class ContentSlot(
    private val index: Int,
    private val content: @Composable () -> Unit
) {
    @Composable
    operator fun SubcomposeAsyncImageScope.invoke(state: AsyncImagePainter.State) {
        content()
    }
}
