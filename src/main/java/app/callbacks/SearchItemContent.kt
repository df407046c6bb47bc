/*
 * Fills a lazy list item with a VerticalSpacer of 250 and no third argument.
 */
package app.callbacks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.codec.VerticalSpacer

@Composable
fun LazyItemScope.SearchItemContent() {
    VerticalSpacer(
        this,
        250,
        null
    )
}
