package app.model

import app.content.CampaignType
import kotlinx.serialization.Serializable

/**
 * Every key may be absent, and campaignType then falls back to UNKNOWN.
 */
@Serializable
data class ChannelCampaign constructor(
    val id: String = "",
    val name: String = "",
    val notificationContent: List<RichTextBlockResponse> = listOf(),
    val campaignType: CampaignType = CampaignType.UNKNOWN,
    val campaignImageURL: String? = null,
)
