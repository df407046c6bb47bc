/*
 * Converts SelectPlan to and from a kotlinx.serialization format as a structure with one optional,
 * nullable element: plan at index 0, handled by SubscriptionPlanSerializer. A missing plan decodes
 * to null instead of failing, and serialize may leave plan out of the output entirely.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription.nav

import app.subscription.SubscriptionPlanSerializer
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
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

@OptIn(InternalSerializationApi::class)
public object SelectPlanSerializer : GeneratedSerializer<SelectPlan> {
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionRoute.SelectPlan",
      this, 1).apply {
    // Optional because the property defaults to null, so decoding needs no mask of seen elements.
    addElement("plan", isOptional = true)
  }

  override fun childSerializers(): Array<KSerializer<*>> {
    val tSerial0 : KSerializer<SubscriptionPlan?> = SubscriptionPlanSerializer.nullable
    return arrayOf<KSerializer<*>>(tSerial0)
  }

  override fun deserialize(decoder: Decoder): SelectPlan {
    val compositeDecoder = decoder.beginStructure(descriptor)
    var plan: SubscriptionPlan? = null
    var done = false
    while (!done) {
      when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> done = true
        // If the input has no plan, plan keeps its initial null, which matches the constructor
        // default.
        0 -> plan = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, SubscriptionPlanSerializer, plan)
        else -> throw UnknownFieldException(index)
      }
    }
    compositeDecoder.endStructure(descriptor)
    return SelectPlan(plan = plan)
  }

  override fun serialize(encoder: Encoder, `value`: SelectPlan) {
    val compositeEncoder = encoder.beginStructure(descriptor)
    // True when the format is set to write values equal to their defaults, for example Json with
    // encodeDefaults.
    val shouldEncode0 : Boolean = compositeEncoder.shouldEncodeElementDefault(descriptor, 0)
    val value0 : SubscriptionPlan? = value.plan
    // A null plan is written as an explicit null only when shouldEncode0 is true. Otherwise the
    // element is skipped, and decoding restores null from the default.
    if (shouldEncode0 || value0 != null) {
      compositeEncoder.encodeNullableSerializableElement(descriptor, 0, SubscriptionPlanSerializer, value0)
    }
    compositeEncoder.endStructure(descriptor)
  }
}
