/*
 * Converts EpisodeResponse to and from a structure of 20 elements, indexed 0 to 19 in the order
 * the descriptor registers them. The descriptor, childSerializers, deserialize and serialize all
 * rely on that one index order, so moving a field in one of them means moving it in all four.
 * Decoding takes elements in whatever order the decoder yields them and records each one in a
 * presence mask. It then passes the mask and the values to the EpisodeResponse constructor.
 * Encoding writes an optional element only when it differs from the value it is compared against
 * or when the encoder asks for defaults, and it always writes the last element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.AgeRating
import app.content.AgeRatingSerializer
import app.content.DataErrorCode
import app.content.DataErrorCodeSerializer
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

@OptIn(InternalSerializationApi::class)
object EpisodeResponseSerializer : GeneratedSerializer<EpisodeResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.EpisodeResponse", this, 20).apply {
            // The second argument marks an element as optional; every element from id through
            // errorCode is optional, and only productionLocation is added as required.
            addElement("id", true)
            addElement("commentCount", true)
            addElement("seriesID", true)
            addElement("offset", true)
            addElement("title", true)
            addElement("description", true)
            addElement("imageURL", true)
            addElement("video", true)
            addElement("studioProfile", true)
            addElement("shareURL", true)
            addElement("publicationTimestamp", true)
            addElement("viewCount", true)
            addElement("likeCount", true)
            addElement("liked", true)
            addElement("saved", true)
            addElement("commentEnabled", true)
            addElement("ageRating", true)
            addElement("warningCriteria", true)
            addElement("errorCode", true)
            // Serial name productionLocation carries the productionLocationCode property, and
            // serialize writes it even when it is null.
            addElement("productionLocation", false)
        }

    /**
     * Entries match descriptor indexes one to one. Indexes 16, 18 and 19 are wrapped as nullable
     * to match the nullable decode and encode calls. Indexes 5 and 17 reuse
     * EpisodeResponse.CHILD_SERIALIZERS, so the two list elements use the same serializer in all
     * three places.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        Int.serializer(),
        String.serializer(),
        Int.serializer(),
        String.serializer(),
        EpisodeResponse.CHILD_SERIALIZERS[5],
        String.serializer(),
        VideoResponseSerializer,
        StudioProfileResponseSerializer,
        String.serializer(),
        Long.serializer(),
        Int.serializer(),
        Int.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        Boolean.serializer(),
        AgeRatingSerializer.nullable,
        EpisodeResponse.CHILD_SERIALIZERS[17],
        DataErrorCodeSerializer.nullable,
        String.serializer().nullable,
    )

    override fun deserialize(decoder: Decoder): EpisodeResponse {
        val descr = descriptor
        val decode = decoder.beginStructure(descr)
        val childSerializers = EpisodeResponse.CHILD_SERIALIZERS
        // Each set bit marks a field that was present in the input
        var mask0 = 0
        // Locals start at null, 0, 0L or false; a field absent from the input keeps that start
        // value and its mask bit stays clear.
        var local0: String? = null
        var local1 = 0
        var local2: String? = null
        var local3 = 0
        var local4: String? = null
        var local5: List<*>? = null
        var local6: String? = null
        var local7: VideoResponse? = null
        var local8: StudioProfileResponse? = null
        var local9: String? = null
        var local10 = 0L
        var local11 = 0
        var local12 = 0
        var local13 = false
        var local14 = false
        var local15 = false
        var local16: AgeRating? = null
        var local17: List<*>? = null
        var local18: DataErrorCode? = null
        var local19: String? = null
        // The loop runs while this flag is true; despite its name, it turns false only when the
        // decoder reports the end of the structure.
        var done = true
        while (done) {
            // Indexes arrive in input order, not descriptor order, and a key seen twice is decoded
            // twice, so for plain values the last one wins.
            val index = decode.decodeElementIndex(descr)
            // -1 ends the loop; any index outside 0 to 19 falls to the else branch and throws
            // UnknownFieldException.
            when (index) {
                -1 -> done = false
                0 -> {
                    local0 = decode.decodeStringElement(descr, 0)
                    // Bit n of the mask stands for element n, so id sets 0x1 and
                    // productionLocation sets 0x80000; input holding only id and title gives 0x11.
                    mask0 = mask0 or 0x1
                }
                1 -> {
                    local1 = decode.decodeIntElement(descr, 1)
                    mask0 = mask0 or 0x2
                }
                2 -> {
                    local2 = decode.decodeStringElement(descr, 2)
                    mask0 = mask0 or 0x4
                }
                3 -> {
                    local3 = decode.decodeIntElement(descr, 3)
                    mask0 = mask0 or 0x8
                }
                4 -> {
                    local4 = decode.decodeStringElement(descr, 4)
                    mask0 = mask0 or 0x10
                }
                5 -> {
                    // The shared array is typed KSerializer<*>, so the result comes back untyped
                    // and is cast to List<*>?. The current value is passed in as the previous
                    // value.
                    local5 = decode.decodeSerializableElement(descr, 5, childSerializers[5], local5) as List<*>?
                    mask0 = mask0 or 0x20
                }
                6 -> {
                    local6 = decode.decodeStringElement(descr, 6)
                    mask0 = mask0 or 0x40
                }
                7 -> {
                    local7 = decode.decodeSerializableElement(
                        descr,
                        7,
                        VideoResponseSerializer,
                        local7,
                    )
                    mask0 = mask0 or 0x80
                }
                8 -> {
                    local8 = decode.decodeSerializableElement(
                        descr,
                        8,
                        StudioProfileResponseSerializer,
                        local8,
                    )
                    mask0 = mask0 or 0x100
                }
                9 -> {
                    local9 = decode.decodeStringElement(descr, 9)
                    mask0 = mask0 or 0x200
                }
                10 -> {
                    // publicationTimestamp is the only Long element; if its key is missing, the
                    // field stays 0L.
                    local10 = decode.decodeLongElement(descr, 10)
                    mask0 = mask0 or 0x400
                }
                11 -> {
                    local11 = decode.decodeIntElement(descr, 11)
                    mask0 = mask0 or 0x800
                }
                12 -> {
                    local12 = decode.decodeIntElement(descr, 12)
                    mask0 = mask0 or 0x1000
                }
                13 -> {
                    local13 = decode.decodeBooleanElement(descr, 13)
                    mask0 = mask0 or 0x2000
                }
                14 -> {
                    local14 = decode.decodeBooleanElement(descr, 14)
                    mask0 = mask0 or 0x4000
                }
                15 -> {
                    local15 = decode.decodeBooleanElement(descr, 15)
                    mask0 = mask0 or 0x8000
                }
                16 -> {
                    // Elements 16, 18 and 19 use the nullable decode, so an explicit null in the
                    // input is accepted and still sets the mask bit.
                    local16 = decode.decodeNullableSerializableElement(
                        descr,
                        16,
                        AgeRatingSerializer,
                        local16,
                    )
                    mask0 = mask0 or 0x10000
                }
                17 -> {
                    local17 = decode.decodeSerializableElement(descr, 17, childSerializers[17], local17) as List<*>?
                    mask0 = mask0 or 0x20000
                }
                18 -> {
                    local18 = decode.decodeNullableSerializableElement(
                        descr,
                        18,
                        DataErrorCodeSerializer,
                        local18,
                    )
                    mask0 = mask0 or 0x40000
                }
                19 -> {
                    local19 = decode.decodeNullableSerializableElement(
                        descr,
                        19,
                        String.serializer(),
                        local19,
                    )
                    mask0 = mask0 or 0x80000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure closes the structure opened by beginStructure and must run before the
        // object is returned.
        decode.endStructure(descr)
        // The mask goes first, followed by the twenty values in descriptor order.
        return EpisodeResponse(
            mask0, local0, local1, local2, local3, local4, local5, local6,
            local7, local8, local9, local10, local11, local12, local13, local14, local15, local16,
            local17, local18, local19
        )
    }

    /**
     * The suppression covers the casts of the shared list serializers to KSerializer<List<*>>,
     * which type erasure leaves unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: EpisodeResponse) {
        val descr = descriptor
        val encode = encoder.beginStructure(descr)
        // Each optional element is written when the encoder asks for defaults, as Json does with
        // encodeDefaults on, or when the value differs from its default.
        if (encode.shouldEncodeElementDefault(descr, 0) || value.id != "") {
            encode.encodeStringElement(descr, 0, value.id)
        }
        // With defaults off, a commentCount of 0 is skipped and a commentCount of 5 is written.
        if (encode.shouldEncodeElementDefault(descr, 1) || value.commentCount != 0) {
            encode.encodeIntElement(descr, 1, value.commentCount)
        }
        if (encode.shouldEncodeElementDefault(descr, 2) || value.seriesID != "") {
            encode.encodeStringElement(descr, 2, value.seriesID)
        }
        if (encode.shouldEncodeElementDefault(descr, 3) || value.offset != 0) {
            encode.encodeIntElement(descr, 3, value.offset)
        }
        if (encode.shouldEncodeElementDefault(descr, 4) || value.title != "") {
            encode.encodeStringElement(descr, 4, value.title)
        }
        // List equality compares contents, so any empty list, whatever its class, counts as the
        // default and is skipped.
        if (encode.shouldEncodeElementDefault(descr, 5) || value.description != emptyList<Any>()) {
            encode.encodeSerializableElement(
                descr,
                5,
                EpisodeResponse.CHILD_SERIALIZERS[5] as KSerializer<List<*>>,
                value.description,
            )
        }
        if (encode.shouldEncodeElementDefault(descr, 6) || value.imageURL != "") {
            encode.encodeStringElement(descr, 6, value.imageURL)
        }
        // The check compares against a freshly built VideoResponse(), so whether the element is
        // skipped depends on VideoResponse equality; the StudioProfileResponse() check below works
        // the same way.
        if (encode.shouldEncodeElementDefault(descr, 7) || value.video != VideoResponse()) {
            encode.encodeSerializableElement(
                descr,
                7,
                VideoResponseSerializer,
                value.video,
            )
        }
        if (encode.shouldEncodeElementDefault(descr, 8) || value.studioProfile != StudioProfileResponse()) {
            encode.encodeSerializableElement(
                descr,
                8,
                StudioProfileResponseSerializer,
                value.studioProfile,
            )
        }
        if (encode.shouldEncodeElementDefault(descr, 9) || value.shareURL != "") {
            encode.encodeStringElement(descr, 9, value.shareURL)
        }
        if (encode.shouldEncodeElementDefault(descr, 10) || value.publicationTimestamp != 0L) {
            encode.encodeLongElement(descr, 10, value.publicationTimestamp)
        }
        if (encode.shouldEncodeElementDefault(descr, 11) || value.viewCount != 0) {
            encode.encodeIntElement(descr, 11, value.viewCount)
        }
        if (encode.shouldEncodeElementDefault(descr, 12) || value.likeCount != 0) {
            encode.encodeIntElement(descr, 12, value.likeCount)
        }
        // The booleans default to false, so liked, saved and commentEnabled are written only when
        // they are true or when defaults are requested.
        if (encode.shouldEncodeElementDefault(descr, 13) || value.liked) {
            encode.encodeBooleanElement(descr, 13, value.liked)
        }
        if (encode.shouldEncodeElementDefault(descr, 14) || value.saved) {
            encode.encodeBooleanElement(descr, 14, value.saved)
        }
        if (encode.shouldEncodeElementDefault(descr, 15) || value.commentEnabled) {
            encode.encodeBooleanElement(descr, 15, value.commentEnabled)
        }
        // A null ageRating counts as the default; a non-null one is written through the nullable
        // encode call, and errorCode below follows the same rule.
        if (encode.shouldEncodeElementDefault(descr, 16) || value.ageRating != null) {
            encode.encodeNullableSerializableElement(
                descr,
                16,
                AgeRatingSerializer,
                value.ageRating,
            )
        }
        if (encode.shouldEncodeElementDefault(descr, 17) || value.warningCriteria != emptyList<Any>()) {
            encode.encodeSerializableElement(
                descr,
                17,
                EpisodeResponse.CHILD_SERIALIZERS[17] as KSerializer<List<*>>,
                value.warningCriteria,
            )
        }
        if (encode.shouldEncodeElementDefault(descr, 18) || value.errorCode != null) {
            encode.encodeNullableSerializableElement(
                descr,
                18,
                DataErrorCodeSerializer,
                value.errorCode,
            )
        }
        // There is no default check here: productionLocationCode is always written, as null when
        // absent, in line with its required element.
        encode.encodeNullableSerializableElement(
            descr,
            19,
            String.serializer(),
            value.productionLocationCode,
        )
        encode.endStructure(descr)
    }
}
