/*
 * Converts ReviewOrder2 to and from any kotlinx.serialization format as a two-element structure:
 * product at index 0 is handled by ProductSerializer, and tier at index 1 is handled by
 * TierSerializer. The descriptor fixes the element names and indexes, and childSerializers,
 * deserialize and serialize all rely on them, so all four must keep the same order. Decoding
 * accepts the elements in any order and fails unless both appear. The suppression lets the file
 * use library declarations it could not otherwise see.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription.nav

import app.subscription.ProductSerializer
import app.subscription.TierSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.Tier

@OptIn(InternalSerializationApi::class)
public object ReviewOrder2Serializer : GeneratedSerializer<ReviewOrder2> {
  /**
   * Two elements, neither optional. A new field needs a higher count, an element added here, and
   * matching changes in childSerializers and in both methods.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionRoute.ReviewOrder2",
      this, 2).apply {
    addElement("product", isOptional = false)
    addElement("tier", isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(ProductSerializer,
      TierSerializer)

  override fun deserialize(decoder: Decoder): ReviewOrder2 {
    val compositeDecoder = decoder.beginStructure(descriptor)
    var product: Product? = null
    var tier: Tier? = null
    // Bit mask of the elements read so far: 1 for product and 2 for tier.
    var seen0 = 0
    var done = false
    while (!done) {
      when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> done = true
        0 -> {
          product = compositeDecoder.decodeSerializableElement(descriptor, 0, ProductSerializer, product)
          seen0 = seen0 or 1
        }
        1 -> {
          tier = compositeDecoder.decodeSerializableElement(descriptor, 1, TierSerializer, tier)
          seen0 = seen0 or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor)
    // All elements are required.
    if ((seen0 and 3) != 3) throwMissingFieldException(seen0, 3, descriptor)
    // The mask check guarantees both locals were set, so these assertions cannot throw. For
    // example, if only product is present, seen0 is 1, and 1 and 3 gives 1, so the check above
    // throws first.
    return ReviewOrder2(product = product!!, tier = tier!!)
  }

  override fun serialize(encoder: Encoder, `value`: ReviewOrder2) {
    val compositeEncoder = encoder.beginStructure(descriptor)
    compositeEncoder.encodeSerializableElement(descriptor, 0, ProductSerializer, value.product)
    compositeEncoder.encodeSerializableElement(descriptor, 1, TierSerializer, value.tier)
    compositeEncoder.endStructure(descriptor)
  }
}
