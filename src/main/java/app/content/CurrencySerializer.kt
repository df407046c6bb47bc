/*
 * Encodes Currency as its name string. Decoding compares the upper-cased input with each entry's
 * name in declaration order and returns Currency.UNKNOWN when none of them matches.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object CurrencySerializer: KSerializer<Currency> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("Currency")

    override fun serialize(encoder: Encoder, value: Currency) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): Currency {
        // Works only with a JsonDecoder; any other decoder fails at this cast with
        // ClassCastException.
        val currency = MiscUtils.decodeString(decoder as JsonDecoder)
        return Currency.entries.firstOrNull {
            currency.uppercase() == it.name
        } ?: Currency.UNKNOWN
    }
}
