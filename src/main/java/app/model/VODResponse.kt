package app.model

import app.content.AgeRating
import app.content.ChannelType
import app.content.ContentLabel
import app.content.ContentType2
import kotlinx.serialization.Serializable

/**
 * Every field except productionLocationCode has a default, so a payload missing any of them still
 * decodes: text to "", counts and publicationTimestamp to 0, lists to empty, enums to UNKNOWN. The
 * nullable fields (productionTimestamp, ratings, trailer, teasers, errorCode, seriesInfo) stay
 * null when absent, so null means the field was not sent.
 */
@Serializable
data class VODResponse(
    val id: String = "",
    val commentCount: Int = 0,
    val requiredSubscriptions: List<SubscriptionPlanResponse> = emptyList(),
    val requiredProducts: List<ProductResponse> = emptyList(),
    val contentType: ContentType2 = ContentType2.UNKNOWN,
    val title: String = "",
    val video: VideoResponse = VideoResponse(),
    val description: List<RichTextBlockResponse> = emptyList(),
    val studioProfile: StudioProfile2 = StudioProfile2(),
    val viewCount: Int = 0,
    val publicationTimestamp: Long = 0,
    val productionTimestamp: Long? = null,
    val shareURL: String = "",
    val categories: List<String> = emptyList(),
    val likeCount: Int = 0,
    val commentEnabled: Boolean = false,
    val labels: List<ContentLabel> = emptyList(),
    val ageRating: AgeRating = AgeRating.UNKNOWN,
    val warningCriteria: List<String> = emptyList(),
    val imdbRating: Float? = null,
    val seenowRating: Float? = null,
    val seenowRatingCount: Int = 0,
    val credits: List<CreditResponse> = emptyList(),
    val trailer: VideoResponse? = null,
    val teaser: VideoResponse? = null,
    val teaserVertical: VideoResponse? = null,
    val liked: Boolean = false,
    val saved: Boolean = false,
    val rated: Boolean = false,
    val imageURL: String = "",
    val hashTags: List<String> = emptyList(),
    val errorCode: ChannelType? = null,
    val seriesInfo: SeriesInfoResponse? = null,
    // Required in the payload, but may be null.
    val productionLocationCode: String?
)

/** The VOD response under the name its serializer uses. */
typealias VodResponse = VODResponse
