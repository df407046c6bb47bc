/*
 * Reads and writes ChannelPaginationResponse field by field through kotlinx.serialization's
 * structure encoder and decoder, using internal library classes that the file-level suppression
 * exposes. Index 0 is channels and index 1 is nextCursor in the descriptor, in childSerializers,
 * in the decode loop and in the encode calls alike. Decoding records which keys arrived in
 * seenMask and hands it to the model's seenMask constructor. Encoding omits a field equal to its
 * default unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ChannelPaginationSerializer : GeneratedSerializer<ChannelPaginationResponse> {
  /**
   * The element count 2 must match the addElement calls. The true flag marks each element
   * optional, in line with the defaults the model falls back to.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor(
              "com.obvibex.io.dorleza.v2.model.ChannelPaginationResponse", this, 2)
          .apply {
            addElement("channels", true)
            addElement("nextCursor", true)
          }

  override fun childSerializers(): Array<KSerializer<*>> {
    val serializers = ChannelPaginationResponse.serializers
    val stringSerializer = String.serializer()
    return arrayOf(
        serializers[0]!!,
        stringSerializer.nullable,
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): ChannelPaginationResponse {
    var channelsField: List<ChannelResponse>? = null
    var nextCursorField: String? = null
    var seenMask = 0

    val desc = descriptor
    val input = decoder.beginStructure(desc)
    val serializers = ChannelPaginationResponse.serializers
    var complete = false
    while (!complete) {
      // Keys may arrive in any order, and -1 ends the loop. A repeated key overwrites the field
      // and leaves its bit set.
      when (val index = input.decodeElementIndex(desc)) {
        -1 -> complete = true
        0 -> {
          channelsField =
              input.decodeSerializableElement(desc, 0, serializers[0]!!, channelsField) as
                  List<ChannelResponse>
          seenMask = seenMask or 0x1
        }

        1 -> {
          nextCursorField =
              input.decodeNullableSerializableElement(
                  desc, 1, String.serializer(), nextCursorField)
          seenMask = seenMask or 0x2
        }

        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(desc)

    // Example: input holding only nextCursor "abc" leaves seenMask at 0x2, so channels becomes an
    // empty list and nextCursor is "abc".
    return ChannelPaginationResponse(
        nextCursorField,
        seenMask,
        channelsField,
    )
  }

  @Suppress("UNCHECKED_CAST")
  override fun serialize(encoder: Encoder, value: ChannelPaginationResponse) {
    val desc = descriptor
    val output = encoder.beginStructure(desc)
    val serializers = ChannelPaginationResponse.serializers

    val channelsValue = value.channels
    val emptyList = emptyList<Any>()
    // List equality compares contents, so any empty channels list counts as the default. Without
    // defaults requested, an empty list and a null cursor encode as an empty object.
    if (output.shouldEncodeElementDefault(desc, 0) || channelsValue != emptyList) {
      output.encodeSerializableElement(
          desc,
          0,
          serializers[0] as KSerializer<List<ChannelResponse>>,
          channelsValue,
      )
    }

    val nextCursorValue = value.nextCursor
    if (output.shouldEncodeElementDefault(desc, 1) || nextCursorValue != null) {
      output.encodeNullableSerializableElement(desc, 1, String.serializer(), nextCursorValue)
    }
    output.endStructure(desc)
  }
}
