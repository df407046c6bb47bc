/*
 * Holds the data for one live event: its channel, timing, viewer and like counts, access
 * requirements, ratings, labels and categories. It is a data class with read-only properties and
 * no behaviour of its own.
 */
package app.content.serializers

import app.content.AccessTier as ChannelType
import app.content.AgeRating
import app.model.serializers.Category as EventCategory
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan as AppTvSubscriptionProduct
import app.content.EventType
import app.content.Partner
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile
import vn.norsato.seenow.tv.domain.model_v2.tv.ChannelCampaignEntity

/**
 * As a data class it derives equals, hashCode and copy from every constructor property.
 * requiredSubscriptions and requiredProducts are ArrayLists, so changing their contents after
 * construction changes those results, and copy shares the same list instances.
 */
data class LiveEvent(
    val id: String,

    val channelId: String,

    val channelName: String,

    val channelPartner: Partner,

    val title: String,

    val liveViewCount: Int?,

    val startTimestamp: Long,

    val isReminded: Boolean,

    val shareUrl: String,

    val liveVideo: Video,

    val isP2pEnabled: Boolean,

    val peakViewCount: Int,

    val thumbnailUrl: String,

    val liveImageUrl: String?,

    val warningCriterias: List<AgeRating>,

    val contentDescription: String,

    val studioProfile: StudioProfile?,

    val liveChatEnabled: Boolean,

    val likeCount: Int,

    val isLiked: Boolean,

    val endTime: Long,

    val channelLogoURL: String,

    val catchUpDuration: Long,

    val requiredSubscriptions: ArrayList<AppTvSubscriptionProduct>?,

    val requiredProducts: ArrayList<AppTvSubscriptionProduct>?,

    val eventType: EventType?,

    val isLoginRequired: Boolean,

    val ageRating: AgeRating,

    val labels: List<ChannelType>,

    val channelCampaign: ChannelCampaignEntity?,

    val canStartOver: Boolean,

    val categories: List<EventCategory>,

    val isElveRelEvents: Boolean,

    )
