/*
 * Converts WatchedChannel to and from a structure with two optional elements: the string id at
 * index 0 and the long watchDuration at index 1. Decoding substitutes an empty id and a zero
 * duration for missing elements. Encoding omits an element equal to those values unless the format
 * asks for defaults, so both directions agree on the defaults.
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
internal object WatchedChannelSerializer : GeneratedSerializer<WatchedChannel> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.WatchedChannel", this, 2).apply {
            addElement("id", true)
            addElement("watchDuration", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), Long.serializer())

    override fun deserialize(decoder: Decoder): WatchedChannel =
        decoder.beginStructure(descriptor).run {
            var id: String? = null
            // Starts at 0L, the default, so a missing watchDuration needs no fallback after the
            // loop, unlike id.
            var watchDuration = 0L

            while (true) {
                // Any index other than 0 or 1 throws UnknownFieldException. Decoding stops when
                // the index is -1.
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> id = decodeStringElement(descriptor, 0)
                    1 -> watchDuration = decodeLongElement(descriptor, 1)
                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)
            // An absent id falls back to the property default
            WatchedChannel(id = id ?: "", watchDuration = watchDuration)
        }

    override fun serialize(encoder: Encoder, value: WatchedChannel) {
        encoder.beginStructure(descriptor).run {
            if (shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
                encodeStringElement(descriptor, 0, value.id)
            }
            // For example, with defaults off, a channel with id "" and watchDuration 30 writes
            // only watchDuration.
            if (shouldEncodeElementDefault(descriptor, 1) || value.watchDuration != 0L) {
                encodeLongElement(descriptor, 1, value.watchDuration)
            }
            endStructure(descriptor)
        }
    }
}
