/*
 * Converts DRMLicenceResponse to and from a structure with optional keys "data" (a string) and
 * "app_user_info" (a nested Request handled by RequestSerializer). deserialize reads element
 * indices until the decoder signals the end, records in a bit mask which of the two it saw, and
 * builds the result through the masking constructor. serialize writes each non-null element in
 * index order. Keys, indices and serializers must agree across the descriptor, childSerializers,
 * deserialize and serialize.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.fingerprint

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor as GeneratedDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor as TypeDescriptor
import kotlinx.serialization.KSerializer as DeserializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.Decoder as StructuredDecoder
import kotlinx.serialization.encoding.Encoder as ValueEncoder

object DRMLicenceResponseSerializer : GeneratedSerializer<DRMLicenceResponse> {
  /**
   * The property userInfo travels under the key app_user_info. Both keys are optional, so a
   * missing one leaves its value null.
   */
  override val descriptor: TypeDescriptor =
    GeneratedDescriptor("io.obvibex.player.internal.fingerprint.DRMLicenceResponse", this, 2).apply {
      addElement("data", true)
      addElement("app_user_info", true)
    }

  override fun childSerializers(): Array<DeserializationStrategy<*>> {
    return arrayOf<DeserializationStrategy<*>>(StringSerializer.asNullable(), RequestSerializer.asNullable())
  }

  override fun deserialize(decoder: StructuredDecoder): DRMLicenceResponse {
    var data: String? = null
    var userInfo: Request? = null
    // Bit 1: data read, bit 2: userInfo read.
    var seen = 0
    decoder.beginStructure(descriptor).run {
      var u: Int
      do {
        // -1 ends the loop; any index other than 0 or 1 throws UnknownFieldException.
        u = decodeElementIndex(descriptor)
        when (u) {
          -1 -> {}
          0 -> {
            data =
              decodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                deserializer = StringSerializer,
                previousValue = data,
              )
            seen = seen or 1
          }
          1 -> {
            // The nested object is decoded by RequestSerializer, with the earlier value passed as
            // previousValue, which the format may use when the key repeats.
            userInfo =
              decodeSerializableElement(
                descriptor = descriptor,
                index = 1,
                deserializer = RequestSerializer,
                previousValue = userInfo,
              )
            seen = seen or 2
          }
          else -> throw UnknownFieldException(u)
        }
      } while (u != -1)
      endStructure(descriptor)
    }
    // Unlike BlockedUser, the mask comes first here. Example: only data present gives seen = 1 and
    // userInfo null.
    return DRMLicenceResponse(seen, data, userInfo)
  }

  override fun serialize(encoder: ValueEncoder, value: DRMLicenceResponse) {
    with(value) {
      encoder.beginStructure(descriptor).run {
        if (shouldEncodeElementDefault(descriptor) || data != null) {
          encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = StringSerializer,
            value = data,
          )
        }
        // userInfo is written only when non-null or when the encoder asks for defaults, and is
        // nested through RequestSerializer.
        if (shouldEncodeElementDefault(descriptor) || userInfo != null) {
          encodeSerializableElement(
            descriptor = descriptor,
            index = 1,
            serializer = RequestSerializer,
            value = userInfo,
          )
        }
        endStructure(descriptor)
      }
    }
  }

  override fun typeParametersSerializers(): Array<DeserializationStrategy<*>> {
    return SerialExceptions.EMPTY_SERIALIZERS
  }
}
