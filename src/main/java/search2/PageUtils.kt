package search2

import app.model.CategoryResponse
import app.model.VODResponse
import app.model.serializers.Category
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import serializers.Pagination
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/** A page of videos: the popular videos of the search page, or the videos a search found. */
typealias TrendingPage = Pagination<OverviewItem>

/** The pages the search screen grows. */
object PageUtils {
    fun emptyPage(): TrendingPage = search2.emptyPage()

    fun emptyPagination(): TrendingPage = search2.emptyPage()

    /** [current]'s items followed by [next]'s, with [next]'s cursor. */
    fun mergePages(current: TrendingPage, next: TrendingPage): TrendingPage = appendPage(current, next)
}

/** The search page's categories, as the category buttons show them. */
fun toCategoryList(categories: List<CategoryResponse>): PersistentList<Category> =
    categories.map { Category(it.id, it.title, it.icon ?: it.imageURL) }.toPersistentList()

/** A popular video as the content cards show it. */
fun VODResponse.toOverviewItem(): OverviewItem = OverviewItem(
    id = id,
    title = title,
    thumbnailUrl = imageURL.ifBlank { null },
    labels = labels,
    contentType = contentType,
    titleArtUrl = null,
    studioProfile = null,
    channel = null,
    viewCount = viewCount,
    liveViewCount = null,
    overlayColorGradient = null,
    startTimestamp = null,
    stopTimestamp = null,
    duration = video.duration,
    publicationTimestamp = publicationTimestamp,
    productionTimestamp = productionTimestamp,
    isReminded = null,
    shareURL = shareURL,
    playlistPosition = null,
    teaserPlayUrl = null,
    teaserVerticalPlayUrl = null,
    categories = categories,
    description = description.joinToString("\n") { it.html }.ifBlank { null },
    warningCriteria = warningCriteria,
    ageRating = ageRating,
)
