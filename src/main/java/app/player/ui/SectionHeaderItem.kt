/*
 * Shows the transaction history section header as themed, secondary-coloured headline text.
 */
package app.player.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.config.AppTheme
import vn.norsato.seenow.tv.R

object SectionHeaderItem {
        @Composable
        fun LazyItemScope.Content() {
            Text(
                stringResource(R.string.profile_transaction_history_section_header),
                style = AppTheme.typography.headline2,
                color = AppTheme.colors.textSecondary
            )
        }
    }
