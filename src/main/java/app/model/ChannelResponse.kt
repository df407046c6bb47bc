/*
 * Defines the serializable channel model, with a default for every field, plus a second
 * constructor that a serializer calls with a bitmask of the elements it actually decoded. The
 * decoder sets bit 1 shl i for each element i it reads and then calls that constructor, which puts
 * the default back wherever a bit is clear. The companion builds the element serializers lazily,
 * in the same order as the fields. Field order, bit positions and serializer indices must
 * therefore stay in step.
 */
package app.model

import app.content.ChannelType
import app.content.ContentLabel
import app.content.Partner
import app.serialization.ListSerializerAdapter
import app.serialization.SubscriptionPlanResponseSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import app.content.DataErrorCodeSerializer
import app.content.PartnerSerializer
import app.serialization.ChildSerializers

/**
 * Element i is the i-th constructor parameter and owns bit 1 shl i, from id at bit 1 to
 * highestCampaign at bit 262144. For example, seen0 = 3 keeps only id and title, so video becomes
 * ChannelVideoResponse() and partner becomes Partner.UNKNOWN. When a bit is set, the non-null
 * parameters go through !!, so passing null for them throws NullPointerException. The list casts
 * are unchecked, so a wrong element type surfaces only when an element is read.
 */
@Serializable
data class ChannelResponse(
    val id: String = "",
    val title: String = "",
    val labels: List<ContentLabel> = emptyList(),
    val number: Int? = null,
    val logoURL: String? = null,
    @Serializable(with = ListSerializerAdapter::class) val programmes: List<ProgrammeResponse> = emptyList(),
    val video: ChannelVideoResponse = ChannelVideoResponse(),
    val canCatchUp: Boolean? = null,
    val canStartOver: Boolean? = null,
    val isFavorite: Boolean? = null,
    val p2pEnabled: Boolean? = null,
    val liveViewCount: Int? = null,
    val liveImageURL: String? = null,
    val errorCode: ChannelType? = null,
    val studioProfile: StudioProfileResponse = StudioProfileResponse(),
    @Serializable(with = ListSerializerAdapter::class) val requiredSubscriptions: List<@Serializable(with = SubscriptionPlanResponseSerializer::class) SubscriptionPlanResponse> = emptyList(),
    @Serializable(with = ListSerializerAdapter::class) val requiredProducts: List<ProductResponse> = emptyList(),
    val partner: Partner = Partner.UNKNOWN,
    val highestCampaign: ChannelCampaign? = null
) {
    /** Used by ChannelResponseSerializer: elements whose bit is clear in [seen0] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen0: Int, id: String?, title: String?, labels: List<*>?, number: Int?, logoURL: String?, programmes: List<*>?, video: ChannelVideoResponse?, canCatchUp: Boolean?, canStartOver: Boolean?, isFavorite: Boolean?, p2pEnabled: Boolean?, liveViewCount: Int?, liveImageURL: String?, errorCode: ChannelType?, studioProfile: StudioProfileResponse?, requiredSubscriptions: List<*>?, requiredProducts: List<*>?, partner: Partner?, highestCampaign: ChannelCampaign?) : this(
        if (seen0 and 1 == 0) "" else id!!,
        if (seen0 and 2 == 0) "" else title!!,
        if (seen0 and 4 == 0) emptyList() else labels as List<ContentLabel>,
        if (seen0 and 8 == 0) null else number,
        if (seen0 and 16 == 0) null else logoURL,
        if (seen0 and 32 == 0) emptyList() else programmes as List<ProgrammeResponse>,
        if (seen0 and 64 == 0) ChannelVideoResponse() else video!!,
        if (seen0 and 128 == 0) null else canCatchUp,
        if (seen0 and 256 == 0) null else canStartOver,
        if (seen0 and 512 == 0) null else isFavorite,
        if (seen0 and 1024 == 0) null else p2pEnabled,
        if (seen0 and 2048 == 0) null else liveViewCount,
        if (seen0 and 4096 == 0) null else liveImageURL,
        if (seen0 and 8192 == 0) null else errorCode,
        if (seen0 and 16384 == 0) StudioProfileResponse() else studioProfile!!,
        if (seen0 and 32768 == 0) emptyList() else requiredSubscriptions as List<SubscriptionPlanResponse>,
        if (seen0 and 65536 == 0) emptyList() else requiredProducts as List<ProductResponse>,
        if (seen0 and 131072 == 0) Partner.UNKNOWN else partner!!,
        if (seen0 and 262144 == 0) null else highestCampaign,
    )

    /**
     * Holds no other state; the single member is the serializer list below.
     */
    companion object {
        /**
         * The list elements' serializers by element index, as ChannelResponseSerializer reads them.
         * Built at first use: built with the class, it started ProgrammeResponse's serializer, whose
         * own start needs this class, and two threads decoding both at once deadlocked.
         */
        val serializers by lazy {
            // Nineteen entries, one per field and in field order. Index 13 pairs
            // DataErrorCodeSerializer with the errorCode field. Indices 5, 15 and 16 wrap their
            // element serializers in ListSerializerAdapter, matching the annotations on those
            // fields. Inserting an entry shifts every later index and bit the serializer relies
            // on.
            ChildSerializers.of(
            String.serializer(), String.serializer(), ListSerializer(ContentLabel.serializer()), Int.serializer().nullable,
            String.serializer().nullable, ListSerializerAdapter(ProgrammeResponse.serializer()), ChannelVideoResponse.serializer(),
            Boolean.serializer().nullable, Boolean.serializer().nullable, Boolean.serializer().nullable, Boolean.serializer().nullable,
            Int.serializer().nullable, String.serializer().nullable, DataErrorCodeSerializer.nullable, StudioProfileResponseSerializer,
            ListSerializerAdapter(SubscriptionPlanResponseSerializer()), ListSerializerAdapter(ProductResponse.serializer()),
            PartnerSerializer, ChannelCampaign.serializer().nullable,
        )
        }
    }
}
