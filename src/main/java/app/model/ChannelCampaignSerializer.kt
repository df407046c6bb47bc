/*
 * Reads and writes ChannelCampaign by hand as five optional elements: id, name,
 * notificationContent, campaignType and campaignImageURL. deserialize walks whatever keys the
 * decoder reports, records each one in a bitmask, then builds the object with class defaults for
 * every clear bit. serialize goes the other way and skips any element that still equals its
 * default unless the encoder asks for defaults. childSerializers, descriptor and both methods must
 * keep the same index order, because indices 0 to 4 tie element names to bits and child
 * serializers. The file-level suppression lets it reach kotlinx.serialization internals such as
 * PluginGeneratedSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.CampaignType
import app.content.CampaignTypeSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object ChannelCampaignSerializer : GeneratedSerializer<ChannelCampaign> {
    override fun childSerializers(): Array<KSerializer<*>> {
        // Order matches the element indices: index 2 reuses ChannelCampaign's own list serializer,
        // and index 4 is nullable because campaignImageURL may be null.
        return arrayOf(
            String.serializer(),
            String.serializer(),
            ChannelCampaign.serializers[2],
            CampaignTypeSerializer,
            String.serializer().nullable
        )
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
                "com.obvibex.io.dorleza.v2.model.ChannelCampaign",this
            , 5).apply {
        // The true flag marks each element optional, which matches deserialize filling defaults
        // for absent keys.
        addElement("id",true)
        addElement("name",true)
        addElement("notificationContent",true)
        addElement("campaignType",true)
        addElement("campaignImageURL",true)
    }

    override fun deserialize(decoder: Decoder): ChannelCampaign {
        val descriptor = descriptor
        val structureDecoder = decoder.beginStructure(descriptor)
        val channelCampaign = ChannelCampaign.serializers
        // Bit n is set once element n has been read; for example, input holding only name and
        // campaignType leaves bitMask = 2 or 8 = 10.
        var bitMask = 0
        var id: String? = null
        var name: String? = null
        var notificationContent: List<RichTextBlockResponse>? = null
        var campaignType: CampaignType? = null
        var campaignImageURL: String? = null
        loop@ while (true) {

            // Keys may arrive in any order; any index other than 0 to 4 or DECODE_DONE raises
            // UnknownFieldException.
            when (val index = structureDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    id = structureDecoder.decodeStringElement(descriptor, index = index)
                    bitMask = bitMask or (1 shl index)
                }

                1 -> {
                    name = structureDecoder.decodeStringElement(descriptor, index = index)
                    bitMask = bitMask or (1 shl index)
                }

                2 -> {
                    // If the key repeats, the earlier list is passed as previousValue to the list
                    // deserializer.
                    notificationContent =
                        structureDecoder.decodeSerializableElement(descriptor, index = index, deserializer = channelCampaign[2], previousValue =  notificationContent) as List<RichTextBlockResponse>
                    bitMask = bitMask or (1 shl index)
                }

                3 -> {
                    campaignType =
                        structureDecoder.decodeSerializableElement(descriptor, index = index, deserializer = CampaignTypeSerializer, previousValue =  campaignType)
                    bitMask = bitMask or (1 shl index)
                }

                4 -> {
                    campaignImageURL =
                        structureDecoder.decodeNullableSerializableElement(descriptor, index = index, deserializer = String.serializer(), previousValue =  campaignImageURL)
                    bitMask = bitMask or (1 shl index)
                }
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }
        // After endStructure the mask picks each value: with bitMask 10, id becomes "",
        // notificationContent becomes an empty list and campaignImageURL becomes null, while name
        // and campaignType keep their decoded values.
        structureDecoder.endStructure(descriptor)
        // Fields missing from the input take the class defaults.
        return  ChannelCampaign(
            id = if ((bitMask and 1) == 0) "" else id!!,
            name = if ((bitMask and 2) == 0) "" else name!!,
            notificationContent = if ((bitMask and 4) == 0) emptyList() else notificationContent!!,
            campaignType = if ((bitMask and 8) == 0) CampaignType.UNKNOWN else campaignType!!,
            campaignImageURL = if ((bitMask and 16) == 0) null else campaignImageURL,
        )
    }

    override fun serialize(encoder: Encoder, value: ChannelCampaign) {
        val descriptor = descriptor
        val structureEncoder = encoder.beginStructure(descriptor)
        val channelCampaign = ChannelCampaign.Companion
        // Each element is written only when it differs from its default or when
        // shouldEncodeElementDefault says defaults are wanted, so a campaign with only name set
        // writes just name unless defaults are forced.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 0) || value.id != "")
            structureEncoder.encodeStringElement(descriptor, index = 0, value = value.id)
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 1) || value.name != "")
            structureEncoder.encodeStringElement(descriptor, index = 1, value = value.name)
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 2) || value.notificationContent != emptyList<String>())
            structureEncoder.encodeSerializableElement(descriptor, index = 2, serializer = channelCampaign.serializers[2] as KSerializer<List<RichTextBlockResponse>>, value = value.notificationContent)
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 3) || value.campaignType != CampaignType.UNKNOWN)
            structureEncoder.encodeSerializableElement(descriptor, index = 3, serializer = CampaignTypeSerializer, value = value.campaignType)
        // A null image URL is the default, so it is left out unless defaults are forced; a
        // non-null one goes through the nullable encoder.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 4) || value.campaignImageURL != null)
            structureEncoder.encodeNullableSerializableElement(descriptor, index = 4, serializer = String.serializer(), value = value.campaignImageURL)
        structureEncoder.endStructure(descriptor)
    }

}
