/*
 * Converts the return-URL request to and from a one-element structure. Unlike the elements in the
 * other serializers, returnURL is added without the optional flag. serialize also writes it with
 * no default check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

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

@OptIn(InternalSerializationApi::class)
object SubscriptionCreationShopeePayRecurrentRequestSerializer :
  GeneratedSerializer<SubscriptionCreationShopeePayRecurrentRequest> {
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
      "com.obvibex.io.dorleza.v2.model.SubscriptionCreationShopeePayRecurrentRequest",
      this, 1).apply {
    // No optional flag, so descriptor.isElementOptional(0) reports false.
    addElement("returnURL")
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
  String.serializer(),
  )

  override fun deserialize(decoder: Decoder):
      SubscriptionCreationShopeePayRecurrentRequest {
    val dec = decoder.beginStructure(descriptor)
    // bit i is set once element i has been read
    var bitMask0 = 0
    var returnURL: String? = null
    loop@ while (true) {
      // The loop accepts only index 0; any other index raises UnknownFieldException.
      when (val i = dec.decodeElementIndex(descriptor)) {
        DECODE_DONE -> break@loop
        0 -> {
          returnURL = dec.decodeStringElement(descriptor, i)
          bitMask0 = bitMask0 or (1 shl i)
        }
        else -> throw UnknownFieldException(i)
      }
    }
    dec.endStructure(descriptor)
    // If the input lacks returnURL, the loop ends with mask 0 and returnURL null, and both go to
    // the constructor as they are.
    return SubscriptionCreationShopeePayRecurrentRequest(
        bitMask0,
        returnURL
    )
  }

  override fun serialize(encoder: Encoder, value: SubscriptionCreationShopeePayRecurrentRequest) {
    val enc = encoder.beginStructure(descriptor)
    // The value is always written, even when it is an empty string.
    enc.encodeStringElement(descriptor, 0, value.returnURL)
    enc.endStructure(descriptor)
  }
}
