/*
 * Holds one search result as a serializable record in which every one of its 27 properties has a
 * default value. A companion extension supplies list serializers by element index. That extension
 * is a getter with no backing field, so each read builds a new table of serializers.
 */
package app.model

import app.content.AgeRating
import app.content.ContentLabel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

@Serializable
data class SearchContent(
    val id: String = "",
    val title: String = "",
    val imageURL: String? = null,
    val studioProfile: StudioProfile2? = null,
    val duration: Long? = null,
    val video: VideoResponse? = null,
    val viewCount: Int? = null,
    val publicationTimestamp: Long? = null,
    val productionTimestamp: Long? = null,
    val playURL: String? = null,
    val profileImageURL: String? = null,
    val labels: List<ContentLabel> = emptyList(),
    val ageRating: AgeRating? = null,
    val seriesInfo: SeriesInfoResponse? = null,
    val startTimestamp: Long? = null,
    val isReminded: Boolean? = null,
    val description: List<RichTextBlockResponse> = emptyList(),
    val categories: List<String> = emptyList(),
    val channel: ChannelResponse? = null,
    val logoURL: String? = null,
    val programmes: List<ProgrammeResponse>? = null,
    val startTime: Long? = null,
    val stopTime: Long? = null,
    val notificationOn: Boolean? = null,
    val thumbnailURL: String? = null,
    val itemCount: Int? = null,
    val catchUpEnabled: Boolean? = null
) {
    /**
     * The empty companion exists so the serializers extension property has a receiver.
     */
    companion object {}

}

/**
 * The list elements' serializers by element index (labels, description, categories, programmes), as
 * SearchContentSerializer reads them; the other elements name their serializers there and never read
 * this table.
 */
val SearchContent.Companion.serializers: Array<KSerializer<*>>
    get() = Array(27) {
        // Index 17, categories, lands in the else branch, which matches its List<String> type.
        when (it) {
            11 -> ListSerializer(ContentLabel.serializer())
            16 -> ListSerializer(RichTextBlockResponse.serializer())
            20 -> ListSerializer(ProgrammeResponse.serializer())
            else -> ListSerializer(String.serializer())
        }
    }
