/*
 * Maps LinkResponse to and from a two-element structure, with type going through
 * LinkTypeSerializer and url as a plain string. Decoding records which of the two arrived in a bit
 * mask passed to LinkResponse's constructor. Encoding omits values still at their defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.LinkType
import app.content.LinkTypeSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object LinkResponseSerializer : GeneratedSerializer<LinkResponse> {
  /**
   * Both elements are optional, so an empty object decodes with mask 0 and both locals null.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "com.obvibex.io.dorleza.v2.model.LinkResponse", this, 2).apply {
    addElement("type", true)
    addElement("url", true)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
  LinkTypeSerializer,
  String.serializer(),
  )

  override fun deserialize(decoder: Decoder): LinkResponse {
    val dec = decoder.beginStructure(descriptor)
    // bit i is set once element i has been read
    var bitMask0 = 0
    var type: LinkType? = null
    var url: String? = null
    loop@ while (true) {
      when (val i = dec.decodeElementIndex(descriptor)) {
        DECODE_DONE -> break@loop
        0 -> {
          // type is decoded without a nullable wrapper, so turning the input into a LinkType is
          // left entirely to LinkTypeSerializer.
          type = dec.decodeSerializableElement(descriptor, i, LinkTypeSerializer, type)
          bitMask0 = bitMask0 or (1 shl i)
        }
        1 -> {
          url = dec.decodeStringElement(descriptor, i)
          bitMask0 = bitMask0 or (1 shl i)
        }
        else -> throw UnknownFieldException(i)
      }
    }
    dec.endStructure(descriptor)
    return LinkResponse(
        bitMask0,
        type,
        url
    )
  }

  override fun serialize(encoder: Encoder, value: LinkResponse) {
    val enc = encoder.beginStructure(descriptor)
    // LinkType.UNKNOWN counts as the default for type and the empty string for url. A link with
    // type UNKNOWN and url "" therefore writes an empty object unless defaults are requested.
    if (enc.shouldEncodeElementDefault(descriptor, 0) || value.type != LinkType.UNKNOWN) enc.encodeSerializableElement(descriptor, 0, LinkTypeSerializer, value.type)
    if (enc.shouldEncodeElementDefault(descriptor, 1) || value.url != "") enc.encodeStringElement(descriptor, 1, value.url)
    enc.endStructure(descriptor)
  }
}
