/*
 * Converts WatchedShort to and from a structure of three optional elements: a String id and two
 * Long durations. Decoding reads elements in any order, marks each index seen in a bit mask and
 * passes the mask with the values to the constructor. Encoding omits any element equal to its
 * default ("" or 0L) unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object WatchedShortSerializer : GeneratedSerializer<WatchedShort> {
    override val descriptor: SerialDescriptor

    init {
        // The three names, in this order, fix indices 0 to 2. The reads, the writes and
        // childSerializers must all keep that order.
        val generatedDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.WatchedShort", this, 3)
        generatedDescriptor.addElement("id", true)
        generatedDescriptor.addElement("contentDuration", true)
        generatedDescriptor.addElement("watchDuration", true)
        descriptor = generatedDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer(), Long.serializer(), Long.serializer())
    }

    override fun deserialize(decoder: Decoder): WatchedShort {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var id: String? = null
        // The durations start at 0L instead of null because they are primitives. A missing one
        // reaches the constructor as 0, while a missing id arrives as null.
        var contentDuration = 0L
        var watchDuration = 0L
        // one bit per element that was present in the input
        var bitMask0 = 0
        var loop = true
        while (loop) {
            val index: Int = input.decodeElementIndex(descriptor)
            if (index == -1) {
                loop = false
            } else {
                when (index) {
                    0 -> {
                        id = input.decodeStringElement(descriptor, 0)
                        // Bits 1, 2 and 4 stand for indices 0 to 2. Input with only watchDuration
                        // yields a mask of 4.
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        contentDuration = input.decodeLongElement(descriptor, 1)
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        watchDuration = input.decodeLongElement(descriptor, 2)
                        bitMask0 = bitMask0 or 4
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // The mask tells the constructor which of the three values came from the input and which
        // stayed at their starting values.
        return WatchedShort(bitMask0, id, contentDuration, watchDuration)
    }

    override fun serialize(encoder: Encoder, value: WatchedShort) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        // An empty id is skipped unless the format encodes defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
            output.run { encodeStringElement(descriptor, 0, value.id) }
        }
        // A duration of 0L counts as the default. Such a duration is written only when the format
        // wants defaults.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.contentDuration != 0L) {
            output.run { encodeLongElement(descriptor, 1, value.contentDuration) }
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.watchDuration != 0L) {
            output.run { encodeLongElement(descriptor, 2, value.watchDuration) }
        }
        output.endStructure(descriptor)
    }
}
