/*
 * Encodes and decodes VodPaginationResponse, which holds a list of items and a nullable nextCursor
 * string, by hand against a two-element descriptor. Decoding records each element read in a
 * bitmask and builds the response from the cursor, the mask and the items. Encoding skips an empty
 * items list and a null cursor unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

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

@OptIn(InternalSerializationApi::class)
object VodPaginationResponseSerializer : GeneratedSerializer<VodPaginationResponse> {
  override val descriptor: SerialDescriptor

  init {
    val builder = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.VODPaginationResponse",
        this, 2)
    builder.addElement("items", true)
    builder.addElement("nextCursor", true)
    descriptor = builder
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    val serializers = VodPaginationResponse.serializers
    // Index 0 reuses the list serializer from VodPaginationResponse.serializers. Index 1 is a
    // nullable string, so an explicit null cursor decodes.
    return arrayOf(serializers[0], String.serializer().nullable)
  }

  override fun deserialize(decoder: Decoder): VodPaginationResponse {
    val desc = descriptor
    // one bit per element read; elements left unset get their defaults in the constructor
    var seen = 0
    val input = decoder.beginStructure(desc)
    val serializers = VodPaginationResponse.serializers
    var reading = true
    var items: List<Any?>? = null
    var nextCursor: String? = null
    while (reading) {
      val index = input.decodeElementIndex(desc)
      // -1 ends the loop, and any index other than 0 or 1 throws UnknownFieldException.
      when (index) {
        -1 -> reading = false
        0 -> {
          // items sets bit 1 and nextCursor sets bit 2, so input with only nextCursor gives seen =
          // 2.
          items = input.decodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<Any?>>, items)
          seen = seen or 1
        }
        1 -> {
          nextCursor = input.decodeNullableSerializableElement(desc, 1, String.serializer(), nextCursor)
          seen = seen or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(desc)
    // The constructor takes nextCursor first, then seen, then items.
    return VodPaginationResponse(nextCursor, seen, items)
  }

  override fun serialize(encoder: Encoder, value: VodPaginationResponse) {
    val desc = descriptor
    val output = encoder.beginStructure(desc)
    val companion = VODPaginationResponse.Companion
    // An empty items list and a null nextCursor are the values treated as defaults here.
    if (output.shouldEncodeElementDefault(desc, 0) || value.items != emptyList<Any?>()) {
      val serializers = VodPaginationResponse.serializers
      output.encodeSerializableElement(desc, 0, serializers[0] as KSerializer<List<Any?>>, value.items)
    }
    if (output.shouldEncodeElementDefault(desc, 1) || value.nextCursor != null) {
      output.encodeNullableSerializableElement(desc, 1, String.serializer(), value.nextCursor)
    }
    output.endStructure(desc)
  }
}
