/*
 * Converts VodResponse to and from a structured format by hand, in the shape the serialization
 * plugin uses. A descriptor lists 34 named elements by index, childSerializers gives one
 * serializer per index, and deserialize and serialize switch on those same indices. Decoding
 * starts every property at a default, overwrites the ones the input contains and records each read
 * index in two bit masks, which VodResponse's mask constructor uses to choose between read values
 * and its own defaults. Encoding writes an element only when it differs from that default or the
 * encoder asks for defaults, except productionLocation, which is written every time. The
 * file-level suppression lets the code reach library members marked internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.ContentLabel
import app.model.SubscriptionPlanResponse as NetworkSubscriptionType
import app.content.AgeRating
import app.content.AgeRatingSerializer
import app.content.ChannelType
import app.content.ContentType2
import app.content.ContentTypeSerializer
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
public object VodResponseSerializer : GeneratedSerializer<VodResponse> {
    /**
     * Element order here fixes every index used below. childSerializers, the when branches in
     * deserialize and the numbered writes in serialize must all put the same property at the same
     * position, and VodResponse.serializers is read with these indices too. The 34 passed to the
     * descriptor is the element count and must change whenever an addElement call is added or
     * removed.
     */
    override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.VODResponse",
            VodResponseSerializer, 34).apply {
                // isOptional marks an element the input may leave out; deserialize then keeps its
                // preset value and leaves its mask bit clear.
                addElement("id", isOptional = true)
                addElement("commentCount", isOptional = true)
                addElement("requiredSubscriptions", isOptional = true)
                addElement("requiredProducts", isOptional = true)
                addElement("contentType", isOptional = true)
                addElement("title", isOptional = true)
                addElement("video", isOptional = true)
                addElement("description", isOptional = true)
                addElement("studioProfile", isOptional = true)
                addElement("viewCount", isOptional = true)
                addElement("publicationTimestamp", isOptional = true)
                addElement("productionTimestamp", isOptional = true)
                addElement("shareURL", isOptional = true)
                addElement("categories", isOptional = true)
                addElement("likeCount", isOptional = true)
                addElement("commentEnabled", isOptional = true)
                addElement("labels", isOptional = true)
                addElement("ageRating", isOptional = true)
                addElement("warningCriteria", isOptional = true)
                addElement("imdbRating", isOptional = true)
                addElement("seenowRating", isOptional = true)
                addElement("seenowRatingCount", isOptional = true)
                addElement("credits", isOptional = true)
                addElement("trailer", isOptional = true)
                addElement("teaser", isOptional = true)
                addElement("teaserVertical", isOptional = true)
                addElement("liked", isOptional = true)
                addElement("saved", isOptional = true)
                addElement("rated", isOptional = true)
                addElement("imageURL", isOptional = true)
                addElement("hashTags", isOptional = true)
                addElement("errorCode", isOptional = true)
                addElement("series", isOptional = true)
                // The only element added without isOptional, so the descriptor reports it as
                // required; serialize matches this by writing it unconditionally.
                addElement("productionLocation")
            }

    /**
     * Returns one serializer per descriptor index, 34 in all. List elements reuse the entries
     * VodResponse.serializers holds at the same index, scalars use the built-in serializers, and
     * nullable elements are wrapped with .nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val requiredSubscriptionsSerializer = VodResponse.serializers[2]
        val requiredProductsSerializer = VodResponse.serializers[3]
        val descriptionSerializer = VodResponse.serializers[7]
        // productionTimestamp is the only nullable Long element, so its serializer is built here
        // rather than taken from VodResponse.serializers.
        val productionTimestampSerializer = Long.serializer().nullable
        val categoriesSerializer = VodResponse.serializers[13]
        val labelsSerializer = VodResponse.serializers[16]
        val warningCriteriaSerializer = VodResponse.serializers[18]
        // One nullable Float serializer serves both imdbRating and seenowRating, elements 19 and
        // 20.
        val ratingSerializer = Float.serializer().nullable
        val creditsSerializer = VodResponse.serializers[22]
        // Shared by trailer, teaser and teaserVertical at indices 23 to 25, whereas the non-null
        // video at index 6 uses VideoResponse.serializer directly.
        val nullableVideoSerializer = VideoResponse.serializer.nullable
        val hashTagsSerializer = VodResponse.serializers[30]
        val errorCodeSerializer = DataErrorCodeSerializer.nullable
        val seriesSerializer = SeriesInfoResponse.serializer.nullable
        val productionLocationSerializer = String.serializer().nullable
        // Positions in this array are element indices: for example, 0 is id, 4 is contentType, 17
        // is ageRating, 31 is errorCode and 33 is productionLocation, the last entry.
        return arrayOf(String.serializer(), Int.serializer(), requiredSubscriptionsSerializer,
                requiredProductsSerializer, ContentTypeSerializer,
                String.serializer(), VideoResponse.serializer, descriptionSerializer,
                StudioProfileResponse.serializer,
                Int.serializer(), Long.serializer(), productionTimestampSerializer, String.serializer(),
                categoriesSerializer, Int.serializer(),
                Boolean.serializer(), labelsSerializer, AgeRatingSerializer, warningCriteriaSerializer,
                ratingSerializer, ratingSerializer, Int.serializer(),
                creditsSerializer, nullableVideoSerializer, nullableVideoSerializer, nullableVideoSerializer,
                Boolean.serializer(), Boolean.serializer(), Boolean.serializer(),
                String.serializer(), hashTagsSerializer, errorCodeSerializer, seriesSerializer,
                productionLocationSerializer)
    }

    /**
     * Reads elements in the order decodeElementIndex reports them, not in a fixed sequence. An
     * element that appears twice overwrites the earlier value and sets the same bit again.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): VodResponse {
        // Bits of the elements that were read; the constructor applies defaults for the others.
        var bitMask0 = 0
        // Elements 0 to 31 use the 32 bits of bitMask0, and elements 32 and 33 use bits 0 and 1 of
        // bitMask1, since an Int has no room for a 33rd bit.
        var bitMask1 = 0
        // beginStructure returns the composite decoder used for every element read below, and each
        // call passes the same descriptor.
        val dec = decoder.beginStructure(descriptor)
        // The list serializers are fetched and cast once, before the loop, so every branch reuses
        // them.
        val requiredSubscriptionsSerializer =
                VodResponse.serializers[2] as KSerializer<List<NetworkSubscriptionType?>>
        val requiredProductsSerializer = VodResponse.serializers[3] as KSerializer<List<String>>
        val descriptionSerializer = VodResponse.serializers[7] as KSerializer<List<String>>
        val categoriesSerializer = VodResponse.serializers[13] as KSerializer<List<String>>
        val labelsSerializer = VodResponse.serializers[16] as KSerializer<List<String>>
        val warningCriteriaSerializer = VodResponse.serializers[18] as KSerializer<List<String>>
        val creditsSerializer = VodResponse.serializers[22] as KSerializer<List<String>>
        val hashTagsSerializer = VodResponse.serializers[30] as KSerializer<List<String>>
        // These starting values must equal the defaults serialize compares against. An element
        // absent from the input keeps its value here, but for clear bits the mask constructor
        // decides the final value.
        var id = ""
        var commentCount = 0
        var requiredSubscriptions = emptyList<NetworkSubscriptionType?>()
        var requiredProducts = emptyList<String>()
        var contentType = ContentType2.UNKNOWN
        var title = ""
        var video = VideoResponse()
        var description = emptyList<String>()
        var studioProfile = StudioProfileResponse()
        var viewCount = 0
        var publicationTimestamp = 0L
        var productionTimestamp: Long? = null
        var shareURL = ""
        var categories = emptyList<String>()
        var likeCount = 0
        var commentEnabled = false
        var labels = emptyList<String>()
        var ageRating = AgeRating.UNKNOWN
        var warningCriteria = emptyList<String>()
        var imdbRating: Float? = null
        var seenowRating: Float? = null
        var seenowRatingCount = 0
        var credits = emptyList<String>()
        var trailer: VideoResponse? = null
        var teaser: VideoResponse? = null
        var teaserVertical: VideoResponse? = null
        var liked = false
        var saved = false
        var rated = false
        var imageURL = ""
        var hashTags = emptyList<String>()
        var errorCode: ChannelType? = null
        var seriesInfo: SeriesInfoResponse? = null
        var productionLocation: String? = null
        var decoding = true
        while (decoding) {
            // decodeElementIndex gives the next element's index, or -1 once the structure has no
            // more elements, which ends the loop. Any index outside 0 to 33 falls to the else
            // branch and throws UnknownFieldException.
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                -1 -> decoding = false
                // String, Int, Long and Boolean elements use the primitive decode calls, which
                // take no previous value and replace the variable outright.
                0 -> {
                    id = dec.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 1
                }
                1 -> {
                    commentCount = dec.decodeIntElement(descriptor, 1)
                    bitMask0 = bitMask0 or (1 shl 1)
                }
                2 -> {
                    // Object and list elements pass the current value as the previous value, which
                    // the decoder may use when it decodes that element.
                    requiredSubscriptions = dec.decodeSerializableElement(descriptor, 2,
                            requiredSubscriptionsSerializer, requiredSubscriptions)
                    bitMask0 = bitMask0 or (1 shl 2)
                }
                3 -> {
                    requiredProducts = dec.decodeSerializableElement(descriptor, 3,
                            requiredProductsSerializer, requiredProducts)
                    bitMask0 = bitMask0 or (1 shl 3)
                }
                4 -> {
                    contentType = dec.decodeSerializableElement(descriptor, 4, ContentTypeSerializer,
                            contentType)
                    bitMask0 = bitMask0 or (1 shl 4)
                }
                5 -> {
                    title = dec.decodeStringElement(descriptor, 5)
                    bitMask0 = bitMask0 or (1 shl 5)
                }
                6 -> {
                    video = dec.decodeSerializableElement(descriptor, 6, VideoResponse.serializer,
                            video)
                    bitMask0 = bitMask0 or (1 shl 6)
                }
                7 -> {
                    description = dec.decodeSerializableElement(descriptor, 7, descriptionSerializer,
                            description)
                    bitMask0 = bitMask0 or (1 shl 7)
                }
                8 -> {
                    studioProfile = dec.decodeSerializableElement(descriptor, 8,
                            StudioProfileResponse.serializer, studioProfile)
                    bitMask0 = bitMask0 or (1 shl 8)
                }
                9 -> {
                    viewCount = dec.decodeIntElement(descriptor, 9)
                    bitMask0 = bitMask0 or (1 shl 9)
                }
                10 -> {
                    publicationTimestamp = dec.decodeLongElement(descriptor, 10)
                    bitMask0 = bitMask0 or (1 shl 10)
                }
                11 -> {
                    // Nullable elements go through decodeNullableSerializableElement, so an
                    // explicit null in the input becomes null here and still counts as read.
                    productionTimestamp = dec.decodeNullableSerializableElement(descriptor, 11,
                            Long.serializer(), productionTimestamp)
                    bitMask0 = bitMask0 or (1 shl 11)
                }
                12 -> {
                    shareURL = dec.decodeStringElement(descriptor, 12)
                    bitMask0 = bitMask0 or (1 shl 12)
                }
                13 -> {
                    categories = dec.decodeSerializableElement(descriptor, 13, categoriesSerializer,
                            categories)
                    bitMask0 = bitMask0 or (1 shl 13)
                }
                14 -> {
                    likeCount = dec.decodeIntElement(descriptor, 14)
                    bitMask0 = bitMask0 or (1 shl 14)
                }
                15 -> {
                    commentEnabled = dec.decodeBooleanElement(descriptor, 15)
                    bitMask0 = bitMask0 or (1 shl 15)
                }
                16 -> {
                    labels = dec.decodeSerializableElement(descriptor, 16, labelsSerializer, labels)
                    bitMask0 = bitMask0 or (1 shl 16)
                }
                17 -> {
                    ageRating = dec.decodeSerializableElement(descriptor, 17, AgeRatingSerializer,
                            ageRating)
                    bitMask0 = bitMask0 or (1 shl 17)
                }
                18 -> {
                    warningCriteria = dec.decodeSerializableElement(descriptor, 18,
                            warningCriteriaSerializer, warningCriteria)
                    bitMask0 = bitMask0 or (1 shl 18)
                }
                19 -> {
                    imdbRating = dec.decodeNullableSerializableElement(descriptor, 19,
                            Float.serializer(), imdbRating)
                    bitMask0 = bitMask0 or (1 shl 19)
                }
                20 -> {
                    seenowRating = dec.decodeNullableSerializableElement(descriptor, 20,
                            Float.serializer(), seenowRating)
                    bitMask0 = bitMask0 or (1 shl 20)
                }
                21 -> {
                    seenowRatingCount = dec.decodeIntElement(descriptor, 21)
                    bitMask0 = bitMask0 or (1 shl 21)
                }
                22 -> {
                    credits = dec.decodeSerializableElement(descriptor, 22, creditsSerializer, credits)
                    bitMask0 = bitMask0 or (1 shl 22)
                }
                23 -> {
                    trailer = dec.decodeNullableSerializableElement(descriptor, 23,
                            VideoResponse.serializer, trailer)
                    bitMask0 = bitMask0 or (1 shl 23)
                }
                24 -> {
                    teaser = dec.decodeNullableSerializableElement(descriptor, 24,
                            VideoResponse.serializer, teaser)
                    bitMask0 = bitMask0 or (1 shl 24)
                }
                25 -> {
                    teaserVertical = dec.decodeNullableSerializableElement(descriptor, 25,
                            VideoResponse.serializer, teaserVertical)
                    bitMask0 = bitMask0 or (1 shl 25)
                }
                26 -> {
                    liked = dec.decodeBooleanElement(descriptor, 26)
                    bitMask0 = bitMask0 or (1 shl 26)
                }
                27 -> {
                    saved = dec.decodeBooleanElement(descriptor, 27)
                    bitMask0 = bitMask0 or (1 shl 27)
                }
                28 -> {
                    rated = dec.decodeBooleanElement(descriptor, 28)
                    bitMask0 = bitMask0 or (1 shl 28)
                }
                29 -> {
                    imageURL = dec.decodeStringElement(descriptor, 29)
                    bitMask0 = bitMask0 or (1 shl 29)
                }
                30 -> {
                    hashTags = dec.decodeSerializableElement(descriptor, 30, hashTagsSerializer,
                            hashTags)
                    bitMask0 = bitMask0 or (1 shl 30)
                }
                31 -> {
                    errorCode = dec.decodeNullableSerializableElement(descriptor, 31,
                            DataErrorCodeSerializer, errorCode)
                    // 1 shl 31 sets the sign bit, so bitMask0 turns negative once errorCode is
                    // read; only the bit pattern matters to the constructor.
                    bitMask0 = bitMask0 or (1 shl 31)
                }
                32 -> {
                    seriesInfo = dec.decodeNullableSerializableElement(descriptor, 32,
                            SeriesInfoResponse.serializer, seriesInfo)
                    // Example: reading seriesInfo and productionLocation gives bitMask1 = 1 or 2 =
                    // 3, while reading only id and title leaves bitMask0 = 1 or 32 = 33.
                    bitMask1 = bitMask1 or 1
                }
                33 -> {
                    productionLocation = dec.decodeNullableSerializableElement(descriptor, 33,
                            String.serializer(), productionLocation)
                    bitMask1 = bitMask1 or (1 shl 1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure opened by beginStructure. This must come after the last element is
        // read and before the object is built.
        dec.endStructure(descriptor)
        // After the two masks, the arguments follow descriptor order, so the constructor can pair
        // bit n with the n-th value.
        return VodResponse(bitMask0, bitMask1, id, commentCount, requiredSubscriptions,
                requiredProducts, contentType, title, video, description, studioProfile,
                viewCount, publicationTimestamp, productionTimestamp, shareURL, categories,
                likeCount, commentEnabled, labels, ageRating,
                warningCriteria, imdbRating, seenowRating, seenowRatingCount, credits, trailer,
                teaser, teaserVertical, liked,
                saved, rated, imageURL, hashTags, errorCode, seriesInfo, productionLocation)
    }

    /**
     * Writes elements in descriptor order. Each element except productionLocation is skipped when
     * it equals the value deserialize starts with, unless shouldEncodeElementDefault asks for
     * defaults.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, `obj`: VodResponse): Unit {
        // beginStructure returns the composite encoder used for every element write, closed by
        // endStructure at the end.
        val output = encoder.beginStructure(descriptor)
        // Example: with an encoder that omits defaults, an empty id is skipped and "abc" is
        // written; with one that keeps defaults, both are written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || `obj`.id != "") {
            output.encodeStringElement(descriptor, 0, `obj`.id)
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || `obj`.commentCount != 0) {
            output.encodeIntElement(descriptor, 1, `obj`.commentCount)
        }
        // Lists compare by content, so any empty list counts as the default and is left out,
        // whatever its declared element type.
        if (output.shouldEncodeElementDefault(descriptor, 2) || `obj`.requiredSubscriptions != emptyList<NetworkSubscriptionType?>()) {
            output.encodeSerializableElement(descriptor, 2,
                    VodResponse.serializers[2] as KSerializer<List<NetworkSubscriptionType?>>,
                    `obj`.requiredSubscriptions)
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || `obj`.requiredProducts != emptyList<String?>()) {
            output.encodeSerializableElement(descriptor, 3,
                    VodResponse.serializers[3] as KSerializer<List<ProductResponse>>, `obj`.requiredProducts)
        }
        // Enum values are compared against their UNKNOWN entry, the same value deserialize starts
        // from; ageRating at index 17 follows the same rule.
        if (output.shouldEncodeElementDefault(descriptor, 4) || `obj`.contentType != ContentType2.UNKNOWN) {
            output.encodeSerializableElement(descriptor, 4, ContentTypeSerializer,
                    `obj`.contentType)
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || `obj`.title != "") {
            output.encodeStringElement(descriptor, 5, `obj`.title)
        }
        // Nested objects are compared with a freshly built default instance, so whether an
        // unchanged video is skipped depends on VideoResponse's equality.
        if (output.shouldEncodeElementDefault(descriptor, 6) || `obj`.video != VideoResponse()) {
            output.encodeSerializableElement(descriptor, 6, VideoResponse.serializer,
                    `obj`.video)
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || `obj`.description != emptyList<String?>()) {
            output.encodeSerializableElement(descriptor, 7,
                    VodResponse.serializers[7] as KSerializer<List<RichTextBlockResponse>>, `obj`.description)
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || `obj`.studioProfile !=
                StudioProfileResponse()) {
            output.encodeSerializableElement(descriptor, 8, StudioProfileResponse.serializer,
                    `obj`.studioProfile)
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || `obj`.viewCount != 0) {
            output.encodeIntElement(descriptor, 9, `obj`.viewCount)
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || `obj`.publicationTimestamp != 0L) {
            output.encodeLongElement(descriptor, 10, `obj`.publicationTimestamp)
        }
        // For nullable elements null is the default, so null is written only when defaults are
        // requested, and is then written as an explicit null.
        if (output.shouldEncodeElementDefault(descriptor, 11) || `obj`.productionTimestamp != null) {
            output.encodeNullableSerializableElement(descriptor, 11, Long.serializer(),
                    `obj`.productionTimestamp)
        }
        if (output.shouldEncodeElementDefault(descriptor, 12) || `obj`.shareURL != "") {
            output.encodeStringElement(descriptor, 12, `obj`.shareURL)
        }
        if (output.shouldEncodeElementDefault(descriptor, 13) || `obj`.categories != emptyList<String?>()) {
            output.encodeSerializableElement(descriptor, 13,
                    VodResponse.serializers[13] as KSerializer<List<String>>, `obj`.categories)
        }
        if (output.shouldEncodeElementDefault(descriptor, 14) || `obj`.likeCount != 0) {
            output.encodeIntElement(descriptor, 14, `obj`.likeCount)
        }
        // Booleans default to false; only true is written unless defaults are requested.
        if (output.shouldEncodeElementDefault(descriptor, 15) || `obj`.commentEnabled != false) {
            output.encodeBooleanElement(descriptor, 15, `obj`.commentEnabled)
        }
        if (output.shouldEncodeElementDefault(descriptor, 16) || `obj`.labels != emptyList<String?>()) {
            output.encodeSerializableElement(descriptor, 16,
                    VodResponse.serializers[16] as KSerializer<List<ContentLabel>>, `obj`.labels)
        }
        if (output.shouldEncodeElementDefault(descriptor, 17) || `obj`.ageRating != AgeRating.UNKNOWN) {
            output.encodeSerializableElement(descriptor, 17, AgeRatingSerializer, `obj`.ageRating)
        }
        if (output.shouldEncodeElementDefault(descriptor, 18) || `obj`.warningCriteria !=
                emptyList<String?>()) {
            output.encodeSerializableElement(descriptor, 18,
                    VodResponse.serializers[18] as KSerializer<List<String>>, `obj`.warningCriteria)
        }
        if (output.shouldEncodeElementDefault(descriptor, 19) || `obj`.imdbRating != null) {
            output.encodeNullableSerializableElement(descriptor, 19, Float.serializer(),
                    `obj`.imdbRating)
        }
        if (output.shouldEncodeElementDefault(descriptor, 20) || `obj`.seenowRating != null) {
            output.encodeNullableSerializableElement(descriptor, 20, Float.serializer(),
                    `obj`.seenowRating)
        }
        if (output.shouldEncodeElementDefault(descriptor, 21) || `obj`.seenowRatingCount != 0) {
            output.encodeIntElement(descriptor, 21, `obj`.seenowRatingCount)
        }
        if (output.shouldEncodeElementDefault(descriptor, 22) || `obj`.credits !=
                emptyList<String?>()) {
            output.encodeSerializableElement(descriptor, 22,
                    VodResponse.serializers[22] as KSerializer<List<CreditResponse>>, `obj`.credits)
        }
        if (output.shouldEncodeElementDefault(descriptor, 23) || `obj`.trailer != null) {
            output.encodeNullableSerializableElement(descriptor, 23, VideoResponse.serializer,
                    `obj`.trailer)
        }
        if (output.shouldEncodeElementDefault(descriptor, 24) || `obj`.teaser != null) {
            output.encodeNullableSerializableElement(descriptor, 24, VideoResponse.serializer,
                    `obj`.teaser)
        }
        if (output.shouldEncodeElementDefault(descriptor, 25) || `obj`.teaserVertical != null) {
            output.encodeNullableSerializableElement(descriptor, 25, VideoResponse.serializer,
                    `obj`.teaserVertical)
        }
        if (output.shouldEncodeElementDefault(descriptor, 26) || `obj`.liked != false) {
            output.encodeBooleanElement(descriptor, 26, `obj`.liked)
        }
        if (output.shouldEncodeElementDefault(descriptor, 27) || `obj`.saved != false) {
            output.encodeBooleanElement(descriptor, 27, `obj`.saved)
        }
        if (output.shouldEncodeElementDefault(descriptor, 28) || `obj`.rated != false) {
            output.encodeBooleanElement(descriptor, 28, `obj`.rated)
        }
        if (output.shouldEncodeElementDefault(descriptor, 29) || `obj`.imageURL != "") {
            output.encodeStringElement(descriptor, 29, `obj`.imageURL)
        }
        if (output.shouldEncodeElementDefault(descriptor, 30) || `obj`.hashTags !=
                emptyList<String?>()) {
            output.encodeSerializableElement(descriptor, 30,
                    VodResponse.serializers[30] as KSerializer<List<String>>, `obj`.hashTags)
        }
        if (output.shouldEncodeElementDefault(descriptor, 31) || `obj`.errorCode != null) {
            output.encodeNullableSerializableElement(descriptor, 31,
                    DataErrorCodeSerializer, `obj`.errorCode)
        }
        if (output.shouldEncodeElementDefault(descriptor, 32) || `obj`.seriesInfo != null) {
            output.encodeNullableSerializableElement(descriptor, 32,
                    SeriesInfoResponse.serializer, `obj`.seriesInfo)
        }
        // Written on every call, even when the value is null, without consulting
        // shouldEncodeElementDefault. The value is read from the object's productionLocationCode.
        output.encodeNullableSerializableElement(descriptor, 33, String.serializer(),
                `obj`.productionLocationCode)
        // Closes the structure after the last element so the encoder can finish the object.
        output.endStructure(descriptor)
    }
}
