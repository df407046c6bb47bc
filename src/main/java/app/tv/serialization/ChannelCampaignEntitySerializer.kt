// The plugin's descriptor and primitive serializers are internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tv.serialization

import app.content.CampaignType
import app.content.CampaignTypeSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import vn.norsato.seenow.tv.domain.model_v2.tv.ChannelCampaignEntity

/**
 * Writes and reads ChannelCampaignEntity as a five-element structure. Indices 0 to 4 tie together
 * the descriptor, childSerializers, serialize and deserialize, so adding, removing or reordering a
 * field means changing all four in step.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object ChannelCampaignEntitySerializer : GeneratedSerializer<ChannelCampaignEntity> {
    /**
     * Every element is marked non-optional, and these names are the keys that formats such as JSON
     * use on the wire.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model_v2.tv.ChannelCampaignEntity", this, 5).apply {
        addElement("id", isOptional = false)
        addElement("name", isOptional = false)
        addElement("notificationContent", isOptional = false)
        addElement("campaignType", isOptional = false)
        addElement("campaignImageURL", isOptional = false)
    }

    /**
     * There is one serializer per descriptor index, in the same order; campaignType at index 3 is
     * the only element that is not a plain string.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer,
        CampaignTypeSerializer,
        StringSerializer
    )

    /**
     * Fields are written in index order, 0 to 4, between beginStructure and endStructure.
     */
    override fun serialize(encoder: Encoder, value: ChannelCampaignEntity) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)

        composite.encodeStringElement(descriptor, 1, value.name)

        composite.encodeStringElement(descriptor, 2, value.notificationContent)

        composite.encodeSerializableElement(descriptor, 3, CampaignTypeSerializer, value.campaignType)

        composite.encodeStringElement(descriptor, 4, value.campaignImageURL)

        composite.endStructure(descriptor)
    }

    /**
     * Reads elements in whatever order decodeElementIndex reports them until DECODE_DONE, keeping
     * each value in a nullable local. An index outside 0 to 4 throws UnknownFieldException.
     */
    override fun deserialize(decoder: Decoder): ChannelCampaignEntity {
        val compositeDecoder = decoder.beginStructure(descriptor)

        var id: String? = null
        var name: String? = null
        var notificationContent: String? = null
        var campaignType: CampaignType? = null
        var campaignImageURL: String? = null
        
        // Bit i is set once element i has been read. For example, id, name and campaignType
        // present gives 1 + 2 + 8 = 11, and all five present gives 31. Fields never seen stay null
        // here and their bits stay clear.
        var bitset = 0
        var isDecodingLoop = true

        while (isDecodingLoop) {
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (elementIndex) {
                CompositeDecoder.DECODE_DONE -> {
                    isDecodingLoop = false
                }
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitset = bitset or (1 shl 0)
                }
                1 -> {
                    name = compositeDecoder.decodeStringElement(descriptor, 1)
                    bitset = bitset or (1 shl 1)
                }
                2 -> {
                    notificationContent = compositeDecoder.decodeStringElement(descriptor, 2)
                    bitset = bitset or (1 shl 2)
                }
                3 -> {
                    // The current campaignType is passed as the previous value, so on a repeated
                    // key the serializer sees what was already decoded.
                    campaignType = compositeDecoder.decodeSerializableElement(descriptor, 3, CampaignTypeSerializer, campaignType)
                    bitset = bitset or (1 shl 3)
                }
                4 -> {
                    campaignImageURL = compositeDecoder.decodeStringElement(descriptor, 4)
                    bitset = bitset or (1 shl 4)
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // Reached only after DECODE_DONE, and closes the structure opened by beginStructure above.
        compositeDecoder.endStructure(descriptor)

        // The bitset goes in as seen0 alongside fields that may be null; which missing fields are
        // accepted is left to that constructor.
        return ChannelCampaignEntity(
            seen0 = bitset,
            id = id,
            name = name,
            notificationContent = notificationContent,
            campaignType = campaignType,
            campaignImageURL = campaignImageURL
        )
    }
}
