package search2

import app.content.ContentType2
import app.model.SearchItemPaginationResponse
import app.model.SearchResultContentResponse
import serializers.Pagination
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/** The results of one content type and the cursor of their next page. */
data class SearchResultBlock(
    val contentType: ContentType2,
    val page: Pagination<OverviewItem>,
)

/**
 * What a search found for [keyword]: one block per content type, and [items], the video page that
 * grows with "load more".
 */
data class SearchResult(
    val keyword: String = "",
    val blocks: List<SearchResultBlock> = emptyList(),
    val items: Pagination<OverviewItem> = emptyPage(),
) {
    /** True when no block and no page holds an item (a search that found nothing). */
    fun isEmpty(): Boolean = items.data.isEmpty() && blocks.all { it.page.data.isEmpty() }
}

fun emptyPage(): Pagination<OverviewItem> = Pagination(emptyList(), null, null)

/** The page after [current]: its items followed by [next]'s, and [next]'s cursor. */
fun appendPage(current: Pagination<OverviewItem>, next: Pagination<OverviewItem>): Pagination<OverviewItem> =
    Pagination(current.data + next.data, next.nextCursor, next.total ?: current.total)

fun SearchItemPaginationResponse.toPagination(): Pagination<OverviewItem> =
    Pagination(items.map { it.toOverviewItem() }, nextCursor, null)

/** A found item as the content cards show it (and as a click opens it). */
fun SearchResultContentResponse.toOverviewItem(): OverviewItem = OverviewItem(
    id = content.id,
    title = content.title,
    thumbnailUrl = content.thumbnailURL ?: content.imageURL,
    labels = content.labels,
    contentType = contentType,
    titleArtUrl = null,
    studioProfile = null,
    channel = null,
    viewCount = content.viewCount,
    liveViewCount = null,
    overlayColorGradient = null,
    startTimestamp = content.startTime ?: content.startTimestamp,
    stopTimestamp = content.stopTime,
    duration = duration,
    publicationTimestamp = content.publicationTimestamp,
    productionTimestamp = content.productionTimestamp,
    isReminded = content.isReminded,
    shareURL = null,
    playlistPosition = null,
    teaserPlayUrl = null,
    teaserVerticalPlayUrl = null,
    categories = content.categories,
    description = content.description.joinToString("\n") { it.html }.ifBlank { null },
    warningCriteria = emptyList(),
    channelLogoURL = content.logoURL,
    itemCount = content.itemCount,
    catchUpEnabled = content.catchUpEnabled,
)
