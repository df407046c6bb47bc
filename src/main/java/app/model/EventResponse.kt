/*
 * Declares the event model that kotlinx.serialization reads and writes, together with per-index
 * serializers for its three list properties.
 */
package app.model

import app.content.AgeRating
import app.content.ChannelType
import app.content.EventType
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

/**
 * Every property has a default, so input may omit any key. The three list properties are read and
 * written through ListSerializerAdapter instead of the plain list serializer.
 */
@Serializable
data class EventResponse(
    val id: String = "",
    val title: String = "",
    val imageUrl: String = "",
    val startTimestamp: Long = 0,
    val duration: Long = 0,
    val catchUpDuration: Long? = null,
    val liveChatEnabled: Boolean? = null,
    val likeCount: Int? = null,
    val isLiked: Boolean = false,
    val shareURL: String = "",
    @Serializable(with = ListSerializerAdapter::class)
    val warningCriteria: List<String> = emptyList(),
    @Serializable(with = ListSerializerAdapter::class)
    val description: List<RichTextBlockResponse> = emptyList(),
    @Serializable(with = ListSerializerAdapter::class)
    val categories: List<String> = emptyList(),
    val studioProfile: StudioProfileResponse = StudioProfileResponse(),
    val channel: ChannelResponse = ChannelResponse(),
    val errorCode: ChannelType? = null,
    val peakViewCount: Int? = null,
    val isReminded: Boolean? = null,
    val type: EventType = EventType.TELEVISION,
    val ageRating: AgeRating = AgeRating.UNKNOWN,
    val featured: Boolean? = null,
) {
    /**
     * Counting properties in declaration order puts warningCriteria at 10, description at 11 and
     * categories at 12. That is why only slot 11 wraps RichTextBlockResponse. The cast changes
     * only the static type, so each slot still handles only its own element type.
     */
    companion object {
        /** The list elements' serializers by element index (10 to 12), as EventResponseSerializer reads them. */
        @Suppress("UNCHECKED_CAST")
        val childSerializers: Array<KSerializer<Any?>> = Array(13) {
            (if (it == 11) ListSerializerAdapter(RichTextBlockResponse.serializer()) else ListSerializerAdapter(String.serializer())) as KSerializer<Any?>
        }
    }
}

/** An event under the name its pagination serializer uses. */
typealias EventItem = EventResponse
