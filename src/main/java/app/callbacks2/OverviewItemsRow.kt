/*
 * Shows a horizontal row of cards under an optional heading. OverviewItemsRow hands its items to
 * the generic CardsRow, with the item's id as its list key and its title as its card text. It
 * passes no onLoadMore, so that row never asks for more. CardsRow attaches the caller's
 * FocusRequester to the first card only, so the caller can move focus into the row, and it calls
 * onLoadMore when focus lands on the last card.
 */
package app.callbacks2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.config.AppTheme
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/** A titled row of content cards; clicking one hands it to [onClick]. [first] is the first card's focus requester. */
@Composable
fun OverviewItemsRow(title: String?, items: List<OverviewItem>, onClick: (OverviewItem) -> Unit, first: FocusRequester? = null) =
    CardsRow(title, items, { it.id }, { it.title }, onClick, first)

/**
 * The same row of any cards, each keyed by [id] and named by [name]; the focus reaching the last card
 * asks for more ([onLoadMore]).
 */
@Composable
fun <T> CardsRow(
    title: String?,
    items: List<T>,
    id: (T) -> Any,
    name: (T) -> String,
    onClick: (T) -> Unit,
    first: FocusRequester? = null,
    onLoadMore: () -> Unit = {},
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // A null or empty title draws no heading, so the row starts at the top of the column.
        if (!title.isNullOrEmpty()) {
            Text(title, color = AppTheme.colors.textPrimary, style = AppTheme.typography.headline1)
        }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp), contentPadding = PaddingValues(vertical = 8.dp)) {
            // Keys must be unique within the list, because LazyRow rejects duplicate keys; stable
            // keys also let each card keep its state when items are added.
            itemsIndexed(items, key = { _, item -> id(item) }) { index, item ->
                val focus = if (index == 0 && first != null) Modifier.focusRequester(first) else Modifier
                // The last-card check compares against the current list; with 5 items, focusing
                // index 4 calls onLoadMore, and again each time focus comes back to that card. An
                // empty list draws no card.
                Card(
                    onClick = { onClick(item) },
                    modifier = focus.width(200.dp).onFocusChanged { if (it.isFocused && index == items.lastIndex) onLoadMore() },
                ) {
                    // In the 200 dp card, text past two lines ends in an ellipsis.
                    Text(
                        name(item),
                        modifier = Modifier.padding(12.dp),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}
