package vn.norsato.seenow.tv.domain.model_v2.tv

import app.json.strategy.FieldChecks
import app.tv.serialization.ChannelCampaignEntitySerializer
import android.os.Parcelable
import app.content.CampaignType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A campaign shown on a channel; notificationContent holds the campaign's rich text as JSON. */
@Serializable
@Parcelize
data class ChannelCampaignEntity(
    val id: String,
    val name: String,
    val notificationContent: String,
    val campaignType: CampaignType,
    val campaignImageURL: String,
) : Parcelable {
    /** Used by ChannelCampaignEntitySerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen0: Int, id: String?, name: String?, notificationContent: String?, campaignType: CampaignType?, campaignImageURL: String?) : this(
        run {
            if (31 != (seen0 and 31)) {
                FieldChecks.throwMissingFieldException(seen0, 31, ChannelCampaignEntitySerializer.descriptor)
            }
            id!!
        },
        name!!,
        notificationContent!!,
        campaignType!!,
        campaignImageURL!!,
    )
}
