/*
 * Maps CollectionType to a string. Serializing emits the constant's name; deserializing
 * upper-cases the decoded text and returns the first constant whose name equals it, or UNKNOWN
 * when no name does.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CollectionTypeSerializer: KSerializer<CollectionType> {
    override val descriptor = MiscUtils.findSerializerByName("CollectionType")

    override fun deserialize(decoder: Decoder): CollectionType {
        val collectionType = decoder.decodeString()
        return CollectionType.values().firstOrNull {
            collectionType.uppercase() == it.name
        } ?: CollectionType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: CollectionType) {
        encoder.encodeString(value.name)
    }
}
