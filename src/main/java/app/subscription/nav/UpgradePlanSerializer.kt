/*
 * Converts UpgradePlan to and from a kotlinx.serialization format as a structure with fromTier at
 * index 0 and toTier at index 1, both handled by TierSerializer. The two elements share a type, so
 * only their index and name tell them apart. The descriptor order, childSerializers and the encode
 * and decode calls must therefore stay aligned. Both tiers are required, and decoding throws on
 * unknown indexes or a missing tier.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription.nav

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
import vn.norsato.seenow.tv.domain.model.subscription.Tier

@OptIn(InternalSerializationApi::class)
public object UpgradePlanSerializer : GeneratedSerializer<UpgradePlan> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionRoute.UpgradePlan",
      this, 2).apply {
    addElement("fromTier", isOptional = false)
    addElement("toTier", isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(TierSerializer,
      TierSerializer)

  override fun deserialize(decoder: Decoder): UpgradePlan {
    val compositeDecoder = decoder.beginStructure(descriptor)
    var fromTier: Tier? = null
    var toTier: Tier? = null
    // Bit 1 marks fromTier and bit 2 marks toTier.
    var seen0 = 0
    var done = false
    while (!done) {
      when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> done = true
        0 -> {
          fromTier = compositeDecoder.decodeSerializableElement(descriptor, 0, TierSerializer, fromTier)
          seen0 = seen0 or 1
        }
        1 -> {
          toTier = compositeDecoder.decodeSerializableElement(descriptor, 1, TierSerializer, toTier)
          seen0 = seen0 or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor)
    // All elements are required.
    if ((seen0 and 3) != 3) throwMissingFieldException(seen0, 3, descriptor)
    // The mask check covers both assertions. For example, if only toTier is present, seen0 is 2
    // and the check throws first.
    return UpgradePlan(fromTier = fromTier!!, toTier = toTier!!)
  }

  override fun serialize(encoder: Encoder, `value`: UpgradePlan) {
    val compositeEncoder = encoder.beginStructure(descriptor)
    // Written in index order, fromTier then toTier. Swapping the indexes would swap the two tiers
    // on the next decode.
    compositeEncoder.encodeSerializableElement(descriptor, 0, TierSerializer, value.fromTier)
    compositeEncoder.encodeSerializableElement(descriptor, 1, TierSerializer, value.toTier)
    compositeEncoder.endStructure(descriptor)
  }
}
