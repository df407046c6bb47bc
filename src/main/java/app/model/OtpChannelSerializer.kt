/*
 * Maps OtpChannel to and from a plain string holding the upper-cased entry name, with its
 * descriptor taken from a lookup under the name OTPChannel.
 */
package app.model

import util.GraphQlTemplate
import kotlinx.serialization.json.JsonDecoder as ValueContainer
import app.serialization.Descriptors as MiscUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OtpChannelSerializer : KSerializer<OtpChannel> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("OTPChannel")

    // Unknown channel names fall back to SMS
    override fun deserialize(decoder: Decoder): OtpChannel {
        // The cast requires a JSON decoder; any other decoder fails with ClassCastException.
        val text = GraphQlTemplate.jsonString(decoder as ValueContainer)
        return OtpChannel.entries.firstOrNull { channel ->
            text == channel.name.uppercase()
        } ?: OtpChannel.SMS
    }

    override fun serialize(encoder: Encoder, value: OtpChannel) {
        // Writes the same upper-cased form that deserialize matches against.
        encoder.encodeString(value.name.uppercase())
    }
}
