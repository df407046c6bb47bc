/*
 * Describes a content item as delivered in responses: identity, playback, access requirements,
 * ratings, credits and viewer flags, with defaults for all but one property. A secondary
 * constructor takes two presence masks plus every property, checks that productionLocationCode
 * arrived and casts the untyped lists. The companion holds list serializers by element index. Both
 * serve VodResponseSerializer, which builds the object from decoded elements, and the extension
 * properties and type alias supply the names that serializer refers to.
 */
package app.model

import app.content.AgeRating
import app.content.ChannelType
import app.content.ContentLabel
import app.content.ContentType2
import app.json.strategy.FieldChecks
import app.serialization.ListSerializerAdapter
import app.serialization.SubscriptionPlanResponseSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

/**
 * A payload may omit any of the other 33 properties, but the primary constructor still needs
 * productionLocationCode passed explicitly, even as null.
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
) {
    /**
     * Used by VodResponseSerializer, which starts every element at its default: the masks only tell
     * whether productionLocationCode (element 33, bit 1 of [bitMask1]) was there, as it must be.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        bitMask0: Int, bitMask1: Int, id: String, commentCount: Int, requiredSubscriptions: List<*>, requiredProducts: List<*>,
        contentType: ContentType2, title: String, video: VideoResponse, description: List<*>, studioProfile: StudioProfile2,
        viewCount: Int, publicationTimestamp: Long, productionTimestamp: Long?, shareURL: String, categories: List<*>,
        likeCount: Int, commentEnabled: Boolean, labels: List<*>, ageRating: AgeRating, warningCriteria: List<*>,
        imdbRating: Float?, seenowRating: Float?, seenowRatingCount: Int, credits: List<*>, trailer: VideoResponse?,
        teaser: VideoResponse?, teaserVertical: VideoResponse?, liked: Boolean, saved: Boolean, rated: Boolean,
        imageURL: String, hashTags: List<*>, errorCode: ChannelType?, seriesInfo: SeriesInfoResponse?, productionLocationCode: String?,
    ) : this(
        id, commentCount, requiredSubscriptions as List<SubscriptionPlanResponse>, requiredProducts as List<ProductResponse>,
        contentType, title, video, description as List<RichTextBlockResponse>, studioProfile, viewCount, publicationTimestamp,
        productionTimestamp, shareURL, categories as List<String>, likeCount, commentEnabled, labels as List<ContentLabel>,
        ageRating, warningCriteria as List<String>, imdbRating, seenowRating, seenowRatingCount, credits as List<CreditResponse>,
        trailer, teaser, teaserVertical, liked, saved, rated, imageURL, hashTags as List<String>, errorCode, seriesInfo,
        run {
            // With bitMask1 = 2 or 3 the check passes. With 0 or 1 the field never arrived, and
            // FieldChecks is called with the mask, the expected bit 2 and the serializer's
            // descriptor.
            if (bitMask1 and 2 == 0) FieldChecks.throwMissingFieldException(bitMask1, 2, VodResponseSerializer.descriptor)
            // When the bit is set, the decoded value is passed on as is, null included.
            productionLocationCode
        },
    )

    /**
     * The array is built once, when the companion is first used. Its size 34 matches the element
     * count, one slot for each index from 0 to 33.
     */
    companion object {
        /** The list elements' serializers by element index (2, 3, 7, 13, 16, 18, 22, 30), as VodResponseSerializer reads them. */
        val serializers: Array<KSerializer<*>> = Array(34) {
            // Indices 2, 3, 7, 16 and 22 get adapters for their own element types. Every other
            // index, among them 13, 18 and 30, gets a String list adapter, which fits categories,
            // warningCriteria and hashTags.
            when (it) {
                // Subscription plans go through a newly created SubscriptionPlanResponseSerializer
                // from app.serialization.
                2 -> ListSerializerAdapter(SubscriptionPlanResponseSerializer())
                3 -> ListSerializerAdapter(ProductResponse.serializer())
                7 -> ListSerializerAdapter(RichTextBlockResponse.serializer())
                16 -> ListSerializerAdapter(ContentLabel.serializer())
                22 -> ListSerializerAdapter(CreditResponse.serializer())
                else -> ListSerializerAdapter(String.serializer())
            }
        }
    }
}

/** The nested responses' serializers under the property name VodResponseSerializer reads. */
val VideoResponse.Companion.serializer: KSerializer<VideoResponse> get() = serializer()
/**
 * Each read calls the companion's serializer() again, so callers reach it as a property instead of
 * a function.
 */
val StudioProfileResponse.Companion.serializer: KSerializer<StudioProfileResponse> get() = serializer()
val SeriesInfoResponse.Companion.serializer: KSerializer<SeriesInfoResponse> get() = serializer()

/** The VOD response under the name its serializer uses. */
typealias VodResponse = VODResponse
