/*
 * Declares a serializable campaign record in which every property has a default, so any field may
 * be missing from input. The companion lists the element serializers in constructor order.
 */
package app.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.ListSerializer
import app.serialization.ChildSerializers
import app.content.CampaignType
import app.content.CampaignTypeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ChannelCampaign constructor(
    val id: String = "",
    val name: String = "",
    val notificationContent: List<RichTextBlockResponse> = listOf(),
    val campaignType: CampaignType = CampaignType.UNKNOWN,
    val campaignImageURL: String? = null,
) {
    /**
     * The order must match the constructor: 0 id, 1 name, 2 notificationContent, 3 campaignType, 4
     * campaignImageURL. Reordering one without the other pairs fields with the wrong serializers.
     */
    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val serializers = ChildSerializers.of(
            String.serializer(),
            String.serializer(),
            ListSerializer(RichTextBlockResponse.serializer()),
            CampaignTypeSerializer,
            String.serializer().nullable,
        )
    }
}
