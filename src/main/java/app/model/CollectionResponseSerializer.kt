/*
 * Converts CollectionResponse to and from any kotlinx.serialization format as a fixed structure of
 * 15 named elements. The descriptor, childSerializers, deserialize and serialize all give each
 * property the same index, from id at 0 to errorCode at 14, so their orders must change together.
 * Decoding takes elements in whatever order the input supplies them and fills any absent one with
 * the constructor's default. Encoding writes a property only when it differs from that default or
 * the format asks for defaults. Nested values go through CollectionTypeSerializer,
 * StudioProfileResponseSerializer and DataErrorCodeSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.CollectionTypeSerializer
import app.content.DataErrorCodeSerializer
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
object CollectionResponseSerializer : GeneratedSerializer<CollectionResponse> {
    /**
     * Names the 15 elements in index order; each name is the key read from and written to the
     * input. Every element is marked optional to match the constructor defaults, so a format does
     * not demand keys the class can do without.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.CollectionResponse", this, 15).apply {
            addElement("id", isOptional = true)
            addElement("collectionType", isOptional = true)
            addElement("imageURL", isOptional = true)
            addElement("studioProfile", isOptional = true)
            addElement("title", isOptional = true)
            addElement("shareURL", isOptional = true)
            addElement("total", isOptional = true)
            addElement("viewCount", isOptional = true)
            addElement("likeCount", isOptional = true)
            addElement("liked", isOptional = true)
            addElement("saved", isOptional = true)
            addElement("publicationTimestamp", isOptional = true)
            addElement("productionTimestamp", isOptional = true)
            addElement("lastUpdatedTimestamp", isOptional = true)
            addElement("errorCode", isOptional = true)
        }

    /**
     * Supplies one serializer per element at the same index as the descriptor; the nullable
     * wrappers are on total, productionTimestamp, lastUpdatedTimestamp and errorCode, the only
     * properties typed to hold null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            /* id = */ String.serializer(),
            /* collectionType = */ CollectionTypeSerializer,
            /* imageURL = */ String.serializer(),
            /* studioProfile = */ StudioProfileResponseSerializer,
            /* title = */ String.serializer(),
            /* shareURL = */ String.serializer(),
            /* total = */ Int.serializer().nullable,
            /* viewCount = */ Int.serializer(),
            /* likeCount = */ Int.serializer(),
            /* liked = */ Boolean.serializer(),
            /* saved = */ Boolean.serializer(),
            /* publicationTimestamp = */ Long.serializer(),
            /* productionTimestamp = */ Long.serializer().nullable,
            /* lastUpdatedTimestamp = */ Long.serializer().nullable,
            /* errorCode = */ DataErrorCodeSerializer.nullable,
        )

    /**
     * Each property starts at its constructor default or at null, and is overwritten as its
     * element arrives; if the decoder returns the same index twice, the later decode replaces the
     * earlier value.
     */
    override fun deserialize(decoder: Decoder): CollectionResponse =
        decoder.decodeStructure(descriptor) {
            // String and object properties start null so the final step can tell absent from
            // present and substitute the default, while the Int, Boolean and Long properties start
            // at the constructor's own defaults and need no such step.
            var collectionId: String? = null
            var collectionType: app.content.CollectionType? = null
            var imageURL: String? = null
            var studioProfile: StudioProfileResponse? = null
            var title: String? = null
            var shareURL: String? = null
            var total: Int? = null
            var viewCount = 0
            var likeCount = 0
            var liked = false
            var saved = false
            var publicationTimestamp = 0L
            var productionTimestamp: Long? = null
            var lastUpdatedTimestamp: Long? = null
            var errorCode: app.content.ChannelType? = null

            run {
                var readAll = true
                // Loops until the decoder reports DECODE_DONE; every other value is a descriptor
                // index, so input key order does not matter. An input listing title then id yields
                // index 4, then 0, then DECODE_DONE.
                while (readAll) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> readAll = false
                        0 -> collectionId = decodeStringElement(descriptor, index = index)
                        1 -> collectionType = decodeSerializableElement(descriptor, index = index, deserializer = CollectionTypeSerializer, previousValue = collectionType)
                        2 -> imageURL = decodeStringElement(descriptor, index = index)
                        3 -> studioProfile = decodeSerializableElement(descriptor, index = index, deserializer = StudioProfileResponseSerializer, previousValue = studioProfile)
                        4 -> title = decodeStringElement(descriptor, index = index)
                        5 -> shareURL = decodeStringElement(descriptor, index = index)
                        // The nullable decode lets an explicit null stay null, the same result as
                        // an absent key; productionTimestamp, lastUpdatedTimestamp and errorCode
                        // below work the same way.
                        6 -> total = decodeNullableSerializableElement(descriptor, index = index, deserializer = Int.serializer(), previousValue = total)
                        7 -> viewCount = decodeIntElement(descriptor, index = index)
                        8 -> likeCount = decodeIntElement(descriptor, index = index)
                        9 -> liked = decodeBooleanElement(descriptor, index = index)
                        10 -> saved = decodeBooleanElement(descriptor, index = index)
                        11 -> publicationTimestamp = decodeLongElement(descriptor, index = index)
                        12 -> productionTimestamp = decodeNullableSerializableElement(descriptor, index = index, deserializer = Long.serializer(), previousValue = productionTimestamp)
                        13 -> lastUpdatedTimestamp = decodeNullableSerializableElement(descriptor, index = index, deserializer = Long.serializer(), previousValue = lastUpdatedTimestamp)
                        14 -> errorCode = decodeNullableSerializableElement(descriptor, index = index, deserializer = DataErrorCodeSerializer, previousValue = errorCode)
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
            }

            // Absent elements fall back here: an input with only id "7" yields collectionType
            // UNKNOWN, empty strings, a default StudioProfileResponse, zero counts and
            // publicationTimestamp, false flags, and null total and optional timestamps.
            CollectionResponse(
                id = collectionId ?: "",
                collectionType = collectionType ?: app.content.CollectionType.UNKNOWN,
                imageURL = imageURL ?: "",
                studioProfile = studioProfile ?: StudioProfileResponse(),
                title = title ?: "",
                shareURL = shareURL ?: "",
                total = total,
                viewCount = viewCount,
                likeCount = likeCount,
                liked = liked,
                saved = saved,
                publicationTimestamp = publicationTimestamp,
                productionTimestamp = productionTimestamp,
                lastUpdatedTimestamp = lastUpdatedTimestamp,
                errorCode = errorCode,
            )
        }

    /**
     * A property is written only if shouldEncodeElementDefault returns true for its index or the
     * value differs from its constructor default; an omitted one decodes back to that same
     * default, so the round trip keeps the value. With defaults not requested, viewCount 0 is
     * skipped while viewCount 12 is written at index 7.
     */
    override fun serialize(encoder: Encoder, value: CollectionResponse) {
        encoder.encodeStructure(descriptor) {
            if (shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
                encodeStringElement(descriptor, index = 0, value = value.id)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.collectionType != app.content.CollectionType.UNKNOWN) {
                encodeSerializableElement(descriptor, index = 1, serializer = CollectionTypeSerializer, value = value.collectionType)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.imageURL != "") {
                encodeStringElement(descriptor, index = 2, value = value.imageURL)
            }
            // The default check builds a fresh StudioProfileResponse() and compares with equals,
            // so a profile equal to the default is skipped just like an empty string.
            if (shouldEncodeElementDefault(descriptor, 3) || value.studioProfile != StudioProfileResponse()) {
                encodeSerializableElement(descriptor, index = 3, serializer = StudioProfileResponseSerializer, value = value.studioProfile)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.title != "") {
                encodeStringElement(descriptor, index = 4, value = value.title)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.shareURL != "") {
                encodeStringElement(descriptor, index = 5, value = value.shareURL)
            }
            // For nullable properties the default is null, so a non-null total is always written,
            // and a null one is written as an explicit null only when the format asks for
            // defaults.
            if (shouldEncodeElementDefault(descriptor, 6) || value.total != null) {
                encodeNullableSerializableElement(descriptor, index = 6, serializer = Int.serializer(), value = value.total)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.viewCount != 0) {
                encodeIntElement(descriptor, index = 7, value = value.viewCount)
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.likeCount != 0) {
                encodeIntElement(descriptor, index = 8, value = value.likeCount)
            }
            // For the flags false is the default, so only true values are written unless defaults
            // are requested.
            if (shouldEncodeElementDefault(descriptor, 9) || value.liked) {
                encodeBooleanElement(descriptor, index = 9, value = value.liked)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.saved) {
                encodeBooleanElement(descriptor, index = 10, value = value.saved)
            }
            if (shouldEncodeElementDefault(descriptor, 11) || value.publicationTimestamp != 0L) {
                encodeLongElement(descriptor, index = 11, value = value.publicationTimestamp)
            }
            if (shouldEncodeElementDefault(descriptor, 12) || value.productionTimestamp != null) {
                encodeNullableSerializableElement(descriptor, index = 12, serializer = Long.serializer(), value = value.productionTimestamp)
            }
            if (shouldEncodeElementDefault(descriptor, 13) || value.lastUpdatedTimestamp != null) {
                encodeNullableSerializableElement(descriptor, index = 13, serializer = Long.serializer(), value = value.lastUpdatedTimestamp)
            }
            if (shouldEncodeElementDefault(descriptor, 14) || value.errorCode != null) {
                encodeNullableSerializableElement(descriptor, index = 14, serializer = DataErrorCodeSerializer, value = value.errorCode)
            }
        }
    }
}
