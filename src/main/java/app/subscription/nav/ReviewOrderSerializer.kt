/*
 * Converts ReviewOrder to and from a kotlinx.serialization format as a one-element structure whose
 * only element, plan at index 0, is handled by SubscriptionPlanSerializer. The descriptor,
 * childSerializers, deserialize and serialize must agree on that single name and index. Decoding
 * rejects any other index and fails when plan is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription.nav

import app.subscription.SubscriptionPlanSerializer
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
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

@OptIn(InternalSerializationApi::class)
public object ReviewOrderSerializer : GeneratedSerializer<ReviewOrder> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionRoute.ReviewOrder",
      this, 1).apply {
    addElement("plan", isOptional = false)
  }

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(SubscriptionPlanSerializer)

  override fun deserialize(decoder: Decoder): ReviewOrder {
    val compositeDecoder = decoder.beginStructure(descriptor)
    var plan: SubscriptionPlan? = null
    // Only bit 1 is used, and it is set once plan is read.
    var seen0 = 0
    var done = false
    while (!done) {
      when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> done = true
        0 -> {
          // The current plan is passed as the previous value, so if the plan key repeats, the
          // format decodes it again with the earlier result available.
          plan = compositeDecoder.decodeSerializableElement(descriptor, 0, SubscriptionPlanSerializer, plan)
          seen0 = seen0 or 1
        }
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor)
    // All elements are required.
    if ((seen0 and 1) != 1) throwMissingFieldException(seen0, 1, descriptor)
    // This line runs only when seen0 has bit 1 set, so plan is non-null. An empty structure leaves
    // seen0 at 0, and the check above throws.
    return ReviewOrder(plan = plan!!)
  }

  override fun serialize(encoder: Encoder, `value`: ReviewOrder) {
    val compositeEncoder = encoder.beginStructure(descriptor)
    compositeEncoder.encodeSerializableElement(descriptor, 0, SubscriptionPlanSerializer, value.plan)
    compositeEncoder.endStructure(descriptor)
  }
}
