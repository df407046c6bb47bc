/*
 * Serializes EventResponse by mapping its 21 properties to a fixed, ordered list of named
 * elements, all marked optional. The descriptor, childSerializers, deserialize and serialize all
 * refer to each property by the same index from 0 to 20. Adding, removing or reordering a property
 * therefore means changing all four places and the EventResponse constructor call together.
 * Decoding starts every property at a default value and overwrites only the keys present in the
 * input. Encoding drops any property still equal to that same default, unless the format asks for
 * defaults to be written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.AgeRating
import app.content.AgeRatingSerializer
import app.content.ChannelType
import app.content.DataErrorCodeSerializer
import app.content.EventType
import app.content.EventTypeSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * The opt-in is needed because GeneratedSerializer and PluginGeneratedSerialDescriptor are marked
 * as internal kotlinx.serialization API.
 */
@OptIn(InternalSerializationApi::class)
object EventResponseSerializer :
    GeneratedSerializer<EventResponse> {

    /**
     * The third argument, 21, is the element count and must equal the number of addElement calls
     * below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.obvibex.io.dorleza.v2.model.EventResponse",
        this,
        21
    ).apply {
        // An element's position in this list is its index everywhere else in the file. The second
        // argument marks it optional, so a missing key is not an error and the property keeps its
        // starting value.
        addElement("id", true)
        addElement("title", true)
        addElement("imageUrl", true)
        addElement("startTimestamp", true)
        addElement("duration", true)
        addElement("catchUpDuration", true)
        addElement("liveChatEnabled", true)
        addElement("likeCount", true)
        addElement("isLiked", true)
        addElement("shareURL", true)
        addElement("warningCriteria", true)
        addElement("description", true)
        addElement("categories", true)
        addElement("studioProfile", true)
        addElement("channel", true)
        addElement("errorCode", true)
        addElement("peakViewCount", true)
        addElement("isReminded", true)
        addElement("type", true)
        addElement("ageRating", true)
        addElement("featured", true)
    }

    /**
     * Returns one serializer per element in descriptor order. Nullable properties get .nullable
     * wrappers so an explicit null is accepted. The three list elements reuse entries 10 to 12 of
     * EventResponse.childSerializers, the same entries deserialize and serialize use.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = EventResponse.childSerializers
        val catchUpDurationSerializer = Long.serializer().nullable
        val liveChatEnabledSerializer = Boolean.serializer().nullable
        val likeCountSerializer = Int.serializer().nullable
        val warningCriteriaSerializer = serializers[10]
        val descriptionSerializer = serializers[11]
        val categoriesSerializer = serializers[12]
        // Made nullable to match the nullable decode and encode of errorCode at index 15.
        val errorCodeSerializer = DataErrorCodeSerializer.nullable
        val peakViewCountSerializer = Int.serializer().nullable
        val isRemindedSerializer = Boolean.serializer().nullable
        val featuredSerializer = Boolean.serializer().nullable
        // Positions must follow the descriptor; for example, position 13 is
        // StudioProfileResponseSerializer because element 13 is studioProfile.
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Long.serializer(),
            Long.serializer(),
            catchUpDurationSerializer,
            liveChatEnabledSerializer,
            likeCountSerializer,
            Boolean.serializer(),
            String.serializer(),
            warningCriteriaSerializer,
            descriptionSerializer,
            categoriesSerializer,
            StudioProfileResponseSerializer,
            ChannelResponseSerializer,
            errorCodeSerializer,
            peakViewCountSerializer,
            isRemindedSerializer,
            EventTypeSerializer,
            AgeRatingSerializer,
            featuredSerializer
        )
    }

    /**
     * Reads elements in whatever order the input gives them, with each read overwriting one local
     * variable. The EventResponse is built only once the structure has ended.
     */
    override fun deserialize(decoder: Decoder): EventResponse {
        val descriptor = descriptor
        val input: CompositeDecoder = decoder.beginStructure(descriptor)
        // Fetched once so that cases 10 to 12 decode lists with the same serializers
        // childSerializers reports.
        val serializers = EventResponse.childSerializers
        // These starting values are what a property gets when its key is absent. Serialize treats
        // the same values as defaults to omit, so a change here must be mirrored there.
        var ageRating: AgeRating = AgeRating.UNKNOWN
        var categories: List<String> = listOf()
        var description: List<String> = listOf()
        var warningCriteria: List<String> = listOf()
        var type: EventType = EventType.TELEVISION
        var isReminded: Boolean? = null
        var peakViewCount: Int? = null
        var channel: ChannelResponse = ChannelResponse()
        var errorCode: ChannelType? = null
        var studioProfile: StudioProfileResponse = StudioProfileResponse()
        var imageUrl: String = ""
        var shareURL: String = ""
        var title: String = ""
        var id: String = ""
        var catchUpDuration: Long? = null
        var liveChatEnabled: Boolean? = null
        var duration = 0L
        var startTimestamp = 0L
        var isLiked = false
        var featured: Boolean? = null
        var likeCount: Int? = null
        var index: Int
        var more = true
        while (more) {
            // Returns the descriptor index of the next element present in the input, or -1 when
            // the structure has no more elements.
            index = input.decodeElementIndex(descriptor)
            // Example: input {"title":"A","duration":90} yields index 1, then 4, then -1. The
            // result has title A, duration 90, and every other property at its starting value.
            when (index) {
                // no more elements in the structure
                -1 -> more = false
                0 -> id = input.decodeStringElement(descriptor, 0)
                1 -> title = input.decodeStringElement(descriptor, 1)
                2 -> imageUrl = input.decodeStringElement(descriptor, 2)
                3 -> startTimestamp = input.decodeLongElement(descriptor, 3)
                4 -> duration = input.decodeLongElement(descriptor, 4)
                // Nullable elements use decodeNullableSerializableElement so an explicit null is
                // stored as null. The current value is passed along as the previous value.
                5 -> catchUpDuration = input.decodeNullableSerializableElement(
                    descriptor,
                    5,
                    Long.serializer(),
                    catchUpDuration
                )
                6 -> liveChatEnabled = input.decodeNullableSerializableElement(
                    descriptor,
                    6,
                    Boolean.serializer(),
                    liveChatEnabled
                )
                7 -> likeCount = input.decodeNullableSerializableElement(
                    descriptor,
                    7,
                    Int.serializer(),
                    likeCount
                )
                8 -> isLiked = input.decodeBooleanElement(descriptor, 8)
                9 -> shareURL = input.decodeStringElement(descriptor, 9)
                // Passing the current list as the previous value lets a format that supports
                // merging combine a repeated key with what was already read.
                10 -> warningCriteria = input.decodeSerializableElement(
                    descriptor,
                    10,
                    serializers[10],
                    warningCriteria
                ) as List<String>
                11 -> description = input.decodeSerializableElement(
                    descriptor,
                    11,
                    serializers[11],
                    description
                ) as List<String>
                12 -> categories = input.decodeSerializableElement(
                    descriptor,
                    12,
                    serializers[12],
                    categories
                ) as List<String>
                // Nested objects are read by their own serializers. If the key is absent, the
                // StudioProfileResponse built above is kept.
                13 -> studioProfile = input.decodeSerializableElement(
                    descriptor,
                    13,
                    StudioProfileResponseSerializer,
                    studioProfile
                )
                14 -> channel = input.decodeSerializableElement(
                    descriptor,
                    14,
                    ChannelResponseSerializer,
                    channel
                )
                15 -> errorCode = input.decodeNullableSerializableElement(
                    descriptor,
                    15,
                    DataErrorCodeSerializer,
                    errorCode
                )
                16 -> peakViewCount = input.decodeNullableSerializableElement(
                    descriptor,
                    16,
                    Int.serializer(),
                    peakViewCount
                )
                17 -> isReminded = input.decodeNullableSerializableElement(
                    descriptor,
                    17,
                    Boolean.serializer(),
                    isReminded
                )
                // If the type key is absent, type stays EventType.TELEVISION.
                18 -> type = input.decodeSerializableElement(
                    descriptor,
                    18,
                    EventTypeSerializer,
                    type
                )
                19 -> ageRating = input.decodeSerializableElement(
                    descriptor,
                    19,
                    AgeRatingSerializer,
                    ageRating
                )
                // Index 20 is the last valid element. Any index outside -1 to 20 reaches the else
                // branch below and throws UnknownFieldException, so a new element needs a case
                // here too.
                20 -> featured = input.decodeNullableSerializableElement(
                    descriptor,
                    20,
                    Boolean.serializer(),
                    featured
                )
                else -> throw UnknownFieldException(index)
            }
        }
        // Must follow the loop so the decoder can finish the structure before the result is built.
        input.endStructure(descriptor)
        // Arguments are positional and follow element order 0 to 20, so they must match the
        // EventResponse constructor's parameter order.
        return EventResponse(
            id,
            title,
            imageUrl,
            startTimestamp,
            duration,
            catchUpDuration,
            liveChatEnabled,
            likeCount,
            isLiked,
            shareURL,
            warningCriteria,
            description as List<RichTextBlockResponse>,
            categories,
            studioProfile,
            channel,
            errorCode,
            peakViewCount,
            isReminded,
            type,
            ageRating,
            featured
        )
    }

    /**
     * Writes each property in index order. Any property still equal to its default is skipped
     * unless shouldEncodeElementDefault reports that the format wants defaults.
     */
    override fun serialize(encoder: Encoder, value: EventResponse) {
        val descriptor = descriptor
        val output: CompositeEncoder =
            encoder.beginStructure(descriptor)
        // Example: with defaults not requested, an event with an empty id and title A writes only
        // the title of these two. With defaults requested, both are written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
            output.encodeStringElement(
                descriptor,
                0,
                value.id
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.title != "") {
            output.encodeStringElement(
                descriptor,
                1,
                value.title
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.imageUrl != "") {
            output.encodeStringElement(
                descriptor,
                2,
                value.imageUrl
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.startTimestamp != 0L) {
            output.encodeLongElement(
                descriptor,
                3,
                value.startTimestamp
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.duration != 0L) {
            output.encodeLongElement(
                descriptor,
                4,
                value.duration
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.catchUpDuration != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                5,
                Long.serializer(),
                value.catchUpDuration
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || value.liveChatEnabled != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                6,
                Boolean.serializer(),
                value.liveChatEnabled
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || value.likeCount != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                7,
                Int.serializer(),
                value.likeCount
            )
        }
        // isLiked is written only when true, since false is its default.
        if (output.shouldEncodeElementDefault(descriptor, 8) || value.isLiked) {
            output.encodeBooleanElement(
                descriptor,
                8,
                value.isLiked
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || value.shareURL != "") {
            output.encodeStringElement(
                descriptor,
                9,
                value.shareURL
            )
        }
        // Same source as in deserialize, so lists are encoded with the serializers the decoder
        // expects.
        val serializers = EventResponse.childSerializers
        // List equality compares contents, so any empty list equals listOf<Any>() and is skipped.
        // A list with at least one item is always written.
        if (output.shouldEncodeElementDefault(descriptor, 10) || value.warningCriteria != listOf<Any>()) {
            val listSerializer = serializers[10] as KSerializer<List<String>>
            output.encodeSerializableElement(
                descriptor,
                10,
                listSerializer,
                value.warningCriteria
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || value.description != listOf<Any>()) {
            val listSerializer = serializers[11] as KSerializer<List<RichTextBlockResponse>>
            output.encodeSerializableElement(
                descriptor,
                11,
                listSerializer,
                value.description
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 12) || value.categories != listOf<Any>()) {
            val listSerializer = serializers[12] as KSerializer<List<String>>
            output.encodeSerializableElement(
                descriptor,
                12,
                listSerializer,
                value.categories
            )
        }
        // Compared by equals against a freshly built StudioProfileResponse; a profile equal to
        // that instance is omitted.
        if (output.shouldEncodeElementDefault(descriptor, 13) || value.studioProfile != StudioProfileResponse()) {
            output.encodeSerializableElement(
                descriptor,
                13,
                StudioProfileResponseSerializer,
                value.studioProfile
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 14) || value.channel != ChannelResponse()) {
            output.encodeSerializableElement(
                descriptor,
                14,
                ChannelResponseSerializer,
                value.channel
            )
        }
        // Nullable elements are skipped while null. When a value is present, it is written through
        // the given serializer.
        if (output.shouldEncodeElementDefault(descriptor, 15) || value.errorCode != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                15,
                DataErrorCodeSerializer,
                value.errorCode
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 16) || value.peakViewCount != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                16,
                Int.serializer(),
                value.peakViewCount
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 17) || value.isReminded != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                17,
                Boolean.serializer(),
                value.isReminded
            )
        }
        // A TELEVISION type is skipped like the other defaults; deserialize restores TELEVISION
        // when the key is missing.
        if (output.shouldEncodeElementDefault(descriptor, 18) || value.type != EventType.TELEVISION) {
            output.encodeSerializableElement(
                descriptor,
                18,
                EventTypeSerializer,
                value.type
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 19) || value.ageRating != AgeRating.UNKNOWN) {
            output.encodeSerializableElement(
                descriptor,
                19,
                AgeRatingSerializer,
                value.ageRating
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 20) || value.featured != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                20,
                Boolean.serializer(),
                value.featured
            )
        }
        // Closes the structure and must run after every element has been written.
        output.endStructure(descriptor)
    }
}
