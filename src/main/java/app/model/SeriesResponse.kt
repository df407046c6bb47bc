/*
 * Defines the serializable series payload with thirty-four elements, all defaulted except
 * productionLocationCode. A secondary constructor takes presence bitmasks from
 * SeriesResponseSerializer. Element index n maps to bit n of seen1 for indices 0 to 31, and to bit
 * n minus 32 of seen2 beyond that. A clear bit replaces the argument with the property's default.
 * List properties go through ListSerializerAdapter, and the companion holds one instance of it per
 * index.
 */
package app.model

import app.content.AgeRating
import app.content.ChannelType
import app.serialization.ListSerializerAdapter
import app.json.strategy.FieldChecks
import app.serialization.SubscriptionPlanResponseSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

/**
 * productionLocationCode has no default, so Kotlin callers must pass it, though null is allowed.
 * In the bitmask constructor, its absence (element 33, bit value 2 of seen2) raises a
 * missing-field error through FieldChecks, while a present null is accepted. Example: seen1 = 17
 * sets bit values 1 and 16, so id and title (indices 0 and 4) come from the arguments and the
 * other non-null elements take defaults. hashTags at index 31 uses the sign bit, Int.MIN_VALUE.
 * Nullable elements such as imdbRating pass through unchecked, since their default is null.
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
) {
    /** Used by SeriesResponseSerializer: elements whose bit is clear in [seen1]/[seen2] take their defaults; productionLocationCode must be present. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen1: Int, seen2: Int, id: String?, commentCount: Int, requiredSubscriptions: List<*>?, requiredProducts: List<*>?, title: String?, description: List<*>?, ageRating: AgeRating?, warningCriteria: List<*>?, imdbRating: Float?, seenowRating: Float?, seenowRatingCount: Int, categories: List<*>?, expectedTotalEpisodes: Int, studioProfile: StudioProfile?, credits: List<*>?, publicationTimestamp: Long, productionTimestamp: Long?, lastUpdatedTimestamp: Long?, trailer: VideoResponse?, teaser: VideoResponse?, teaserVertical: VideoResponse?, imageURL: String?, episodeCount: Int, currentEpisode: EpisodeResponse?, shareURL: String?, viewCount: Int, likeCount: Int, liked: Boolean, saved: Boolean, rated: Boolean, commentEnabled: Boolean, hashTags: List<*>?, errorCode: ChannelType?, productionLocationCode: String?) : this(
        if (seen1 and 1 == 0) "" else id!!,
        if (seen1 and 2 == 0) 0 else commentCount,
        if (seen1 and 4 == 0) listOf() else requiredSubscriptions as List<SubscriptionPlanResponse>,
        if (seen1 and 8 == 0) listOf() else requiredProducts as List<ProductResponse>,
        if (seen1 and 16 == 0) "" else title!!,
        if (seen1 and 32 == 0) listOf() else description as List<RichTextBlockResponse>,
        if (seen1 and 64 == 0) AgeRating.UNKNOWN else ageRating!!,
        if (seen1 and 128 == 0) listOf() else warningCriteria as List<String>,
        imdbRating,
        seenowRating,
        if (seen1 and 1024 == 0) 0 else seenowRatingCount,
        if (seen1 and 2048 == 0) listOf() else categories as List<String>,
        if (seen1 and 4096 == 0) 0 else expectedTotalEpisodes,
        if (seen1 and 8192 == 0) StudioProfile() else studioProfile!!,
        if (seen1 and 16384 == 0) listOf() else credits as List<CreditResponse>,
        if (seen1 and 32768 == 0) 0 else publicationTimestamp,
        productionTimestamp,
        lastUpdatedTimestamp,
        trailer,
        teaser,
        teaserVertical,
        if (seen1 and 2097152 == 0) "" else imageURL!!,
        if (seen1 and 4194304 == 0) 0 else episodeCount,
        currentEpisode,
        if (seen1 and 16777216 == 0) "" else shareURL!!,
        if (seen1 and 33554432 == 0) 0 else viewCount,
        if (seen1 and 67108864 == 0) 0 else likeCount,
        if (seen1 and 134217728 == 0) false else liked,
        if (seen1 and 268435456 == 0) false else saved,
        if (seen1 and 536870912 == 0) false else rated,
        if (seen1 and 1073741824 == 0) false else commentEnabled,
        if (seen1 and Int.MIN_VALUE == 0) listOf() else hashTags as List<String>,
        errorCode,
        run { if (seen2 and 2 == 0) FieldChecks.throwMissingFieldException(seen2, 2, SeriesResponseSerializer.descriptor); productionLocationCode },
    )

    // There is one slot per element number, 34 in all. The lambda runs once per index, so each
    // slot holds its own adapter instance.
    companion object {
        /** The list elements' serializers by element index (2, 3, 5, 7, 11, 14, 31), as SeriesResponseSerializer reads them. */
        val serializers: Array<KSerializer<*>> = Array(34) {
            // The else branch covers the string lists at 7 (warningCriteria), 11 (categories) and
            // 31 (hashTags). It also fills every remaining slot with the same kind of string-list
            // adapter.
            when (it) {
                // Indices 2, 3, 5 and 14 are requiredSubscriptions, requiredProducts, description
                // and credits. Each wraps its element serializer in ListSerializerAdapter, and
                // SubscriptionPlanResponseSerializer is constructed here rather than taken from a
                // companion.
                2 -> ListSerializerAdapter(SubscriptionPlanResponseSerializer())
                3 -> ListSerializerAdapter(ProductResponse.serializer())
                5 -> ListSerializerAdapter(RichTextBlockResponse.serializer())
                14 -> ListSerializerAdapter(CreditResponse.serializer())
                else -> ListSerializerAdapter(String.serializer())
            }
        }
    }
}
