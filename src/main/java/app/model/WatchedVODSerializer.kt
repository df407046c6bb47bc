/*
 * Reads and writes WatchedVOD as three optional elements, an id string and two Long durations, at
 * indices 0 to 2. deserialize collects keys in any order, marks each one in a bitmask and then
 * swaps in "" or 0L for any element whose bit is clear. serialize writes only elements that differ
 * from those defaults, unless the encoder asks for defaults. The descriptor, childSerializers and
 * both methods share this index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object WatchedVODSerializer : GeneratedSerializer<WatchedVOD> {
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            Long.serializer(),
            Long.serializer()
        )
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
                "com.obvibex.io.dorleza.v2.model.WatchedVOD",this
            , 3).apply {
        addElement("id",true)
        addElement("contentDuration",true)
        addElement("watchDuration",true)
    }

    override fun deserialize(decoder: Decoder): WatchedVOD {
        val descriptor = descriptor
        val structureDecoder = decoder.beginStructure(descriptor)
        // Durations start as 0 rather than null, so unlike id they need no !! when read back.
        var bitMask = 0
        var id: String? = null
        var contentDuration: Long = 0
        var watchDuration: Long = 0
        loop@ while (true) {

            // Example: {"id":"a","watchDuration":30} sets bits 1 and 4, so bitMask is 5 and
            // contentDuration stays 0L; any index outside 0 to 2 other than DECODE_DONE throws
            // UnknownFieldException.
            when (val index = structureDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    id = structureDecoder.decodeStringElement(descriptor, index = index)
                    bitMask = bitMask or (1 shl index)
                }

                1 -> {
                    contentDuration = structureDecoder.decodeLongElement(descriptor, index = index)
                    bitMask = bitMask or (1 shl index)
                }

                2 -> {
                    watchDuration = structureDecoder.decodeLongElement(descriptor, index = index)
                    bitMask = bitMask or (1 shl index)
                }
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }
        // A clear bit for id yields "" rather than dereferencing the still-null variable.
        structureDecoder.endStructure(descriptor)
        // Fields missing from the input take the class defaults.
        return  WatchedVOD(
            id = if ((bitMask and 1) == 0) "" else id!!,
            contentDuration = if ((bitMask and 2) == 0) 0L else contentDuration,
            watchDuration = if ((bitMask and 4) == 0) 0L else watchDuration,
        )
    }

    override fun serialize(encoder: Encoder, value: WatchedVOD) {
        val descriptor = descriptor
        val structureEncoder = encoder.beginStructure(descriptor)
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 0) || value.id != "")
            structureEncoder.encodeStringElement(descriptor, index = 0, value = value.id)
        // 0.toLong() makes this a Long-to-Long comparison; a zero duration is dropped unless
        // defaults are forced, so a record with contentDuration 0 that is decoded and encoded
        // again comes back without that key.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 1) || value.contentDuration != 0.toLong())
            structureEncoder.encodeLongElement(descriptor, index = 1, value = value.contentDuration)
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 2) || value.watchDuration != 0.toLong())
            structureEncoder.encodeLongElement(descriptor, index = 2, value = value.watchDuration)
        structureEncoder.endStructure(descriptor)
    }

}
