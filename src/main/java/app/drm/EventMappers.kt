package app.drm

import app.content.AgeRating
import app.content.serializers.LiveEvent
import app.content2.toText
import app.mapper.SubscriptionPlanMapper.toSubscriptionPlanModel
import app.mapper.toDrmProvider
import app.model.EventResponse
import app.model.serializers.Category
import mapping.toStudioProfile
import vn.norsato.seenow.tv.domain.model_v2.Video

/**
 * A live event as the player and the event pages take it: the event with its channel's stream,
 * logo and plans. It ends its duration after its start. The answer names each category by one
 * string (both its id and its title here) and a warning by its name (UNKNOWN for a name the app
 * does not know); no campaign comes with an event.
 */
fun EventResponse.toLiveEvent(): LiveEvent = LiveEvent(
    id = id,
    channelId = channel.id,
    channelName = channel.title,
    channelPartner = channel.partner,
    title = title,
    liveViewCount = channel.liveViewCount,
    startTimestamp = startTimestamp,
    isReminded = isReminded == true,
    shareUrl = shareURL,
    liveVideo = Video(
        playUrl = channel.video.liveURL,
        duration = duration,
        isDrmEnabled = channel.video.drmEnabled,
        selectorUrls = channel.video.selectorURLs.orEmpty().filterNotNull(),
        drmLicenseToken = channel.video.drmLicenseToken,
        drmProvider = channel.video.drmProvider?.toDrmProvider(),
    ),
    isP2pEnabled = channel.p2pEnabled == true,
    peakViewCount = peakViewCount ?: 0,
    thumbnailUrl = imageUrl,
    liveImageUrl = channel.liveImageURL,
    warningCriterias = warningCriteria.map { name -> AgeRating.entries.firstOrNull { it.name == name } ?: AgeRating.UNKNOWN },
    contentDescription = description.toText(),
    studioProfile = studioProfile.toStudioProfile(),
    liveChatEnabled = liveChatEnabled == true,
    likeCount = likeCount ?: 0,
    isLiked = isLiked,
    endTime = startTimestamp + duration,
    channelLogoURL = channel.logoURL.orEmpty(),
    catchUpDuration = catchUpDuration ?: 0,
    requiredSubscriptions = ArrayList(channel.requiredSubscriptions.mapNotNull { it.toSubscriptionPlanModel() }),
    requiredProducts = null,
    eventType = type,
    isLoginRequired = channel.video.loginRequiredTmp,
    ageRating = ageRating,
    labels = channel.labels,
    channelCampaign = null,
    canStartOver = channel.canStartOver == true,
    categories = categories.map { Category(it, it, "") },
    isElveRelEvents = false,
)
