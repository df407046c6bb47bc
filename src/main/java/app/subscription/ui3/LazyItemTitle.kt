/*
 * Shows a string resource as a section title in the theme's title1 style with titleWeightStyle
 * applied, and then adds a vertical spacer. The scope is used only to place that spacer.
 */
package app.subscription.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.codec.VerticalSpacer
import app.config.AppTheme
import config.titleWeightStyle

/** Section title item of a lazy list, followed by a vertical spacer. */
internal object LazyItemTitle {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val title = stringResource(2131952841)
        val style = AppTheme.typography.title1.titleWeightStyle
        Text(
            text = title,
            color = AppTheme.colors.textPrimary,
            style = style
        )
        VerticalSpacer(scope, 9, null)
    }
}
