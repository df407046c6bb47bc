/*
 * Reads and writes TVAdsConfig as a structure with one required element, vastAds, which is
 * delegated to VastAdsConfigSerializer. Decoding sets a seen flag and hands it to TVAdsConfig's
 * checking constructor. Encoding always writes the element.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package serializers

import kotlinx.serialization.encoding.CompositeEncoder as AbstractEncoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor as GeneratedDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.Decoder as StructuredDecoder

object TVAdsConfigSerializer : GeneratedSerializer<TVAdsConfig> {
  override val descriptor: TypeDescriptor = GeneratedDescriptor("vn.norsato.seenow.tv.domain.model_v2.TVAdsConfig", this, 1).apply {
    addElement("vastAds", false)
  }

  override fun childSerializers(): kotlin.Array<KSerializer<*>> = arrayOf(VastAdsConfigSerializer)

  override fun deserialize(decoder: StructuredDecoder): TVAdsConfig {
    val composite = decoder.beginStructure(descriptor)

    var idBitField = 0
    var vastAdsVar: VastAdsConfig? = null
    loop@while (true) {
      // Index -1 ends the structure, and any index other than 0 throws UnknownFieldException.
      when(val index = composite.decodeElementIndex(descriptor)) {
        0 -> {
          vastAdsVar = composite.decodeSerializableElement(descriptor, 0, VastAdsConfigSerializer, vastAdsVar)
          // Plain assignment works as a bit set because only bit 1 exists. Input without vastAds
          // leaves the mask at 0 and vastAdsVar null.
          idBitField = 1
        }
        -1 -> break@loop
        else -> throw UnknownFieldException(index)
      }
    }

    composite.endStructure(descriptor)
    return TVAdsConfig(idBitField, vastAdsVar)
  }

  override fun serialize(encoder: Encoder, value: TVAdsConfig) {
    val composite = encoder.beginStructure(descriptor)

    val vastAdsVar = value.vastAds
    // Written unconditionally because the element is not optional.
    composite.encodeSerializableElement(descriptor, 0, VastAdsConfigSerializer, vastAdsVar)

    composite.endStructure(descriptor)
  }
}
