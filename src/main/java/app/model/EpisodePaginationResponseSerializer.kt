/*
 * Reads and writes EpisodePaginationResponse as two optional elements: the episode list and the
 * offset of the next page. deserialize takes element indices until the decoder signals the end,
 * then fills in defaults for anything absent. serialize writes each element only when it differs
 * from its default or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// nextEpisodeOffset is nullable in the schema.
// The serializer fills it from the wire and re-encodes it on serialize.
object EpisodePaginationResponseSerializer : GeneratedSerializer<EpisodePaginationResponse> {
    /**
     * The true flag marks each element optional. The descriptor takes its element descriptors from
     * childSerializers, so both must keep this order.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.EpisodePaginationResponse", this, 2).apply {
        addElement("items", true)
        addElement("nextEpisodeOffset", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        EpisodePaginationResponse.childSerializers[0],
        IntSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): EpisodePaginationResponse {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        val childSerializers = EpisodePaginationResponse.childSerializers
        var items: List<app.model.EpisodeResponse>? = null
        var nextEpisodeOffset: Int? = null
        var reading = true
        while (reading) {
            when (val index = input.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                // The cast only restores the static type, because the shared list serializer is
                // held untyped.
                0 -> items = input.decodeSerializableElement(desc, 0, childSerializers[0], items) as List<app.model.EpisodeResponse>?
                1 -> nextEpisodeOffset = input.decodeNullableSerializableElement(desc, 1, IntSerializer, nextEpisodeOffset)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        // Example: an empty object decodes to items = emptyList() and nextEpisodeOffset = null.
        return EpisodePaginationResponse(
            items = items ?: emptyList(),
            nextEpisodeOffset = nextEpisodeOffset,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: EpisodePaginationResponse) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // List equality is structural, so any empty list counts as the default and is omitted.
        if (output.shouldEncodeElementDefault(desc, 0) || value.items != emptyList<app.model.EpisodeResponse>()) {
            output.encodeSerializableElement(desc, 0, EpisodePaginationResponse.childSerializers[0] as KSerializer<List<app.model.EpisodeResponse>>, value.items)
        }
        // A null offset is left out instead of written as null; either way it decodes back to
        // null.
        if (output.shouldEncodeElementDefault(desc, 1) || value.nextEpisodeOffset != null) {
            output.encodeNullableSerializableElement(desc, 1, IntSerializer, value.nextEpisodeOffset)
        }
        output.endStructure(desc)
    }
}
