/*
 * Converts HomePageBlockContentResponse to and from kotlinx.serialization formats, one element at
 * a time. The descriptor fixes six element names and indexes. childSerializers, deserialize and
 * serialize all address elements by those same indexes. Decoding records each element it sees in a
 * bit mask, fails if content never arrived, and fills any absent optional element with the data
 * class default. Encoding skips optional elements that still equal their defaults unless the
 * format asks for defaults, but it always writes content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.ContentType
import app.content.ContentTypeSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object HomePageBlockContentResponseSerializer : GeneratedSerializer<HomePageBlockContentResponse> {
    /**
     * The order of elements here defines indexes 0 to 5, and it must match childSerializers, the
     * decode branches and the companion serializers table. Each pushAnnotation attaches a
     * JsonNamesAnnotation listing only the element's own name to the element added just before it.
     */
    public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.obvibex.io.dorleza.v2.model.HomePageBlockContentResponse", this,
        6).apply {
        addElement("contentType", isOptional = true)
        pushAnnotation(JsonNamesAnnotation(arrayOf("contentType"), 0))
        addElement("overlayColorGradient", isOptional = true)
        pushAnnotation(JsonNamesAnnotation(arrayOf("overlayColorGradient"), 0))
        addElement("imageURL", isOptional = true)
        pushAnnotation(JsonNamesAnnotation(arrayOf("imageURL"), 0))
        addElement("imageURLs", isOptional = true)
        pushAnnotation(JsonNamesAnnotation(arrayOf("imageURLs"), 0))
        addElement("titleArtURL", isOptional = true)
        pushAnnotation(JsonNamesAnnotation(arrayOf("titleArtURL"), 0))
        addElement("content", isOptional = false)
        pushAnnotation(JsonNamesAnnotation(arrayOf("content"), 0))
    }

    /**
     * Index 3 takes its list serializer from the companion table, so a null slot there fails here
     * at the !!. The nullable wrappers let null values of optional elements round trip.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        val s0 = ColorGradientResponseSerializer.nullable
        val s1 = String.serializer().nullable
        val s2 = HomePageBlockContentResponse.serializers[3]!!
        val s3 = String.serializer().nullable
        return arrayOf<KSerializer<*>>(ContentTypeSerializer, s0, s1, s2,
            s3, HomePageBlockContentSerializer)
    }

    public override fun deserialize(decoder: Decoder): HomePageBlockContentResponse {
        val c = decoder.beginStructure(descriptor)
        val targetArray = HomePageBlockContentResponse.serializers
        // Bit n is set once element n has been decoded. For example, input carrying only imageURL
        // and content yields 0x4 or 0x20 = 0x24.
        var bitMask = 0
        var loopIndex = 0
        var contentType: ContentType? = null
        var overlayColorGradient: ColorGradientResponse? = null
        var imageURL: String? = null
        var imageURLs: List<NamedImageResponse>? = null
        var titleArtURL: String? = null
        var content: HomePageBlockContent? = null
        loop@ while (true) {
            // decodeElementIndex returns the index of the next element present in the input, or -1
            // at the end of the structure; any other index is rejected by the else branch.
            loopIndex = c.decodeElementIndex(descriptor)
            when (loopIndex) {
                -1 -> break@loop
                0 -> {
                    // The current value is passed as the old value, so a repeated element is
                    // decoded against what was already read.
                    contentType = c.decodeSerializableElement(descriptor, 0, ContentTypeSerializer,
                        contentType)
                    bitMask = bitMask or 0x1
                }
                1 -> {
                    overlayColorGradient =
                            c.decodeNullableSerializableElement(descriptor, 1, ColorGradientResponseSerializer,
                            overlayColorGradient)
                    bitMask = bitMask or 0x2
                }
                2 -> {
                    imageURL = c.decodeNullableSerializableElement(descriptor, 2, String.serializer(),
                        imageURL)
                    bitMask = bitMask or 0x4
                }
                3 -> {
                    imageURLs =
                            c.decodeSerializableElement(descriptor, 3,
                                targetArray[3] as KSerializer<List<NamedImageResponse>>, imageURLs)
                    bitMask = bitMask or 0x8
                }
                4 -> {
                    titleArtURL = c.decodeNullableSerializableElement(descriptor, 4, String.serializer(),
                        titleArtURL)
                    bitMask = bitMask or 0x10
                }
                5 -> {
                    content = c.decodeSerializableElement(descriptor, 5,
                        HomePageBlockContentSerializer, content)
                    bitMask = bitMask or 0x20
                }

                else -> throw UnknownFieldException(loopIndex)
            }
        }
        // endStructure runs before the required-field check, so a missing content is reported only
        // after the whole object has been read.
        c.endStructure(descriptor)
        // "content" is required
        if ((bitMask and 0x20) != 0x20) {
            // The seen mask and the required mask 0x20 let the exception name the missing element.
            // With a mask of 0x24 the content bit is present and nothing is thrown; with 0x04 this
            // line is reached.
            throwMissingFieldException(bitMask, 0x20, descriptor)
        }
        // Absent optional elements fall back to the same defaults as the data class: UNKNOWN, null
        // and an empty list. content!! holds because the bit check above has passed.
        return HomePageBlockContentResponse(contentType ?:ContentType.UNKNOWN, overlayColorGradient,
            imageURL, imageURLs ?: emptyList(),titleArtURL, content!!)
    }

    /**
     * Each optional element is written only when the format wants defaults or the value differs
     * from its default, so a response with all defaults encodes just content.
     */
    public override fun serialize(encoder: Encoder, value: HomePageBlockContentResponse) {
        val output = encoder.beginStructure(descriptor)
        // contentType counts as a default only when it equals ContentType.UNKNOWN.
        val defaultNonEmpty = output.shouldEncodeElementDefault(descriptor, 0) || value.contentType != ContentType.UNKNOWN
        if (defaultNonEmpty ) {
            output.encodeSerializableElement(descriptor, 0, ContentTypeSerializer, value.contentType)
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.overlayColorGradient != null) {
            output.encodeNullableSerializableElement(descriptor, 1,
                ColorGradientResponseSerializer, value.overlayColorGradient)
        }

        if (output.shouldEncodeElementDefault(descriptor, 2) || value.imageURL != null) {
            output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.imageURL)
        }

        // imageURLs is compared with an empty list by list equality, so any empty list counts as
        // the default.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.imageURLs != emptyList<NamedImageResponse>()) {
            output.encodeSerializableElement(descriptor, 3,
                HomePageBlockContentResponse.serializers[3] as KSerializer<List<NamedImageResponse>>, value.imageURLs)
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.titleArtURL != null) {
            output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.titleArtURL)
        }

        // content has no default, so it is written unconditionally.
        output.encodeSerializableElement(descriptor, 5, HomePageBlockContentSerializer, value.content)
        output.endStructure(descriptor)
    }

}
