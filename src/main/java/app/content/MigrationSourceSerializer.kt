/*
 * Serializes MigrationSource as its constant name and parses it from JSON text, with UNKNOWN as
 * the fallback for unmatched values.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object MigrationSourceSerializer : KSerializer<MigrationSource> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("MigrationSource")

    /**
     * The cast restricts this to a JsonDecoder. Input is uppercased, so "abc" is compared as "ABC"
     * against each constant name, and a miss returns MigrationSource.UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): MigrationSource {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return MigrationSource.entries.find { requestType.uppercase() == it.name } ?: MigrationSource.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: MigrationSource) {
        encoder.encodeString(value.name)
    }
}
