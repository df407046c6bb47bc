package app.model

import app.content.AgeRating
import app.content.ChannelType
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * Every property except productionLocationCode has a default, so any other key may be missing from
 * the input. productionLocationCode has no default, so its key must be present, though its value
 * may be null. Nullable ratings and timestamps stay null when absent, while publicationTimestamp
 * falls back to zero.
 */
@Serializable
data class SeriesResponse constructor(
    val id: String = "",
    val commentCount: Int = 0,
    @Serializable(with = ListSerializerAdapter::class)
    val requiredSubscriptions: List<SubscriptionPlanResponse> = listOf(),
    @Serializable(with = ListSerializerAdapter::class)
    val requiredProducts: List<ProductResponse> = listOf(),
    val title: String = "",
    @Serializable(with = ListSerializerAdapter::class)
    val description: List<RichTextBlockResponse> = listOf(),
    val ageRating: AgeRating = AgeRating.UNKNOWN,
    @Serializable(with = ListSerializerAdapter::class)
    val warningCriteria: List<String> = listOf(),
    val imdbRating: Float? = null,
    val seenowRating: Float? = null,
    val seenowRatingCount: Int = 0,
    @Serializable(with = ListSerializerAdapter::class)
    val categories: List<String> = listOf(),
    val expectedTotalEpisodes: Int = 0,
    val studioProfile: StudioProfile = StudioProfile(),
    @Serializable(with = ListSerializerAdapter::class)
    val credits: List<CreditResponse> = listOf(),
    val publicationTimestamp: Long = 0,
    val productionTimestamp: Long? = null,
    val lastUpdatedTimestamp: Long? = null,
    val trailer: VideoResponse? = null,
    val teaser: VideoResponse? = null,
    val teaserVertical: VideoResponse? = null,
    val imageURL: String = "",
    val episodeCount: Int = 0,
    val currentEpisode: EpisodeResponse? = null,
    val shareURL: String = "",
    val viewCount: Int = 0,
    val likeCount: Int = 0,
    val liked: Boolean = false,
    val saved: Boolean = false,
    val rated: Boolean = false,
    val commentEnabled: Boolean = false,
    @Serializable(with = ListSerializerAdapter::class)
    val hashTags: List<String> = listOf(),
    val errorCode: ChannelType? = null,
    val productionLocationCode: String?,
)
