/*
 * Converts a BlockedUser to and from a two-element structure keyed "app_name" and "user_ids",
 * using kotlinx.serialization's element-by-element decoder and encoder. The descriptor fixes each
 * key's index. deserialize reads indices until the decoder reports the end, setting a bit for each
 * element read, and hands that mask to BlockedUser's masking constructor. serialize writes only
 * non-null elements unless the encoder asks for defaults. The list serializer comes from slot 1 of
 * BlockedUser.serializers, so that array and these indices must stay aligned.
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

object BlockedUserSerializer : GeneratedSerializer<BlockedUser> {
  /**
   * Both keys are optional, so input lacking either still decodes. The call order puts app_name at
   * index 0 and user_ids at index 1.
   */
  override val descriptor: TypeDescriptor =
    GeneratedDescriptor("io.obvibex.player.internal.fingerprint.BlockedUser", this, 2)
      .apply {
        addElement("app_name", true)
        addElement("user_ids", true)
      }

  override fun childSerializers(): Array<DeserializationStrategy<*>> {
    val serializers = BlockedUser.Companion.serializers
    // Nullable serializers in index order; the !! throws if slot 1 of BlockedUser.serializers is
    // null.
    return arrayOf<DeserializationStrategy<*>>(StringSerializer.asNullable(), serializers[1]!!.asNullable())
  }

  override fun deserialize(decoder: StructuredDecoder): BlockedUser {
    var appName: String? = null
    var userIds: List<String>? = null
    // Bit 1: appName read, bit 2: userIds read.
    var seen = 0
    decoder.beginStructure(descriptor).run {
      var u: Int
      do {
        // -1 means the structure is finished and ends the loop; any index other than 0 or 1 throws
        // UnknownFieldException.
        u = decodeElementIndex(descriptor)
        when (u) {
          -1 -> {}
          0 -> {
            appName =
              decodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                deserializer = StringSerializer,
                previousValue = appName,
              )
            seen = seen or 1
          }
          1 -> {
            userIds =
              decodeSerializableElement(
                descriptor = descriptor,
                index = 1,
                deserializer = BlockedUser.Companion.serializers[1] as DeserializationStrategy<List<String>>,
                previousValue = userIds,
              )
            seen = seen or 2
          }
          else -> throw UnknownFieldException(u)
        }
      } while (u != -1)
      endStructure(descriptor)
    }
    // Example: input with only user_ids ["a"] gives seen = 2 and BlockedUser(null, ["a"]).
    return BlockedUser(appName, seen, userIds)
  }

  override fun serialize(encoder: ValueEncoder, value: BlockedUser) {
    with(value) {
      encoder.beginStructure(descriptor).run {
        // A null element is skipped unless shouldEncodeElementDefault returns true, in which case
        // an explicit null is written.
        if (shouldEncodeElementDefault(descriptor) || appName != null) {
          encodeSerializableElement(
            descriptor = descriptor,
            index = 0,
            serializer = StringSerializer,
            value = appName,
          )
        }
        if (shouldEncodeElementDefault(descriptor) || userIds != null) {
          encodeSerializableElement(
            descriptor = descriptor,
            index = 1,
            serializer = BlockedUser.Companion.serializers[1] as DeserializationStrategy<List<String>>,
            value = userIds,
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
