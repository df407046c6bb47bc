/*
 * Holds an episode decoded from a serialized response. Every property has a default except
 * productionLocationCode, which has none. The secondary constructor takes a bitmask named seen,
 * where bit i is set when element i was read. For every clear bit it substitutes the same default
 * the primary constructor declares. CHILD_SERIALIZERS lists the element serializers in that same
 * index order, so bit positions, constructor parameters and list entries must stay aligned
 * whenever a property is added, removed or moved.
 */
package app.model

import app.content.AgeRating
import app.content.ChannelType
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import app.content.AgeRatingSerializer
import app.content.DataErrorCodeSerializer
import app.json.strategy.FieldChecks
import app.serialization.ChildSerializers
import app.serialization.ListSerializerAdapter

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
) {
    /** Used by EpisodeResponseSerializer: elements whose bit is clear in [seen] take their defaults; productionLocation is required. */
    @Suppress("UNCHECKED_CAST")
    constructor(
        seen: Int, id: String?, commentCount: Int, seriesID: String?, offset: Int, title: String?, description: List<*>?,
        imageURL: String?, video: VideoResponse?, studioProfile: StudioProfileResponse?, shareURL: String?,
        publicationTimestamp: Long, viewCount: Int, likeCount: Int, liked: Boolean, saved: Boolean, commentEnabled: Boolean,
        ageRating: AgeRating?, warningCriteria: List<*>?, errorCode: ChannelType?, productionLocationCode: String?,
    ) : this(
        run {
            // Bit 19 (0x80000) belongs to productionLocationCode, the only element without a
            // default. This check runs before any other argument is evaluated. A mask such as
            // 0x00001, with bit 19 clear, therefore reaches FieldChecks.throwMissingFieldException
            // with the mask, the required bit and the serializer's descriptor.
            if (seen and 0x80000 == 0) {
                FieldChecks.throwMissingFieldException(seen, 0x80000, EpisodeResponseSerializer.descriptor)
            }
            // A set bit requires a non-null argument: a null id with bit 0 set fails this !! with
            // a NullPointerException. For seen = 0x80005 (bits 0, 2 and 19), id and seriesID come
            // from the arguments, while commentCount becomes 0 and title becomes empty. The
            // nullable ageRating and errorCode pass through unchecked. The two list casts do not
            // verify element types.
            if (seen and 1 == 0) "" else id!!
        },
        if (seen and (1 shl 1) == 0) 0 else commentCount,
        if (seen and (1 shl 2) == 0) "" else seriesID!!,
        if (seen and (1 shl 3) == 0) 0 else offset,
        if (seen and (1 shl 4) == 0) "" else title!!,
        if (seen and (1 shl 5) == 0) emptyList() else description as List<RichTextBlockResponse>,
        if (seen and (1 shl 6) == 0) "" else imageURL!!,
        if (seen and (1 shl 7) == 0) VideoResponse() else video!!,
        if (seen and (1 shl 8) == 0) StudioProfileResponse() else studioProfile!!,
        if (seen and (1 shl 9) == 0) "" else shareURL!!,
        if (seen and (1 shl 10) == 0) 0 else publicationTimestamp,
        if (seen and (1 shl 11) == 0) 0 else viewCount,
        if (seen and (1 shl 12) == 0) 0 else likeCount,
        if (seen and (1 shl 13) == 0) false else liked,
        if (seen and (1 shl 14) == 0) false else saved,
        if (seen and (1 shl 15) == 0) false else commentEnabled,
        if (seen and (1 shl 16) == 0) null else ageRating,
        if (seen and (1 shl 17) == 0) emptyList() else warningCriteria as List<String>,
        if (seen and (1 shl 18) == 0) null else errorCode,
        productionLocationCode,
    )

    /**
     * Holds twenty serializers for elements 0 to 19. Index 5 and index 17 wrap their element
     * serializers in ListSerializerAdapter. The three nullable properties (ageRating, errorCode,
     * productionLocationCode) use nullable serializers, so an explicit null in input is accepted
     * for them.
     */
    companion object {
        /** The element serializers by element index, as EpisodeResponseSerializer reads them. */
        val CHILD_SERIALIZERS = ChildSerializers.of(
            String.serializer(), Int.serializer(), String.serializer(), Int.serializer(), String.serializer(),
            ListSerializerAdapter(RichTextBlockResponseSerializer), String.serializer(), VideoResponseSerializer,
            StudioProfileResponseSerializer, String.serializer(), Long.serializer(), Int.serializer(), Int.serializer(),
            Boolean.serializer(), Boolean.serializer(), Boolean.serializer(), AgeRatingSerializer.nullable,
            ListSerializerAdapter(String.serializer()), DataErrorCodeSerializer.nullable, String.serializer().nullable,
        )
    }
}
