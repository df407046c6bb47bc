/*
 * Reads and writes ElveRelConfig as a two-element structure, eventID then extraVideos. Decoding
 * collects fields in any order into locals and records each seen field as a bit. It then hands the
 * mask to ElveRelConfig's checking constructor. Encoding always writes both elements.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package serializers

import kotlinx.serialization.encoding.CompositeEncoder as AbstractEncoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor as GeneratedDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.Decoder as StructuredDecoder
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo

object ElveRelConfigSerializer : GeneratedSerializer<ElveRelConfig> {
  /**
   * Both elements are added as not optional, so a missing one surfaces through the mask check when
   * decoding.
   */
  override val descriptor: TypeDescriptor = GeneratedDescriptor("vn.norsato.seenow.tv.domain.model_v2.ElveRelConfig", this, 2).apply {
    addElement("eventID", false)
    addElement("extraVideos", false)
  }

  /**
   * The list serializer comes from slot 1 of ElveRelConfig.serializers. Child, decode and encode
   * all use that same lazy instance.
   */
  override fun childSerializers(): kotlin.Array<KSerializer<*>> = arrayOf(StringSerializer, ElveRelConfig.serializers[1]!!.value)

  /**
   * Fields arrive in whatever order the format gives. decodeElementIndex returns -1 once the
   * structure is done, and an index outside 0..1 throws UnknownFieldException.
   */
  override fun deserialize(decoder: StructuredDecoder): ElveRelConfig {
    val composite = decoder.beginStructure(descriptor)

    var idBitField = 0
    var eventIDVar: String? = null
    var extraVideosVar: List<EventExtraVideo>? = null
    loop@while (true) {
      when(val index = composite.decodeElementIndex(descriptor)) {
        0 -> {
          eventIDVar = composite.decodeStringElement(descriptor, 0)
          idBitField = idBitField or 1
        }
        1 -> {
          // Uses the same lazy list serializer from slot 1 as serialize, and passes the prior
          // value along in case the key repeats.
          extraVideosVar = composite.decodeSerializableElement(descriptor, 1, ElveRelConfig.serializers[1]!!.value, extraVideosVar)
          idBitField = idBitField or 2
        }
        -1 -> break@loop
        else -> throw UnknownFieldException(index)
      }
    }

    composite.endStructure(descriptor)
    // Passing eventIDVar and extraVideosVar as nullable lets the constructor tell which field was
    // missing; for example, mask 2 means eventID never arrived.
    return ElveRelConfig(eventIDVar, idBitField, extraVideosVar)
  }

  override fun serialize(encoder: Encoder, value: ElveRelConfig) {
    val composite = encoder.beginStructure(descriptor)

    val eventIDVar = value.eventID
    val extraVideosVar = value.extraVideos
    val abstractEncoder = composite
    abstractEncoder.encodeStringElement(descriptor, 0, eventIDVar)
    abstractEncoder.encodeSerializableElement(descriptor, 1, ElveRelConfig.serializers[1]!!.value, extraVideosVar)

    composite.endStructure(descriptor)
  }
}
