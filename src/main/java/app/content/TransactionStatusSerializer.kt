/*
 * Maps TransactionStatus to its constant name on output and back from a JSON string on input.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object TransactionStatusSerializer : KSerializer<TransactionStatus> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("TransactionStatus")

    /**
     * Only a JsonDecoder is accepted, since the cast throws otherwise. The input is uppercased and
     * matched against constant names, and an unmatched status becomes TransactionStatus.UNKNOWN
     * rather than an error.
     */
    override fun deserialize(decoder: Decoder): TransactionStatus {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return TransactionStatus.entries.find { requestType.uppercase() == it.name } ?: TransactionStatus.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: TransactionStatus) {
        encoder.encodeString(value.name)
    }
}
