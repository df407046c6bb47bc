package app.subscription.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.resources.stringResource
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.theme.emphasized
import app.ui.common.VerticalSpacer

/** Section title item of a lazy list, followed by a vertical spacer. */
internal object LazyItemTitle {
    /**
     * The title and its trailing spacer are emitted inside the same lazy item, so the 9 gap
     * scrolls and is recycled together with the title.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val title = stringResource(2131952841)
        val style = emphasized(LocalAppTypography.current.title)
        Text(
            text = title,
            color = LocalAppColors.current.textPrimary,
            style = style
        )
        scope.VerticalSpacer(9, null)
    }
}
