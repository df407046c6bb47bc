/*
 * Draws the search screen's lower part from a SearchResult and the idle lists, keeping no state of
 * its own: every click and every "more" key goes back through a callback. The keyword picks one of
 * three branches: idle, no result, or results. Each shown list gets a SectionTitle and then a card
 * row built by ItemsRow, whose cards are ContentCard. The idle lists arrive star-projected and are
 * cast to their element types during composition. For each results row, contentTypeTitle turns the
 * block's type into its heading.
 */
package app.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.config.AppTheme
import app.content.ContentType2
import app.model.serializers.Category
import coil.compose.AsyncImage
import controls.ClickableCard
import controls.LabelledActionButton
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import search2.SearchResult
import styles.keyButtonStyle
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/**
 * Below the keyboard: before a search, the search page's categories and the popular videos, with
 * "more" while [trendingHasMore]; after one, a row per content type found and the videos found, each with "more" while there is a next
 * page; a search that found nothing says so and offers to search again.
 */
@Composable
fun SearchResultsSection(
    modifier: Modifier,
    searchResult: SearchResult,
    onLoadMoreBlock: (ContentType2) -> Unit,
    onRetry: () -> Unit,
    trending: ImmutableList<*>,
    categories: PersistentList<*>,
    onItemClick: (Any) -> Unit,
    onCategoryClick: (Any) -> Unit,
    onLoadMoreTrending: () -> Unit,
    trendingHasMore: Boolean,
    onLoadMoreResults: () -> Unit,
) {
    // Sections are stacked with 16dp between them, and a section with nothing to show adds no gap.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The branch follows the keyword, not the data. A keyword of only spaces shows the idle
        // view even if searchResult still holds blocks.
        if (searchResult.keyword.isBlank()) {
            if (categories.isNotEmpty()) {
                SectionTitle(stringResource(R.string.search_categories))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each element is cast to Category, so an element of any other type throws
                    // ClassCastException while composing.
                    items(categories.map { it as Category }) { category ->
                        LabelledActionButton(
                            Modifier.width(120.dp).height(32.dp), category.title, PaddingValues(6.dp), keyButtonStyle,
                        ) { onCategoryClick(category) }
                    }
                }
            }
            // Trending elements are cast to OverviewItem the same way, and its "more" key shows
            // only while trendingHasMore is true.
            if (trending.isNotEmpty()) {
                SectionTitle(stringResource(R.string.search_trending))
                ItemsRow(trending.map { it as OverviewItem }, trendingHasMore, onItemClick, onLoadMoreTrending)
            }
        } else if (searchResult.isEmpty()) {
            // searchResult.isEmpty() decides this branch. The keyword is formatted into the
            // no-result text, so the viewer sees what was searched.
            Text(
                stringResource(R.string.search_no_result, searchResult.keyword),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.headline2,
            )
            // The retry key calls onRetry directly and is given the same size as the category
            // keys.
            LabelledActionButton(Modifier.width(120.dp).height(32.dp), stringResource(R.string.search_retry), PaddingValues(6.dp), keyButtonStyle, onRetry)
        } else {
            // A block whose page is empty gets no title and no row. Each block's "more" key asks
            // onLoadMoreBlock for that block's own content type.
            searchResult.blocks.filter { it.page.data.isNotEmpty() }.forEach { block ->
                SectionTitle(contentTypeTitle(block.contentType))
                // A non-null nextCursor means another page exists. For example, a block whose page
                // has a null cursor shows its cards with no "more" key.
                ItemsRow(block.page.data, block.page.nextCursor != null, onItemClick) { onLoadMoreBlock(block.contentType) }
            }
            // The found videos come after every block and are loaded further through their own
            // callback, onLoadMoreResults, not onLoadMoreBlock.
            if (searchResult.items.data.isNotEmpty()) {
                SectionTitle(stringResource(R.string.search_videos))
                ItemsRow(searchResult.items.data, searchResult.items.nextCursor != null, onItemClick, onLoadMoreResults)
            }
        }
    }
}

@Composable
private fun SectionTitle(title: String) {
    // Every section heading uses headline1 in the primary text colour.
    Text(title, color = AppTheme.colors.textPrimary, style = AppTheme.typography.headline1)
}

/**
 * SHORT and SHORTS share one heading, and so do STUDIO_PROFILE and STUDIO. Any other type falls
 * back to the videos heading.
 */
@Composable
private fun contentTypeTitle(type: ContentType2): String = stringResource(
    when (type) {
        ContentType2.SERIES -> R.string.search_type_series
        ContentType2.GENERIC_COLLECTION -> R.string.search_type_collections
        ContentType2.SHORT, ContentType2.SHORTS -> R.string.search_type_shorts
        ContentType2.EVENT -> R.string.search_type_events
        ContentType2.CHANNEL -> R.string.search_type_channels
        ContentType2.STUDIO_PROFILE, ContentType2.STUDIO -> R.string.search_type_studios
        else -> R.string.search_videos
    }
)

/** A row of content cards, ended by a "more" key when [hasMore]. */
@Composable
private fun ItemsRow(items: List<OverviewItem>, hasMore: Boolean, onItemClick: (Any) -> Unit, onMore: () -> Unit) {
    // Items are spaced 12dp apart, while the category keys above use 8dp.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Items are keyed by id, and Compose requires keys to be unique within one lazy row, so
        // two cards with the same id in one page make it fail.
        items(items, key = { it.id }) { item -> ContentCard(item) { onItemClick(item) } }
        if (hasMore) {
            // The "more" key comes last and is 90dp tall, the same height as the cards.
            item(key = "more") {
                LabelledActionButton(Modifier.width(72.dp).height(90.dp), stringResource(R.string.search_more), PaddingValues(6.dp), keyButtonStyle, onMore)
            }
        }
    }
}

@Composable
private fun ContentCard(item: OverviewItem, onClick: () -> Unit) {
    // Each card is 160 by 90dp with no inner padding, so the image reaches its edges.
    ClickableCard(Modifier.width(160.dp).height(90.dp), PaddingValues(), keyButtonStyle, onClick) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomStart) {
            // The image is cropped to fill the card. It is drawn first, so the title sits on top
            // of it.
            AsyncImage(model = item.thumbnailUrl, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            // A long title is cut to one line with an ellipsis, placed at the bottom start by the
            // Box's alignment.
            Text(
                item.title,
                style = AppTheme.typography.body1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(6.dp),
            )
        }
    }
}
