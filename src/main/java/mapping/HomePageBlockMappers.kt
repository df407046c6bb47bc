/*
 * Turns home page API responses into the app's block, card, studio and video models. A block maps
 * its cards through toOverviewItem and its child blocks through itself, recursively. Cards and
 * blocks reach studios through toStudioProfile, and cards reach videos through toVideo. Absent
 * nested responses stay null, and empty strings and lists are mostly turned into null.
 */
package mapping

import app.home2.HomePageBlock
import app.model.HomePageBlockContentResponse
import app.model.HomePageBlockResponse
import app.model.StudioProfileResponse
import app.model.VideoResponse
import serializers.Pagination
import vn.norsato.seenow.tv.domain.model_v2.NamedImage
import vn.norsato.seenow.tv.domain.model_v2.Thumbnails
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.content.GradientColor
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.domain.model_v2.home_page.HomePageBlockTitle
import vn.norsato.seenow.tv.domain.model_v2.studio.Contact
import vn.norsato.seenow.tv.domain.model_v2.studio.Link
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioInformation
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

/**
 * A home page block as the app shows it. A block whose title is hidden (isBlockTitleVisible false)
 * keeps an empty title; the child blocks (a tabbed block's tabs) are mapped the same way.
 */
fun HomePageBlockResponse.toHomePageBlock(): HomePageBlock {
    // A null flag counts as shown: null gives true, and only an explicit false gives false.
    val titleShown = isBlockTitleVisible != false
    // When hidden, the whole title response is dropped, so its icon, text and description all map
    // to null.
    val blockTitle = title?.takeIf { titleShown }
    // The pagination keeps the server's next cursor unchanged, so the block's next page is fetched
    // from where this response ended.
    return HomePageBlock(
        id = id,
        layoutType = type,
        title = HomePageBlockTitle(blockTitle?.topIconURL, blockTitle?.text, blockTitle?.description, null),
        studioProfile = studioProfile?.toStudioProfile(),
        itemPagination = Pagination(contentPagination.contents.map { it.toOverviewItem() }, contentPagination.nextCursor),
        isTitleShown = titleShown,
        childBlocks = childBlocks.map { it.toHomePageBlock() },
    )
}

/** One card of a block: the content with the block's picture, title art and colours for it. */
fun HomePageBlockContentResponse.toOverviewItem(): OverviewItem {
    // A channel card shows the programme on air, the first one the block sends.
    val programme = content.programmes?.firstOrNull()
    // Timestamps and duration fall back from the content to its first programme or its video. For
    // example, a channel with no start time of its own takes the programme's start time.
    // Description HTML parts are joined, and an empty join becomes null. A missing age rating
    // becomes UNKNOWN.
    return OverviewItem(
        id = content.id,
        title = content.title.orEmpty(),
        thumbnailUrl = imageURL,
        labels = content.labels,
        contentType = contentType,
        titleArtUrl = titleArtURL,
        studioProfile = content.studioProfile?.toStudioProfile(),
        channel = null,
        viewCount = content.viewCount,
        liveViewCount = content.channel?.liveViewCount,
        overlayColorGradient = overlayColorGradient?.let { GradientColor(it.startColor, it.endColor) },
        startTimestamp = content.startTimestamp ?: programme?.startTime,
        stopTimestamp = content.endTimestamp ?: programme?.stopTime,
        duration = content.duration ?: content.video?.duration,
        publicationTimestamp = content.publicationTimestamp,
        productionTimestamp = content.productionTimestamp,
        isReminded = content.isReminded,
        shareURL = content.shareURL,
        playlistPosition = null,
        trailerPlayUrl = content.trailer?.playURL,
        teaserPlayUrl = content.teaser?.playURL,
        teaserVerticalPlayUrl = content.teaserVertical?.playURL,
        categories = content.categories,
        description = content.description.joinToString("") { it.html }.ifEmpty { null },
        video = content.video?.toVideo(),
        warningCriteria = emptyList(),
        programmeId = programme?.id,
        programmeTitle = programme?.title,
        programmeImageURL = programme?.thumbnailURL,
        isSaved = content.saved,
        liveImageURL = content.liveImageURL ?: content.channel?.liveImageURL,
        searchTerm = content.searchTerms,
        ageRating = content.ageRating ?: app.content.AgeRating.UNKNOWN,
        channelLogoURL = content.channel?.logoURL,
        itemCount = content.itemCount,
        catchUpEnabled = programme?.catchUpEnabled,
        number = content.channelNumber,
        imageURLs = imageURLs.map { NamedImage(it.name, it.url) },
        seriesInfo = content.seriesInfo?.let { SeriesInfo(it.id, it.episodeOffset) },
    )
}

/**
 * A null followed flag reads as not followed. An empty banner or share URL becomes null, though
 * the about tab still receives the raw share URL.
 */
fun StudioProfileResponse.toStudioProfile(): StudioProfile = StudioProfile(
    id = id,
    title = title,
    profileImageUrl = profileImageURL,
    followerCount = followerCount,
    isFollowed = followed == true,
    isVerified = isVerified,
    bannerImageUrl = bannerImageURL.ifEmpty { null },
    // The about tab: the introduction's HTML, the links and the contacts.
    aboutTab = description?.let { about ->
        StudioInformation(
            about.introduction.joinToString("") { it.html },
            about.links.map { Link(it.type, it.url) },
            about.contacts.map { Contact(it.type, it.detail) },
            shareURL,
        )
    },
    shareUrl = shareURL.ifEmpty { null },
)

/**
 * The preview base is the cue URL up to its last slash, for example "a/b/thumbs.vtt" gives "a/b".
 * A URL without a slash is its own base, and an empty URL gives no thumbnails.
 */
fun VideoResponse.toVideo() = Video(
    playUrl = playURL,
    duration = duration,
    isDrmEnabled = drmEnabled,
    selectorUrls = emptyList(),
    // The seek bar's previews: the cue file, whose sprites lie beside it.
    thumbnails = thumbnails.vttURL.takeIf { it.isNotEmpty() }?.let { Thumbnails(it, it.substringBeforeLast('/')) },
    drmLicenseToken = drmLicenseToken,
    lastWatchPosition = lastWatchPosition,
)
