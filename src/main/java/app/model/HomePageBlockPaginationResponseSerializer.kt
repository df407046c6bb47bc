/*
 * Converts HomePageBlockPaginationResponse to and from a two-element structure, with blocks at
 * index 0 and nextCursor at index 1, both optional. The list serializer comes from the data
 * class's companion typeSerializers, so that array and this descriptor must keep the same element
 * order. Absent elements decode to an empty list and null; default values are left out when
 * encoding unless the format requests defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object HomePageBlockPaginationResponseSerializer : GeneratedSerializer<HomePageBlockPaginationResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.HomePageBlockPaginationResponse", this, 2).apply {
            addElement("blocks", isOptional = true)
            addElement("nextCursor", isOptional = true)
        }

    /**
     * typeSerializers[0] holds a ListSerializerAdapter, so the !! does not throw; slot 1 of that
     * array is null, so the nullable String serializer is named here directly.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            /* blocks = */ HomePageBlockPaginationResponse.typeSerializers[0]!!,
            /* nextCursor = */ String.serializer().nullable,
        )

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): HomePageBlockPaginationResponse =
        decoder.decodeStructure(descriptor) {
            var blocks: List<HomePageBlockResponse>? = null
            var nextCursor: String? = null

            run {
                var readAll = true
                while (readAll) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> readAll = false
                        // The stored serializer is typed KSerializer<*> and is cast to the list
                        // type; the cast is unchecked, which the annotation on deserialize
                        // silences.
                        0 -> blocks = decodeSerializableElement(descriptor, index = index, deserializer = HomePageBlockPaginationResponse.typeSerializers[0] as KSerializer<List<HomePageBlockResponse>>, previousValue = blocks)
                        1 -> nextCursor = decodeNullableSerializableElement(descriptor, index = index, deserializer = String.serializer(), previousValue = nextCursor)
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
            }

            HomePageBlockPaginationResponse(
                blocks = blocks ?: emptyList(),
                nextCursor = nextCursor,
            )
        }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: HomePageBlockPaginationResponse) {
        encoder.encodeStructure(descriptor) {
            // The default check compares by list equality, so any empty list counts as default and
            // is omitted, decoding back as emptyList(); a non-empty list is always written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.blocks != emptyList<HomePageBlockResponse>()) {
                encodeSerializableElement(descriptor, index = 0, serializer = HomePageBlockPaginationResponse.typeSerializers[0] as KSerializer<List<HomePageBlockResponse>>, value = value.blocks)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.nextCursor != null) {
                encodeNullableSerializableElement(descriptor, index = 1, serializer = String.serializer(), value = value.nextCursor)
            }
        }
    }
}
