/*
 * Converts MemberType to and from a JSON string for the descriptor named "SubscriptionMemberType".
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object SubscriptionMemberTypeSerializer : KSerializer<MemberType> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("SubscriptionMemberType")

    /**
     * The cast means only JSON input works. The text is uppercased and compared with each
     * MemberType constant name, and unmatched text returns MemberType.UNKNOWN instead of throwing.
     */
    override fun deserialize(decoder: Decoder): MemberType {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return MemberType.entries.find { requestType.uppercase() == it.name } ?: MemberType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: MemberType) {
        encoder.encodeString(value.name)
    }
}
