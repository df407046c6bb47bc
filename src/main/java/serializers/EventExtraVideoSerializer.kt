/*
 * Reads and writes EventExtraVideo as a seven-element structure whose elements are all optional.
 * Decoding fills locals with defaults of null or false and sets one bit per element seen. It
 * passes that mask with the values to EventExtraVideo's constructor. Encoding skips an element
 * whose value matches the default it is compared with, unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package serializers

import kotlinx.serialization.encoding.CompositeEncoder as AbstractEncoder
import kotlinx.serialization.internal.BooleanSerializer as DecodeFormat
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor as GeneratedDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable as asNullable
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.Decoder as StructuredDecoder
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo

object EventExtraVideoSerializer : GeneratedSerializer<EventExtraVideo> {
  /**
   * Every element is added as optional. The serial name DASHplayURL maps to the playURL property,
   * which is the only non-nullable string, as childSerializers shows.
   */
  override val descriptor: TypeDescriptor = GeneratedDescriptor("vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo", this, 7).apply {
    addElement("id", true)
    addElement("label", true)
    addElement("DASHplayURL", true)
    addElement("thumbnail", true)
    addElement("liveImage", true)
    addElement("isMain", true)
    addElement("drmEnabled", true)
  }

  override fun childSerializers(): kotlin.Array<KSerializer<*>> = arrayOf(StringSerializer.asNullable, StringSerializer.asNullable, StringSerializer, StringSerializer.asNullable, StringSerializer.asNullable, DecodeFormat, DecodeFormat)

  override fun deserialize(decoder: StructuredDecoder): EventExtraVideo {
    val composite = decoder.beginStructure(descriptor)

    // Bits follow element order as powers of two: id 1, label 2, DASHplayURL 4, thumbnail 8,
    // liveImage 16, isMain 32, drmEnabled 64. Input holding only id and isMain yields 1 or 32 =
    // 33.
    var idBitField = 0
    var idVar: String? = null
    var labelVar: String? = null
    var dASHplayURLVar: String? = null
    var thumbnailVar: String? = null
    var liveImageVar: String? = null
    var isMainVar: Boolean = false
    var drmEnabledVar: Boolean = false
    loop@while (true) {
      // decodeElementIndex yields -1 when the structure ends, and any index above 6 throws
      // UnknownFieldException.
      when(val index = composite.decodeElementIndex(descriptor)) {
        0 -> {
          idVar = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer, idVar)
          idBitField = idBitField or 1
        }
        1 -> {
          labelVar = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer, labelVar)
          idBitField = idBitField or 2
        }
        2 -> {
          // Decoded as a plain string, unlike the four nullable string elements.
          dASHplayURLVar = composite.decodeStringElement(descriptor, 2)
          idBitField = idBitField or 4
        }
        3 -> {
          thumbnailVar = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer, thumbnailVar)
          idBitField = idBitField or 8
        }
        4 -> {
          liveImageVar = composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer, liveImageVar)
          idBitField = idBitField or 16
        }
        5 -> {
          // The booleans keep false when absent, matching the default that serialize omits.
          isMainVar = composite.decodeBooleanElement(descriptor, 5)
          idBitField = idBitField or 32
        }
        6 -> {
          drmEnabledVar = composite.decodeBooleanElement(descriptor, 6)
          idBitField = idBitField or 64
        }
        -1 -> break@loop
        else -> throw UnknownFieldException(index)
      }
    }

    composite.endStructure(descriptor)
    // Absent elements arrive as null or false together with a mask lacking their bit; the
    // constructor receives the mask first.
    return EventExtraVideo(idBitField, idVar, labelVar, dASHplayURLVar, thumbnailVar, liveImageVar, isMainVar, drmEnabledVar)
  }

  override fun serialize(encoder: Encoder, value: EventExtraVideo) {
    val composite = encoder.beginStructure(descriptor)

    val idVar: String? = value.id
    val labelVar: String? = value.label
    val dASHplayURLVar = value.playURL
    val thumbnailVar: String? = value.thumbnail
    val liveImageVar: String? = value.liveImage
    val isMainVar = value.isMain
    val drmEnabledVar = value.drmEnabled
    // Each element is written when shouldEncodeElementDefault is true or when the value differs
    // from the default checked here: null for the four nullable strings and false for the flags.
    // With defaults off, a video whose isMain is false leaves isMain out of the output.
    if (composite.shouldEncodeElementDefault(descriptor, 0) || idVar != null) {
      val xVar = idVar
      composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer, xVar)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 1) || labelVar != null) {
      val xVar = labelVar
      composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, xVar)
    }
    // The URL is compared with an empty string rather than null because it is not nullable.
    if (composite.shouldEncodeElementDefault(descriptor, 2) || dASHplayURLVar != "") {
      val xVar = dASHplayURLVar
      composite.encodeStringElement(descriptor, 2, xVar)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 3) || thumbnailVar != null) {
      val xVar = thumbnailVar
      composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer, xVar)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 4) || liveImageVar != null) {
      val xVar = liveImageVar
      composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer, xVar)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 5) || isMainVar != false) {
      val xVar = isMainVar
      composite.encodeBooleanElement(descriptor, 5, xVar)
    }
    if (composite.shouldEncodeElementDefault(descriptor, 6) || drmEnabledVar != false) {
      val xVar = drmEnabledVar
      composite.encodeBooleanElement(descriptor, 6, xVar)
    }

    composite.endStructure(descriptor)
  }
}
