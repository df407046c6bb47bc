/*
 * Fills a lazy list with the transaction history: one header item, then one row per transaction.
 * It is a function object over LazyListScope, so an instance can be passed straight in as a lazy
 * list's content. Every row gets the same two focus requesters, the same enabled flag and the
 * whole list.
 */
package app.player.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.focus.FocusRequester
import kotlinx.collections.immutable.ImmutableList

class TransactionHistoryContent(
    private val transactions: ImmutableList<*>,
    private val itemFocusRequester: FocusRequester,
    private val menuFocusRequester: FocusRequester,
    private val isEnabled: Boolean
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            item(contentType = "title_headline") {
                with(SectionHeaderItem) { Content() }
            }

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
