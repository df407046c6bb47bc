/*
 * Converts Channel values to and from any kotlinx.serialization format by hand, in the shape the
 * serialization plugin produces. The descriptor lists twenty named elements. serialize writes them
 * in index order, and childSerializers gives their serializers in that same order. deserialize
 * reads elements in whatever order the decoder reports them, records each one in a bitmask and
 * builds the Channel from the collected values. The element indices are shared by all three paths
 * and by Channel.serializers, so adding, removing or moving a field means changing every one of
 * them together. The file-level suppression lets the code reach library members that are not
 * public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.content.serializers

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
import app.content.DataErrorCode
import app.content.DataErrorCodeSerializer
import app.content.Partner
import app.content.AccessTier as ChannelType
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem as AppTvChannelProgramme
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan as AppTvSubscriptionProduct
import app.content.PartnerSerializer
import app.serialization2.StudioProfileSerializer
import app.tv.serialization.ChannelCampaignEntitySerializer
import app.tv.serialization.TVChannelVideoSerializer
import vn.norsato.seenow.tv.domain.model_v2.content.Channel
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile
import vn.norsato.seenow.tv.domain.model_v2.tv.ChannelCampaignEntity
import vn.norsato.seenow.tv.domain.model_v2.tv.TVChannelVideo

/**
 * The opt-in is required because GeneratedSerializer and PluginGeneratedSerialDescriptor are
 * marked as internal serialization API.
 */
@OptIn(InternalSerializationApi::class)
object ChannelSerializer : GeneratedSerializer<Channel> {
    /**
     * The element count of 20 must equal the number of addElement calls below, because serialize
     * and deserialize use indices 0 to 19.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model_v2.content.Channel",
            ChannelSerializer, 20).apply {
            // The second argument marks an element as optional; every element here passes false,
            // so none is flagged as having a default.
            addElement("id", false)
            addElement("title", false)
            addElement("labels", false)
            addElement("number", false)
            addElement("logoURL", false)
            addElement("programmes", false)
            addElement("video", false)
            addElement("canCatchUp", false)
            addElement("canStartOver", false)
            addElement("isFavorite", false)
            addElement("isP2pEnabled", false)
            addElement("liveViewCount", false)
            addElement("liveImageURL", false)
            addElement("errorCode", false)
            addElement("studioProfile", false)
            addElement("requiredSubscriptions", false)
            addElement("requiredProducts", false)
            addElement("partner", false)
            addElement("highestCampaign", false)
            addElement("isLoginRequired", false)
        }

    /**
     * Generic erasure means the casts of Channel.serializers entries to list serializers cannot be
     * checked at runtime, so an entry at the wrong index fails only once its value is encoded.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Channel) {
        // beginStructure returns a composite encoder tied to this descriptor; every element write
        // goes through it, and it must be closed with endStructure.
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.id)
            encodeStringElement(descriptor, 1, value.title)
            // Each list uses the serializer stored at the same index in Channel.serializers, so
            // that array's order must track the descriptor's.
            encodeSerializableElement(descriptor, 2, Channel.serializers[2].value as KSerializer<List<ChannelType>>, value.labels)
            // Nullable properties go through the encodeNullable variant, so a null reaches the
            // format's null handling instead of the element serializer; this applies to indices 3,
            // 4, 7 to 9, 11 to 13 and 18.
            encodeNullableSerializableElement(descriptor, 3, Int.serializer() ,value.number)
            encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.logoURL)
            encodeSerializableElement(descriptor, 5, Channel.serializers[5].value as KSerializer<List<AppTvChannelProgramme?>>, value.programmes)
            // video, studioProfile and partner use non-null serializers, so these properties must
            // hold a value when written.
            encodeSerializableElement(descriptor, 6, TVChannelVideoSerializer, value.video)
            encodeNullableSerializableElement(descriptor, 7, Boolean.serializer(), value.canCatchUp)
            encodeNullableSerializableElement(descriptor, 8, Boolean.serializer(), value.canStartOver)
            encodeNullableSerializableElement(descriptor, 9, Boolean.serializer(), value.isFavorite)
            encodeBooleanElement(descriptor, 10, value.isP2pEnabled)
            encodeNullableSerializableElement(descriptor, 11, Int.serializer(), value.liveViewCount)
            encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.liveImageURL)
            encodeNullableSerializableElement(descriptor, 13, DataErrorCodeSerializer, value.errorCode)
            encodeSerializableElement(descriptor, 14, StudioProfileSerializer, value.studioProfile)
            encodeSerializableElement(descriptor, 15, Channel.serializers[15].value as KSerializer<List<AppTvSubscriptionProduct>>, value.requiredSubscriptions)
            encodeSerializableElement(descriptor, 16, Channel.serializers[16].value as KSerializer<List<Product>>, value.requiredProducts)
            encodeSerializableElement(descriptor, 17, PartnerSerializer, value.partner)
            encodeNullableSerializableElement(descriptor, 18, ChannelCampaignEntitySerializer, value.highestCampaign)
            encodeBooleanElement(descriptor, 19, value.isLoginRequired)

            // All 20 elements are written on every call, whatever their values, since nothing here
            // checks for defaults.
            endStructure(descriptor)
        }
    }

    /**
     * Each position describes the element with the same index, so the entries must follow the
     * addElement order; nullable elements are wrapped with .nullable to match the encode and
     * decode calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer(),
            Channel.serializers[2].value,
            Int.serializer().nullable,
            String.serializer().nullable,
            Channel.serializers[5].value,
            TVChannelVideoSerializer,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer().nullable,
            Boolean.serializer(),
            Int.serializer().nullable,
            String.serializer().nullable,
            DataErrorCodeSerializer.nullable,
            StudioProfileSerializer,
            Channel.serializers[15].value,
            Channel.serializers[16].value,
            PartnerSerializer,
            ChannelCampaignEntitySerializer.nullable,
            Boolean.serializer(),
        )
    }

    /**
     * Reads elements as the decoder reports their indices until it returns -1, keeps the latest
     * value for each, then builds the Channel. For example, input holding only id and number
     * leaves bits at 0b1001 (9), and every other local keeps its initial null or false.
     */
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): Channel = decoder.beginStructure(descriptor).let { input ->

        // bit n is set once element n has been read
        var bits = 0
        // Each local starts null and stays null if its element never appears; the constructor
        // receives these values together with bits.
        var id: String? = null
        var title: String? = null
        var labels: List<ChannelType>? = null
        var number: Int? = null
        var logoURL: String? = null
        var programmes: List<AppTvChannelProgramme?>? = null
        var video: TVChannelVideo? = null
        var canCatchUp: Boolean? = null
        var canStartOver: Boolean? = null
        var isFavorite: Boolean? = null
        // The two plain Boolean elements start as false, so an absent one reaches the constructor
        // as false with its bit unset.
        var isP2pEnabled = false
        var liveViewCount: Int? = null
        var liveImageURL: String? = null
        var errorCode: DataErrorCode? = null
        var studioProfile: StudioProfile? = null
        var requiredSubscriptions: List<AppTvSubscriptionProduct>? = null
        var requiredProducts: List<AppTvSubscriptionProduct>? = null
        var partner: Partner? = null
        var highestCampaign: ChannelCampaignEntity? = null
        var isLoginRequired = false

        // The loop keeps running until the decoder signals the end of the structure with index -1.
        var isAllDecoded = true

        while (isAllDecoded) {
            // Indices may arrive in any order, and a repeated index overwrites the earlier value
            // and sets the same bit again; any index outside -1 to 19 throws
            // UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> {
                    isAllDecoded = false
                }

                0 -> {
                    id = input.decodeStringElement(descriptor, 0)
                    bits = (bits or 0b1)
                }

                1 -> {
                    title = input.decodeStringElement(descriptor, 1)
                    bits = (bits or 0b10)
                }

                2 -> {
                    // The current value is passed as the previous value, so a format that meets
                    // the element twice can merge into it or replace it.
                    labels = input.decodeSerializableElement(descriptor, 2, Channel.serializers[2].value as KSerializer<List<ChannelType>>, labels)
                    bits = (bits or 0b100)
                }

                3 -> {
                    number =
                        input.decodeNullableSerializableElement(descriptor, 3, Int.serializer(), number)
                    bits = (bits or 0b1000)
                }

                4 -> {
                    logoURL = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), logoURL)
                    bits = (bits or 0b10000)
                }

                5 -> {
                    programmes = input.decodeSerializableElement(descriptor, 5, Channel.serializers[5].value as KSerializer<List<AppTvChannelProgramme?>>, programmes)
                    bits = (bits or 0b100000)
                }

                6 -> {
                    video = input.decodeSerializableElement(descriptor, 6, TVChannelVideoSerializer, video)
                    bits = (bits or 0b1000000)
                }

                7 -> {
                    canCatchUp = input.decodeNullableSerializableElement(descriptor, 7, Boolean.serializer(), canCatchUp)
                    bits = (bits or 0b10000000)
                }
                8 -> {
                    canStartOver = input.decodeNullableSerializableElement(descriptor, 8, Boolean.serializer(), canStartOver)
                    bits = (bits or 0b100000000)
                }

                9 -> {
                    isFavorite = input.decodeNullableSerializableElement(descriptor, 9, Boolean.serializer(), isFavorite)
                    bits = (bits or 0b1000000000)
                }

                10 -> {
                    // Bit n equals 1 shl n, so isP2pEnabled at index 10 sets 0b10000000000, which
                    // is 1024.
                    isP2pEnabled = input.decodeBooleanElement(descriptor, 10)
                    bits = (bits or 0b10000000000)
                }

                11 -> {
                    liveViewCount = input.decodeNullableSerializableElement(descriptor, 11, Int.serializer(), liveViewCount)
                    bits = (bits or 0b100000000000)
                }

                12 -> {
                    liveImageURL = input.decodeNullableSerializableElement(descriptor, 12, String.serializer(), liveImageURL)
                    bits = (bits or 0b1000000000000)
                }

                13 -> {
                    errorCode = input.decodeNullableSerializableElement(descriptor, 13, DataErrorCodeSerializer, errorCode)
                    bits = (bits or 0b10000000000000)
                }

                14 -> {
                    studioProfile = input.decodeSerializableElement(descriptor, 14, StudioProfileSerializer, studioProfile)
                    bits = (bits or 0b100000000000000)
                }
                15 -> {
                    requiredSubscriptions = input.decodeSerializableElement(descriptor, 15, Channel.serializers[15].value as KSerializer<List<AppTvSubscriptionProduct>>, requiredSubscriptions)
                    bits = (bits or 0b1000000000000000)
                }

                16 -> {
                    requiredProducts = input.decodeSerializableElement(descriptor, 16, Channel.serializers[16].value as KSerializer<List<AppTvSubscriptionProduct>>, requiredProducts)
                    bits = (bits or 0b10000000000000000)
                }
                17 -> {
                    partner = input.decodeSerializableElement(descriptor, 17, PartnerSerializer, partner)
                    bits = (bits or 0b100000000000000000)
                }

                18 -> {
                    highestCampaign = input.decodeNullableSerializableElement(descriptor, 18, ChannelCampaignEntitySerializer, highestCampaign)
                    bits = (bits or 0b1000000000000000000)
                }

                19 -> {
                    isLoginRequired = input.decodeBooleanElement(descriptor, 19)

                    // Bit 19 is 524288; once all 20 elements have been read, bits is 0xFFFFF,
                    // which is 1048575.
                    bits = (bits or 0b10000000000000000000)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // endStructure comes after the last element and before the result is built, so the decoder
        // finishes reading the structure first.
        input.endStructure(descriptor)
        // The descriptor names logoURL and liveImageURL are passed to the constructor parameters
        // logoUrl and liveImageUrl, alongside the presence mask.
        Channel(
            mask0 = bits,
            id = id,
            title = title,
            labels = labels,
            number = number,
            logoUrl = logoURL,
            programmes = programmes,
            video = video,
            canCatchUp = canCatchUp,
            canStartOver = canStartOver,
            isFavorite = isFavorite,
            isP2pEnabled = isP2pEnabled,
            liveViewCount = liveViewCount,
            liveImageUrl = liveImageURL,
            errorCode = errorCode,
            studioProfile = studioProfile,
            requiredSubscriptions = requiredSubscriptions,
            requiredProducts = requiredProducts,
            partner = partner,
            highestCampaign = highestCampaign,
            isLoginRequired = isLoginRequired
        )
    }
}
