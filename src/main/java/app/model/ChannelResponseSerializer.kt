/*
 * Converts ChannelResponse to and from any kotlinx.serialization format using a descriptor of 19
 * elements, each marked optional. Decoding accepts elements in whatever order the decoder reports
 * them. It stores each one in a local and sets one bit per index in a mask that reaches the
 * ChannelResponse constructor as seen0. Encoding writes an element only when the format asks for
 * defaults or the value differs from a fixed comparison value (empty string, empty list, null, a
 * newly built object, or Partner.UNKNOWN). Element indices must stay aligned across the
 * descriptor, childSerializers, the decode branches, the encode checks and
 * ChannelResponse.serializers.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.model.ProgrammeResponse as ScheduleProgrammeResponse
import app.content.ChannelType
import app.content.DataErrorCodeSerializer
import app.content.Partner
import app.content.PartnerSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ChannelResponseSerializer : GeneratedSerializer<ChannelResponse> {
    /**
     * Assigned exactly once in init; it must be set before any serializer call reads it.
     */
    public override val descriptor: SerialDescriptor
    init {
        // The 19 passed here must equal the number of addElement calls; the true flag marks each
        // element optional, so input may omit it.
        val serialDesc = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.ChannelResponse", this, 19).apply {
            addElement("id", true)
            addElement("title", true)
            addElement("labels", true)
            addElement("number", true)
            addElement("logoURL", true)
            addElement("programmes", true)
            addElement("video", true)
            addElement("canCatchUp", true)
            addElement("canStartOver", true)
            addElement("isFavorite", true)
            addElement("p2pEnabled", true)
            addElement("liveViewCount", true)
            addElement("liveImageURL", true)
            addElement("errorCode", true)
            addElement("studioProfile", true)
            addElement("requiredSubscriptions", true)
            addElement("requiredProducts", true)
            addElement("partner", true)
            addElement("highestCampaign", true)
        }
        this.descriptor = serialDesc
    }
    /**
     * Positions match descriptor indices: the .nullable wrappers line up with the elements decoded
     * through decodeNullableSerializableElement, and the list elements reuse
     * ChannelResponse.serializers at the same index.
     */
    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(StringSerializer, StringSerializer, ChannelResponse.serializers[2], IntSerializer.nullable, StringSerializer.nullable, ChannelResponse.serializers[5], ChannelVideoResponseSerializer, BooleanSerializer.nullable, BooleanSerializer.nullable, BooleanSerializer.nullable, BooleanSerializer.nullable, IntSerializer.nullable, StringSerializer.nullable, DataErrorCodeSerializer.nullable, StudioProfileResponseSerializer, ChannelResponse.serializers[15], ChannelResponse.serializers[16], PartnerSerializer, ChannelCampaignSerializer.nullable)
    public override fun deserialize(decoder: Decoder): ChannelResponse {
        val serialDesc = descriptor
        // Bit i is set when element i was read; for input holding only id and title the mask ends
        // as 0x3.
        var cmpMask1 = 0
        // Loop flag, cleared only when the decoder reports that no elements remain.
        var cmpVal1 = true
        // Elements that never appear in the input stay null here and are passed as null; their bit
        // in the mask stays clear.
        var id: String? = null
        var title: String? = null
        var labels: kotlin.collections.List<String>? = null
        var number: Int? = null
        var logoURL: String? = null
        var programmes: kotlin.collections.List<ScheduleProgrammeResponse>? = null
        var video: ChannelVideoResponse? = null
        var canCatchUp: Boolean? = null
        var canStartOver: Boolean? = null
        var isFavorite: Boolean? = null
        var p2pEnabled: Boolean? = null
        var liveViewCount: Int? = null
        var liveImageURL: String? = null
        var errorCode: ChannelType? = null
        var studioProfile: StudioProfileResponse? = null
        var requiredSubscriptions: kotlin.collections.List<Int>? = null
        var requiredProducts: kotlin.collections.List<String>? = null
        var partner: Partner? = null
        var highestCampaign: ChannelCampaign? = null
        val input = decoder.beginStructure(this.descriptor)
        while (cmpVal1) {
            // decodeElementIndex returns -1 when the structure is finished; any index outside
            // 0..18 reaches the else branch and raises UnknownFieldException.
            when (val indx = input.decodeElementIndex(serialDesc)) {
                -1 -> cmpVal1 = false
                0 -> {
                    // id and title are read as plain strings, so an explicit null in the input is
                    // not accepted for them.
                    id = input.decodeStringElement(serialDesc, 0)
                    cmpMask1 = cmpMask1 or 0x1
                }
                1 -> {
                    title = input.decodeStringElement(serialDesc, 1)
                    cmpMask1 = cmpMask1 or 0x2
                }
                2 -> {
                    // Passing the current labels as the old value lets a format merge a repeated
                    // key; the cast is needed because the serializers array is not typed per
                    // element.
                    labels = input.decodeSerializableElement(this.descriptor, 2, ChannelResponse.serializers[2], labels) as kotlin.collections.List<String>
                    cmpMask1 = cmpMask1 or 0x4
                }
                3 -> {
                    // The bit is set even when the input holds an explicit null, so the mask
                    // records that the element was present, not that it was non-null.
                    number = input.decodeNullableSerializableElement(this.descriptor, 3, IntSerializer, number)
                    cmpMask1 = cmpMask1 or 0x8
                }
                4 -> {
                    logoURL = input.decodeNullableSerializableElement(this.descriptor, 4, StringSerializer, logoURL)
                    cmpMask1 = cmpMask1 or 0x10
                }
                5 -> {
                    programmes = input.decodeSerializableElement(this.descriptor, 5, ChannelResponse.serializers[5], programmes) as kotlin.collections.List<ScheduleProgrammeResponse>
                    cmpMask1 = cmpMask1 or 0x20
                }
                6 -> {
                    // video and studioProfile are decoded with their own serializers and are not
                    // nullable, unlike highestCampaign.
                    video = input.decodeSerializableElement(this.descriptor, 6, ChannelVideoResponseSerializer, video)
                    cmpMask1 = cmpMask1 or 0x40
                }
                7 -> {
                    canCatchUp = input.decodeNullableSerializableElement(this.descriptor, 7, BooleanSerializer, canCatchUp)
                    cmpMask1 = cmpMask1 or 0x80
                }
                8 -> {
                    canStartOver = input.decodeNullableSerializableElement(this.descriptor, 8, BooleanSerializer, canStartOver)
                    cmpMask1 = cmpMask1 or 0x100
                }
                9 -> {
                    isFavorite = input.decodeNullableSerializableElement(this.descriptor, 9, BooleanSerializer, isFavorite)
                    cmpMask1 = cmpMask1 or 0x200
                }
                10 -> {
                    p2pEnabled = input.decodeNullableSerializableElement(this.descriptor, 10, BooleanSerializer, p2pEnabled)
                    cmpMask1 = cmpMask1 or 0x400
                }
                11 -> {
                    liveViewCount = input.decodeNullableSerializableElement(this.descriptor, 11, IntSerializer, liveViewCount)
                    cmpMask1 = cmpMask1 or 0x800
                }
                12 -> {
                    liveImageURL = input.decodeNullableSerializableElement(this.descriptor, 12, StringSerializer, liveImageURL)
                    cmpMask1 = cmpMask1 or 0x1000
                }
                13 -> {
                    // errorCode is typed ChannelType but is read and written with
                    // DataErrorCodeSerializer at index 13.
                    errorCode = input.decodeNullableSerializableElement(this.descriptor, 13, DataErrorCodeSerializer, errorCode)
                    cmpMask1 = cmpMask1 or 0x2000
                }
                14 -> {
                    studioProfile = input.decodeSerializableElement(this.descriptor, 14, StudioProfileResponseSerializer, studioProfile)
                    cmpMask1 = cmpMask1 or 0x4000
                }
                15 -> {
                    // requiredSubscriptions and requiredProducts go through the same
                    // array-and-cast path as labels and programmes.
                    requiredSubscriptions = input.decodeSerializableElement(this.descriptor, 15, ChannelResponse.serializers[15], requiredSubscriptions) as kotlin.collections.List<Int>
                    cmpMask1 = cmpMask1 or 0x8000
                }
                16 -> {
                    requiredProducts = input.decodeSerializableElement(this.descriptor, 16, ChannelResponse.serializers[16], requiredProducts) as kotlin.collections.List<String>
                    cmpMask1 = cmpMask1 or 0x10000
                }
                17 -> {
                    partner = input.decodeSerializableElement(this.descriptor, 17, PartnerSerializer, partner)
                    cmpMask1 = cmpMask1 or 0x20000
                }
                18 -> {
                    // The only object-typed element that is nullable; childSerializers wraps its
                    // serializer with .nullable to match.
                    highestCampaign = input.decodeNullableSerializableElement(this.descriptor, 18, ChannelCampaignSerializer, highestCampaign)
                    cmpMask1 = cmpMask1 or 0x40000
                }
                else -> throw UnknownFieldException(indx)
            }
        }
        // endStructure runs only after the loop has ended, letting the format finish and check the
        // structure.
        input.endStructure(serialDesc)
        // Passing the mask with the values lets the constructor tell omitted elements from
        // elements that were supplied.
        return ChannelResponse(
            seen0 = cmpMask1,
            id = id,
            title = title,
            labels = labels,
            number = number,
            logoURL = logoURL,
            programmes = programmes,
            video = video,
            canCatchUp = canCatchUp,
            canStartOver = canStartOver,
            isFavorite = isFavorite,
            p2pEnabled = p2pEnabled,
            liveViewCount = liveViewCount,
            liveImageURL = liveImageURL,
            errorCode = errorCode,
            studioProfile = studioProfile,
            requiredSubscriptions = requiredSubscriptions,
            requiredProducts = requiredProducts,
            partner = partner,
            highestCampaign = highestCampaign
        )
    }
    /**
     * Every element follows the same rule: it is written when shouldEncodeElementDefault is true
     * for its index or when its value differs from its comparison value; otherwise it is left out
     * of the output.
     */
    public override fun serialize(encoder: Encoder, value: ChannelResponse) {
        val serialDesc = descriptor
        val output = encoder.beginStructure(this.descriptor)
        val companion = ChannelResponse.Companion
        // An empty id is omitted; for example, id "" produces no id key unless the format encodes
        // defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || value.id != "") {
            output.encodeStringElement(serialDesc, 0, value.id)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || value.title != "") {
            output.encodeStringElement(serialDesc, 1, value.title)
        }
        // The comparison uses list equality, so any empty list of labels is omitted, whatever its
        // concrete class.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.labels != emptyList<kotlin.String>()) {
            output.encodeSerializableElement(this.descriptor, 2, ChannelResponse.serializers[2], value.labels)
        }
        // For the nullable elements a null value is omitted, and a non-null value is written
        // through the nullable path.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.number != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, IntSerializer, value.number)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || value.logoURL != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer, value.logoURL)
        }
        if (output.shouldEncodeElementDefault(this.descriptor, 5) || value.programmes != emptyList<ScheduleProgrammeResponse>()) {
            output.encodeSerializableElement(this.descriptor, 5, ChannelResponse.serializers[5], value.programmes)
        }
        // A new ChannelVideoResponse() is built on every call and compared with !=, so the result
        // depends on that class's equals.
        if (output.shouldEncodeElementDefault(serialDesc, 6) || value.video != ChannelVideoResponse()) {
            output.encodeSerializableElement(this.descriptor, 6, ChannelVideoResponseSerializer, value.video)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || value.canCatchUp != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, BooleanSerializer, value.canCatchUp)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || value.canStartOver != null) {
            output.encodeNullableSerializableElement(serialDesc, 8, BooleanSerializer, value.canStartOver)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || value.isFavorite != null) {
            output.encodeNullableSerializableElement(serialDesc, 9, BooleanSerializer, value.isFavorite)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 10) || value.p2pEnabled != null) {
            output.encodeNullableSerializableElement(serialDesc, 10, BooleanSerializer, value.p2pEnabled)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 11) || value.liveViewCount != null) {
            output.encodeNullableSerializableElement(serialDesc, 11, IntSerializer, value.liveViewCount)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 12) || value.liveImageURL != null) {
            output.encodeNullableSerializableElement(serialDesc, 12, StringSerializer, value.liveImageURL)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 13) || value.errorCode != null) {
            output.encodeNullableSerializableElement(serialDesc, 13, DataErrorCodeSerializer, value.errorCode)
        }
        // studioProfile follows the same pattern, checked against a newly constructed
        // StudioProfileResponse().
        if (output.shouldEncodeElementDefault(serialDesc, 14) || value.studioProfile != StudioProfileResponse()) {
            output.encodeSerializableElement(this.descriptor, 14, StudioProfileResponseSerializer, value.studioProfile)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 15) || value.requiredSubscriptions != emptyList<kotlin.Int>()) {
            output.encodeSerializableElement(this.descriptor, 15, ChannelResponse.serializers[15], value.requiredSubscriptions)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 16) || value.requiredProducts != emptyList<kotlin.String>()) {
            output.encodeSerializableElement(this.descriptor, 16, ChannelResponse.serializers[16], value.requiredProducts)
        }
        // Uses identity (!==) rather than equality, so only the Partner.UNKNOWN instance itself is
        // omitted.
        if (output.shouldEncodeElementDefault(this.descriptor, 17) || value.partner !== Partner.UNKNOWN) {
            output.encodeSerializableElement(this.descriptor, 17, PartnerSerializer, value.partner)
        }
        if (output.shouldEncodeElementDefault(serialDesc, 18) || value.highestCampaign != null) {
            output.encodeNullableSerializableElement(serialDesc, 18, ChannelCampaignSerializer, value.highestCampaign)
        }
        // Closes the structure after all 19 checks, in descriptor index order.
        output.endStructure(serialDesc)
    }
}
