/*
 * Fills a lazy list item with a single VerticalSpacer of size 300.
 */
package app.studio.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.codec.VerticalSpacer

@Composable
internal fun LazyItemScope.LoadingItem() {
    VerticalSpacer(
        this, 300,
        null
    )
}
