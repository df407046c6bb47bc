package common

import app.io.toProduct
import app.mapper.SubscriptionPlanMapper.toSubscriptionPlanModel
import app.mapper.toDrmProvider
import app.model.ChannelResponse
import app.model.ChannelVideoResponse
import app.reflect.toScheduleItem
import mapping.toStudioProfile
import vn.norsato.seenow.tv.domain.model_v2.content.Channel
import vn.norsato.seenow.tv.domain.model_v2.tv.TVChannelVideo

/**
 * A live channel as the app shows it: its programmes as schedule items, its streams, its studio.
 * The campaign is not mapped yet (its mapper, AbstractDecoder.toChannelCampaignEntity, is in a
 * left-out file): a channel comes with none.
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
    requiredSubscriptions = requiredSubscriptions.mapNotNull { it.toSubscriptionPlanModel() },
    requiredProducts = requiredProducts.map { it.toProduct() },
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
