/*
 * Reads and writes NamedImage as two required elements, an ImageName and a url string. Decoding
 * takes fields in any order, marks each one seen with a bit and passes the mask to NamedImage's
 * constructor. Encoding always writes both.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package serializers

import kotlinx.serialization.encoding.CompositeEncoder as AbstractEncoder
import app.content.ImageName
import app.content.ImageNameSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor as GeneratedDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.Decoder as StructuredDecoder
import vn.norsato.seenow.tv.domain.model_v2.NamedImage

object NamedImageSerializer : GeneratedSerializer<NamedImage> {
  /**
   * Both elements are added as not optional, so serialize writes them without any default check.
   */
  override val descriptor: TypeDescriptor = GeneratedDescriptor("vn.norsato.seenow.tv.domain.model_v2.NamedImage", this, 2).apply {
    addElement("name", false)
    addElement("url", false)
  }

  override fun childSerializers(): kotlin.Array<KSerializer<*>> = arrayOf(ImageNameSerializer, StringSerializer)

  override fun deserialize(decoder: StructuredDecoder): NamedImage {
    val composite = decoder.beginStructure(descriptor)

    var idBitField = 0
    var nameVar: ImageName? = null
    var urlVar: String? = null
    loop@while (true) {
      // The loop ends at index -1, and other indices beyond 1 throw UnknownFieldException. Input
      // with only url gives mask 2, which lacks bit 1 for name.
      when(val index = composite.decodeElementIndex(descriptor)) {
        0 -> {
          nameVar = composite.decodeSerializableElement(descriptor, 0, ImageNameSerializer, nameVar)
          idBitField = idBitField or 1
        }
        1 -> {
          urlVar = composite.decodeStringElement(descriptor, 1)
          idBitField = idBitField or 2
        }
        -1 -> break@loop
        else -> throw UnknownFieldException(index)
      }
    }

    composite.endStructure(descriptor)
    // name and url may still be null here when absent, and the mask tells the constructor which
    // ones were missing.
    return NamedImage(idBitField, nameVar, urlVar)
  }

  override fun serialize(encoder: Encoder, value: NamedImage) {
    val composite = encoder.beginStructure(descriptor)

    val nameVar = value.name
    val urlVar = value.url
    val abstractEncoder = composite
    abstractEncoder.encodeSerializableElement(descriptor, 0, ImageNameSerializer, nameVar)
    abstractEncoder.encodeStringElement(descriptor, 1, urlVar)

    composite.endStructure(descriptor)
  }
}
