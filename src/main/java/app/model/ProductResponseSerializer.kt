// The descriptor, primitive serializer and exception used here are internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Converts ProductResponse as a structure of three elements: id, name and tiers at indices 0 to 2.
 * The descriptor, childSerializers, deserialize and serialize all rely on that index order.
 */
object ProductResponseSerializer : GeneratedSerializer<ProductResponse> {
    /**
     * All three elements are marked optional, so any of the keys may be absent from the input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.ProductResponse", this, 3)
        .apply {
            addElement("id", true)
            addElement("name", true)
            addElement("tiers", true)
        }

    /**
     * id and name use the non-nullable String serializer. tiers reuses index 2 of
     * ProductResponse's own serializer array.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val `$childSerializers` = ProductResponse.`$childSerializers`
        return arrayOf(
            StringSerializer,
            StringSerializer,
            `$childSerializers`[2]
        )
    }

    /**
     * Both id and name are read as plain Strings with decodeStringElement. Each stays null only
     * when its key never appears.
     */
    override fun deserialize(decoder: Decoder): ProductResponse {
        var id: String? = null

        var name: String? = null
        // The list element type is fixed by the child serializer.
        var tiers: List<Nothing>? = null
        val `$descriptor` = ProductResponseSerializer.descriptor
        val `$decoder` = decoder.beginStructure(`$descriptor`)
        val `$childSerializers` = ProductResponse.`$childSerializers`
        // Bit n is set once element n has been read.
        var seen = 0
        // Set to 1 once the decoder returns -1. Any index other than 0 to 2 throws
        // UnknownFieldException.
        var finished = 0.toByte()
        while (finished.toInt() == 0) {
            val index = `$decoder`.decodeElementIndex(`$descriptor`)
            when (index) {
                -1 -> finished = 1
                0 -> {
                    id = `$decoder`.decodeStringElement(`$descriptor`, 0)
                    seen = seen or 1
                }
                1 -> {
                    name = `$decoder`.decodeStringElement(`$descriptor`, 1)
                    seen = seen or 2
                }
                2 -> {
                    // tiers passes its current value as the previous value, and the result is cast
                    // back to the local's list type.
                    tiers = `$decoder`.decodeSerializableElement(`$descriptor`, 2, `$childSerializers`[2], tiers) as List<Nothing>
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        `$decoder`.endStructure(`$descriptor`)
        // seen combines the bits 1, 2 and 4. For example, input with only name and tiers yields 2
        // or 4 = 6, which goes to the constructor with id left null.
        return ProductResponse(seen, id, name, tiers)
    }

    /**
     * Each element is written when the encoder asks for defaults or when its value differs from
     * what it is compared against: "" for id and name, and an empty list for tiers.
     */
    override fun serialize(encoder: Encoder, value: ProductResponse) {
        val `$descriptor` = ProductResponseSerializer.descriptor
        val `$encoder` = encoder.beginStructure(`$descriptor`)
        val `$childSerializers` = ProductResponse.`$childSerializers`
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 0) || value.id != "")) {
            `$encoder`.encodeStringElement(`$descriptor`, 0, value.id)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 1) || value.name != "")) {
            `$encoder`.encodeStringElement(`$descriptor`, 1, value.name)
        }
        if ((`$encoder`.shouldEncodeElementDefault(`$descriptor`, 2) || (value.tiers != emptyList<Any?>()))) {
            `$encoder`.encodeSerializableElement(`$descriptor`, 2, `$childSerializers`[2], value.tiers)
        }
        // Closes the structure after all three elements have been considered.
        `$encoder`.endStructure(`$descriptor`)
    }
}
