/*
 * Converts SubscriptionTypeConflict to and from a kotlinx.serialization format as a structure with
 * a string productTierName at index 0 and a boolean isAutoRenew at index 1. It uses the library's
 * built-in primitive element calls instead of nested serializers. Both elements are required.
 * Decoding accepts them in any order and throws on unknown indexes or when either one is missing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription.nav

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
public object SubscriptionTypeConflictSerializer : GeneratedSerializer<SubscriptionTypeConflict> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionRoute.SubscriptionTypeConflict",
      this, 2).apply {
    addElement("productTierName", isOptional = false)
    addElement("isAutoRenew", isOptional = false)
  }

  /**
   * The order must match the descriptor indexes: String for index 0 and Boolean for index 1.
   */
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer(),
      Boolean.serializer())

  override fun deserialize(decoder: Decoder): SubscriptionTypeConflict {
    val compositeDecoder = decoder.beginStructure(descriptor)
    var productTierName: String? = null
    // Starts as false only because a Boolean local needs a value. The mask, not this default,
    // decides whether isAutoRenew was supplied.
    var isAutoRenew: Boolean = false
    var seen0 = 0
    var done = false
    while (!done) {
      when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> done = true
        0 -> {
          productTierName = compositeDecoder.decodeStringElement(descriptor, 0)
          seen0 = seen0 or 1
        }
        1 -> {
          isAutoRenew = compositeDecoder.decodeBooleanElement(descriptor, 1)
          seen0 = seen0 or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor)
    // All elements are required.
    if ((seen0 and 3) != 3) throwMissingFieldException(seen0, 3, descriptor)
    // For example, input holding only isAutoRenew true gives seen0 of 2, and 2 and 3 gives 2, so
    // the check throws and this line is never reached with a null name.
    return SubscriptionTypeConflict(productTierName = productTierName!!, isAutoRenew = isAutoRenew)
  }

  override fun serialize(encoder: Encoder, `value`: SubscriptionTypeConflict) {
    val compositeEncoder = encoder.beginStructure(descriptor)
    compositeEncoder.encodeStringElement(descriptor, 0, value.productTierName)
    compositeEncoder.encodeBooleanElement(descriptor, 1, value.isAutoRenew)
    compositeEncoder.endStructure(descriptor)
  }
}
