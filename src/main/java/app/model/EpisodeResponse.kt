package app.model

import app.content.AgeRating
import app.content.ChannelType
import kotlinx.serialization.Serializable

/**
 * productionLocationCode has no default, so it must be passed by every caller. Decoding fails when
 * that key is absent, unlike all the other fields.
 */
@Serializable
data class EpisodeResponse(
    val id: String = "",
    val commentCount: Int = 0,
    val seriesID: String = "",
    val offset: Int = 0,
    val title: String = "",
    val description: List<RichTextBlockResponse> = emptyList(),
    val imageURL: String = "",
    val video: VideoResponse = VideoResponse(),
    val studioProfile: StudioProfileResponse = StudioProfileResponse(),
    val shareURL: String = "",
    val publicationTimestamp: Long = 0,
    val viewCount: Int = 0,
    val likeCount: Int = 0,
    val liked: Boolean = false,
    val saved: Boolean = false,
    val commentEnabled: Boolean = false,
    val ageRating: AgeRating? = null,
    val warningCriteria: List<String> = emptyList(),
    val errorCode: ChannelType? = null,
    val productionLocationCode: String?,
)
