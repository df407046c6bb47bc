package app.studio.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import components.VerticalSpacer

@Composable
private fun LazyItemScope.LoadingItem() {
    // A fixed spacer of height 300 holds this item's place.
    VerticalSpacer(
        height = 300f,
        null
    )
}
