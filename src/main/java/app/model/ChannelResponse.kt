package app.model

import app.content.ChannelType
import app.content.ContentLabel
import app.content.Partner
import app.serialization.ListSerializerAdapter
import app.serialization.SubscriptionPlanResponseSerializer
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any of them may be absent from the input. The three list
 * properties go through ListSerializerAdapter, and each requiredSubscriptions entry is read by
 * SubscriptionPlanResponseSerializer into a String.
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
    @Serializable(with = ListSerializerAdapter::class) val requiredSubscriptions: List<@Serializable(with = SubscriptionPlanResponseSerializer::class) String> = emptyList(),
    @Serializable(with = ListSerializerAdapter::class) val requiredProducts: List<ProductResponse> = emptyList(),
    val partner: Partner = Partner.UNKNOWN,
    val highestCampaign: ChannelCampaign? = null
)
