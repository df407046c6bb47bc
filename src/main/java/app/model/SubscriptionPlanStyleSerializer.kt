/*
 * Reads and writes SubscriptionPlanStyleResponse, which holds three optional nullable strings for
 * icon, background and banner URLs. It works through kotlinx.serialization's structure encoder and
 * decoder, using internal library classes that the file-level suppression exposes. The descriptor,
 * childSerializers, the decode loop and the encode calls share the indices 0, 1 and 2. Decoding
 * sets bits 0x1, 0x2 and 0x4 in seenMask for each key it meets and passes the mask to the model's
 * seenMask constructor, which leaves unseen fields null. Encoding writes a URL only when it is
 * non-null or when the format asks for defaults.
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
object SubscriptionPlanStyleSerializer : GeneratedSerializer<SubscriptionPlanStyleResponse> {
  /**
   * Count 3 must equal the addElement calls. Each element is optional because its default is null.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor(
              "com.obvibex.io.dorleza.v2.model.SubscriptionPlanStyleResponse", this, 3)
          .apply {
            addElement("iconURL", true)
            addElement("backgroundURL", true)
            addElement("bannerURL", true)
          }

  /**
   * The nullable wrappers let each element carry an explicit null.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val stringSerializer = String.serializer()
    return arrayOf(
        stringSerializer.nullable,
        stringSerializer.nullable,
        stringSerializer.nullable,
    )
  }

  override fun deserialize(decoder: Decoder): SubscriptionPlanStyleResponse {
    var iconURLField: String? = null
    var backgroundURLField: String? = null
    var bannerURLField: String? = null
    var seenMask = 0

    val desc = descriptor
    val input = decoder.beginStructure(desc)
    var complete = false
    while (!complete) {
      // -1 ends the loop once the input is exhausted. An unknown index aborts with
      // UnknownFieldException.
      when (val index = input.decodeElementIndex(desc)) {
        -1 -> complete = true
        0 -> {
          iconURLField =
              input.decodeNullableSerializableElement(desc, 0, String.serializer(), iconURLField)
          // An explicit null still sets the bit, and the result matches a missing key because both
          // end as null.
          seenMask = seenMask or 0x1
        }

        1 -> {
          backgroundURLField =
              input.decodeNullableSerializableElement(
                  desc, 1, String.serializer(), backgroundURLField)
          seenMask = seenMask or 0x2
        }

        2 -> {
          bannerURLField =
              input.decodeNullableSerializableElement(desc, 2, String.serializer(), bannerURLField)
          seenMask = seenMask or 0x4
        }

        else -> throw UnknownFieldException(index)
      }
    }
    input.endStructure(desc)

    // Example: only bannerURL present gives seenMask 0x4, so iconURL and backgroundURL stay null.
    return SubscriptionPlanStyleResponse(
        seenMask,
        iconURLField,
        backgroundURLField,
        bannerURLField,
    )
  }

  override fun serialize(encoder: Encoder, value: SubscriptionPlanStyleResponse) {
    val desc = descriptor
    val output = encoder.beginStructure(desc)

    val iconURLValue = value.iconURL
    if (output.shouldEncodeElementDefault(desc, 0) || iconURLValue != null) {
      output.encodeNullableSerializableElement(desc, 0, String.serializer(), iconURLValue)
    }
    val backgroundURLValue = value.backgroundURL
    if (output.shouldEncodeElementDefault(desc, 1) || backgroundURLValue != null) {
      output.encodeNullableSerializableElement(desc, 1, String.serializer(), backgroundURLValue)
    }
    val bannerURLValue = value.bannerURL
    if (output.shouldEncodeElementDefault(desc, 2) || bannerURLValue != null) {
      output.encodeNullableSerializableElement(desc, 2, String.serializer(), bannerURLValue)
    }
    output.endStructure(desc)
  }
}
