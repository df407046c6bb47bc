/*
 * Reads and writes Request by hand, with one optional nullable element, user_id, at index 0.
 * Decoding loops over element indices, and encoding skips a null id unless the format asks for
 * defaults.
 */
package app.fingerprint

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** Reads and writes [Request] as {"user_id": ...}; the element is optional. */
object RequestSerializer : KSerializer<Request> {
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor("io.obvibex.player.internal.fingerprint.Request") {
      element("user_id", String.serializer().nullable.descriptor, isOptional = true)
    }

  override fun deserialize(decoder: Decoder): Request =
    decoder.decodeStructure(descriptor) {
      // Starting at null means input with no user_id key decodes to Request(null) rather than
      // failing.
      var userId: String? = null
      while (true) {
        // Indices come back in input order until DECODE_DONE, and any index other than 0 throws.
        when (val index = decodeElementIndex(descriptor)) {
          CompositeDecoder.DECODE_DONE -> break
          0 -> userId = decodeNullableSerializableElement(descriptor, 0, String.serializer().nullable)
          else -> throw IllegalArgumentException("Unexpected element index: $index")
        }
      }
      Request(userId)
    }

  override fun serialize(encoder: Encoder, value: Request) {
    encoder.encodeStructure(descriptor) {
      // With Json's default settings, Request(null) is written as {}, while Request("a") gives
      // {"user_id":"a"}.
      if (shouldEncodeElementDefault(descriptor, 0) || value.userId != null) {
        encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.userId)
      }
    }
  }
}
