package app.player.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

/**
 * Serves as a LazyListScope builder: one header item first, then one row per transaction.
 */
class TransactionHistoryContent(
    private val transactions: j8.b_2<*>,
    private val itemFocusRequester: u0.y_2,
    private val menuFocusRequester: u0.y_2,
    private val isEnabled: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            // The content type limits composition reuse to other header items.
            item(contentType = "title_headline") {
                with(SectionHeaderItem) { Content() }
            }

            // Rows are keyed by the transaction's hashCode, and the lazy list requires these keys
            // to be distinct.
            items(
                transactions,
                key = { transaction -> transaction.hashCode() }
            ) { item ->
                TransactionListItem(
                    transaction = item,
                    transactions = transactions,
                    itemFocusRequester = itemFocusRequester,
                    menuFocusRequester = menuFocusRequester,
                    isEnabled = isEnabled
                )
            }
        }
    }
}
