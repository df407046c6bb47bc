package common

import app.mapper.toDrmProvider
import app.model.ChannelResponse
import app.model.ChannelVideoResponse
import app.reflect.toScheduleItem
import mapping.toStudioProfile
import vn.norsato.seenow.tv.domain.model_v2.content.Channel
import vn.norsato.seenow.tv.domain.model_v2.tv.TVChannelVideo

/**
 * A live channel as the app shows it: its programmes as schedule items, its streams, its studio.
 * The required plans and products, and the campaign, are not mapped yet (their mappers,
 * toSubscriptionPlanModel/toProduct and AbstractDecoder.toChannelCampaignEntity, are still in
 * left-out files): a channel comes with none.
 */
fun ChannelResponse.toChannel(): Channel = Channel(
    id = id,
    title = title,
    labels = labels,
    number = number,
    logoURL = logoURL,
    programmes = programmes.map { it.toScheduleItem() },
    video = video.toTvChannelVideo(),
    canCatchUp = canCatchUp,
    canStartOver = canStartOver,
    isFavorite = isFavorite,
    isP2pEnabled = p2pEnabled == true,
    liveViewCount = liveViewCount,
    liveImageURL = liveImageURL,
    errorCode = errorCode,
    studioProfile = studioProfile.toStudioProfile(),
    requiredSubscriptions = emptyList(),
    requiredProducts = emptyList(),
    partner = partner,
    highestCampaign = null,
    isLoginRequired = video.loginRequiredTmp,
)

private fun ChannelVideoResponse.toTvChannelVideo() = TVChannelVideo(
    liveUrl = liveURL,
    catchUpURL = catchUpURL,
    selectorUrls = selectorURLs.orEmpty(),
    drmLicenseToken = drmLicenseToken,
    isDrmEnabled = drmEnabled,
    drmProvider = drmProvider?.toDrmProvider(),
)
