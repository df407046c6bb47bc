/*
 * Title row of the subscription list, showing a string resource in the theme's primary text colour
 * with the headline1 style.
 */
package app.subscription.state

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.config.AppTheme

internal val SubscriptionTitleItem: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(id = 2131952510),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.headline1
    )
}
