package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum CampaignType: CampaignTypeSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = CampaignTypeSerializer::class)
enum class CampaignType {
    UNKNOWN,
}
