/*
 * Serializes lists whose JSON may contain nulls. Decoding reads the elements as nullable and drops
 * the nulls, so [a, null, b] becomes [a, b]. Encoding writes the list unchanged.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ListSerializerAdapter<T : Any>(elementSerializer: KSerializer<T>) : KSerializer<List<T>> {

    private val listSerializer = ListSerializer(elementSerializer.nullable)

    override val descriptor: SerialDescriptor = listSerializer.descriptor
    override fun serialize(encoder: Encoder, value: List<T>) = listSerializer.serialize(encoder, value)
    /**
     * An array of only nulls decodes to an empty list.
     */
    override fun deserialize(decoder: Decoder): List<T> = listSerializer.deserialize(decoder).filterNotNull()

}

/** The same null-dropping list serializer under the name some models use. */
typealias ElementListSerializer<T> = ListSerializerAdapter<T>
