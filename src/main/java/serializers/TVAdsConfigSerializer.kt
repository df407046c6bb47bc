package serializers

import app.codec.AbstractEncoder
import app.json.strategy.GeneratedDescriptor
import app.json.strategy.GeneratedSerializer
import app.serial.KSerializer
import app.serial.UnknownFieldException
import descriptors.TypeDescriptor
import serialization.Encoder
import serialization.StructuredDecoder

object TVAdsConfigSerializer : GeneratedSerializer<TVAdsConfig> {
  /**
   * A single required element, so decoding without vastAds throws.
   */
  override val descriptor: TypeDescriptor = GeneratedDescriptor("vn.norsato.seenow.tv.domain.model_v2.TVAdsConfig", this, 1).apply {
    addElement("vastAds", false)
  }

  override fun childSerializers(): kotlin.Array<KSerializer<*>> = arrayOf(VastAdsConfigSerializer)

  override fun deserialize(decoder: StructuredDecoder): TVAdsConfig {
    val composite = decoder.beginStructure(descriptor)

    var idBitField = 0
    var vastAdsVar: VastAdsConfig? = null
    loop@while (true) {
      when(val index = composite.decodeElementIndex(descriptor)) {
        0 -> {
          vastAdsVar = composite.decodeSerializableElement(descriptor, 0, VastAdsConfigSerializer, vastAdsVar)
          // Assigned rather than or-ed in. With one element this is the same as setting bit 1.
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

    // Always written, with no default check.
    val vastAdsVar = value.vastAds
    (composite as AbstractEncoder).encodeSerializableElement(descriptor, 0, VastAdsConfigSerializer, vastAdsVar)

    composite.endStructure(descriptor)
  }
}
