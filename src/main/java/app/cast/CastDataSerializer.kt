/*
 * Writes and reads CastData by hand, in the shape the serialization plugin generates. The
 * descriptor fixes element indices 0 to 2, and serialize, deserialize and childSerializers all
 * rely on them, so changing the order in one means changing all. Decoding accepts elements in any
 * order, records each one it sees in a bitmask, and fails when either required field is absent.
 * The file-level suppression permits the internal API calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cast

import app.content.ContentType
import app.content.ContentTypeSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object CastDataSerializer : GeneratedSerializer<CastData> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.cast.CastData", this, 3).apply {
            addElement("contentId", false)
            addElement("contentType", false)
            // true marks programId as optional, matching its null default in CastData.
            addElement("programId", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), ContentTypeSerializer, String.serializer().nullable)

    override fun serialize(encoder: Encoder, value: CastData) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.contentId)
            encodeSerializableElement(descriptor, 1, ContentTypeSerializer, value.contentType)
            // programId is written when it is non-null or when the format asks for defaults, such
            // as Json with encodeDefaults; with default Json settings, a CastData whose programId
            // is null encodes only contentId and contentType.
            if (shouldEncodeElementDefault(descriptor, 2) || value.programId != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    2,
                    String.serializer(),
                    value.programId
                )
            }
        }
    }

    override fun deserialize(decoder: Decoder): CastData {
        // Bit 1 marks contentId, bit 2 contentType and bit 4 programId.
        var seen = 0
        var contentId: String? = null
        var contentType: ContentType? = null
        var programId: String? = null

        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        contentId = decodeStringElement(descriptor, index)
                        seen = seen or 1
                    }

                    1 -> {
                        contentType =
                            decodeSerializableElement(descriptor, index, ContentTypeSerializer, contentType)
                        seen = seen or 2
                    }

                    2 -> {
                        programId = decodeNullableSerializableElement(
                            descriptor, index, String.serializer(), programId
                        )
                        seen = seen or 4
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // contentId and contentType are required
        if ((seen and 3) != 3) {
            // Only bits 1 and 2 are required. For example, input holding just contentId gives seen
            // = 1, and 1 and 3 is 1, not 3, so the exception reports contentType as missing.
            throwMissingFieldException(seen, 3, descriptor)
        }
        // Both required bits being set means both locals were assigned, so the !! assertions hold.
        return CastData(contentId!!, contentType!!, programId)
    }

}
