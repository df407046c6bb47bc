/*
 * Converts SelectPayment to and from a kotlinx.serialization format as a structure with plan at
 * index 0 and a nullable tier at index 1. It uses SubscriptionPlanSerializer for plan and a
 * nullable wrapper around TierSerializer for tier. Both elements are required on input: tier may
 * carry null, but its key must still be present. The descriptor, childSerializers, deserialize and
 * serialize share the same index order, and decoding throws on unknown indexes or missing
 * elements.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription.nav

import app.subscription.SubscriptionPlanSerializer
import app.subscription.TierSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.Tier

@OptIn(InternalSerializationApi::class)
public object SelectPaymentSerializer : GeneratedSerializer<SelectPayment> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionRoute.SelectPayment",
      this, 2).apply {
    addElement("plan", isOptional = false)
    // This element is not optional even though the property is nullable, so an absent tier is an
    // error rather than a null.
    addElement("tier", isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    // Wrapped as nullable to match the Tier? property. The methods below use the plain
    // TierSerializer through the nullable element calls.
    val tSerial0 : KSerializer<Tier?> = TierSerializer.nullable
    return arrayOf<KSerializer<*>>(SubscriptionPlanSerializer, tSerial0)
  }

  override fun deserialize(decoder: Decoder): SelectPayment {
    val compositeDecoder = decoder.beginStructure(descriptor)
    var plan: SubscriptionPlan? = null
    var tier: Tier? = null
    var seen0 = 0
    var done = false
    while (!done) {
      when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> done = true
        0 -> {
          plan = compositeDecoder.decodeSerializableElement(descriptor, 0, SubscriptionPlanSerializer, plan)
          seen0 = seen0 or 1
        }
        1 -> {
          tier = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, TierSerializer, tier)
          // Set even when the decoded tier is null, because an explicit null still counts as
          // present.
          seen0 = seen0 or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor)
    // All elements are required, the nullable tier included.
    if ((seen0 and 3) != 3) throwMissingFieldException(seen0, 3, descriptor)
    // The mask guarantees plan!! succeeds, while tier is passed as is and may be null. For
    // example, input with a plan and tier set to null gives seen0 of 3 and a SelectPayment whose
    // tier is null.
    return SelectPayment(plan = plan!!, tier = tier)
  }

  override fun serialize(encoder: Encoder, `value`: SelectPayment) {
    val compositeEncoder = encoder.beginStructure(descriptor)
    compositeEncoder.encodeSerializableElement(descriptor, 0, SubscriptionPlanSerializer, value.plan)
    compositeEncoder.encodeNullableSerializableElement(descriptor, 1, TierSerializer, value.tier)
    compositeEncoder.endStructure(descriptor)
  }
}
