/*
 * Supplies the loading and placeholder content for an async image. Slot 0 shows a bundled outline
 * image in a Compose preview and the loading placeholder at runtime. Every other index shows the
 * loading placeholder. The two shared instances fix the indices the callers use.
 */
package app.browser

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import app.codec.LoadingPlaceholder
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

internal class SlotLambda(private val index: Int) {
    @Composable
    operator fun SubcomposeAsyncImageScope.invoke(
        state: AsyncImagePainter.State,
    ) {
        // The painter state is not consulted, so the same content shows whether loading is pending
        // or has failed.
        when (index) {
            0 -> {
                // Previews get a static image instead of the placeholder
                if (LocalInspectionMode.current) {
                    Image(
                        painter = painterResource(id = R.drawable.outline_image_24),
                        contentDescription = null,
                    )
                } else {
                    LoadingPlaceholder(null)
                }
            }

            else -> {
                LoadingPlaceholder(null)
            }
        }
    }

    companion object {
        /**
         * Index 0 is the only value that enables the preview image branch.
         */
        val ICON_SLOT = SlotLambda(0)
        val PLACEHOLDER_SLOT = SlotLambda(1)
    }
}
