package app.model

import app.content.AgeRating
import app.content.ContentLabel
import app.serialization.ElementListSerializer
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a missing key decodes to null, false or an empty value instead of
 * failing; description and categories use ElementListSerializer rather than the default list
 * serializer.
 */
@Serializable
data class HomePageBlockContent(
    val id: String = "",
    val title: String? = null,
    @Serializable(with = ElementListSerializer::class)
    val description: List<DescriptionResponse> = emptyList(),
    @Serializable(with = ElementListSerializer::class)
    val categories: List<String> = emptyList(),
    val channel: ChannelResponse? = null,
    val programmes: List<ProgrammeResponse>? = null,
    val studioProfile: StudioProfileResponse? = null,
    val viewCount: Int? = null,
    val startTimestamp: Long? = null,
    val endTimestamp: Long? = null,
    val duration: Long? = null,
    val publicationTimestamp: Long? = null,
    val productionTimestamp: Long? = null,
    val isReminded: Boolean? = null,
    val video: VideoResponse? = null,
    val trailer: VideoResponse? = null,
    val teaser: VideoResponse? = null,
    val teaserVertical: VideoResponse? = null,
    val searchTerms: String? = null,
    val shortPlayURL: String? = null,
    val liveImageURL: String? = null,
    val shareURL: String? = null,
    val saved: Boolean = false,
    val ageRating: AgeRating? = null,
    val labels: List<ContentLabel> = emptyList(),
    val itemCount: Int? = null,
    val channelNumber: Int? = null,
    val seriesInfo: SeriesInfoResponse? = null,
)
