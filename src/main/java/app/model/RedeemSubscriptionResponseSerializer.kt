/*
 * Converts RedeemSubscriptionResponse to and from a structure of four required elements: three
 * strings and a duration handled by SubscriptionPeriodResponseSerializer. Decoding records which
 * elements arrived in a bit mask and fails if any is missing, because there are no defaults to
 * fall back on. Encoding always writes all four in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object RedeemSubscriptionResponseSerializer : GeneratedSerializer<RedeemSubscriptionResponse> {
    /**
     * isOptional = false on every element tells formats each key must be present; the indices 0 to
     * 3 here match the bits set in deserialize.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.RedeemSubscriptionResponse", this, 4).apply {
            addElement("subscriptionID", isOptional = false)
            addElement("subscriptionPlanID", isOptional = false)
            addElement("subscriptionPlanName", isOptional = false)
            addElement("duration", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            /* subscriptionID = */ String.serializer(),
            /* subscriptionPlanID = */ String.serializer(),
            /* subscriptionPlanName = */ String.serializer(),
            /* duration = */ SubscriptionPeriodResponseSerializer,
        )

    override fun deserialize(decoder: Decoder): RedeemSubscriptionResponse =
        decoder.decodeStructure(descriptor) {
            // Each element sets its own bit: subscriptionID 1, subscriptionPlanID 2,
            // subscriptionPlanName 4, duration 8. The variables start null, so the mask, not a
            // null check, records presence.
            var seen = 0
            var subscriptionID: String? = null
            var subscriptionPlanID: String? = null
            var subscriptionPlanName: String? = null
            var duration: SubscriptionPeriodResponse? = null

            run {
                var readAll = true
                while (readAll) {
                    when (val index = decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> readAll = false
                        0 -> {
                            subscriptionID = decodeStringElement(descriptor, index = index)
                            seen = seen or 1
                        }
                        1 -> {
                            subscriptionPlanID = decodeStringElement(descriptor, index = index)
                            seen = seen or 2
                        }
                        2 -> {
                            subscriptionPlanName = decodeStringElement(descriptor, index = index)
                            seen = seen or 4
                        }
                        3 -> {
                            duration = decodeSerializableElement(descriptor, index = index, deserializer = SubscriptionPeriodResponseSerializer, previousValue = duration)
                            seen = seen or 8
                        }
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
            }

            // All four elements are required.
            if ((seen and 0b1111) != 0b1111) {
                // An input with only subscriptionID and duration gives seen = 1 or 8 = 9, and 9
                // and 15 = 9, not 15, so this throws a missing-field exception for the elements
                // whose bits are unset, here subscriptionPlanID and subscriptionPlanName.
                throwMissingFieldException(seen, 0b1111, descriptor)
            }

            // Past the mask check every variable has been assigned a non-null value, so the !!
            // operators only narrow the types.
            RedeemSubscriptionResponse(
                subscriptionID = subscriptionID!!,
                subscriptionPlanID = subscriptionPlanID!!,
                subscriptionPlanName = subscriptionPlanName!!,
                duration = duration!!,
            )
        }

    /**
     * No default checks are made, since no element has a default; all four are written every time.
     */
    override fun serialize(encoder: Encoder, value: RedeemSubscriptionResponse) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, index = 0, value = value.subscriptionID)
            encodeStringElement(descriptor, index = 1, value = value.subscriptionPlanID)
            encodeStringElement(descriptor, index = 2, value = value.subscriptionPlanName)
            encodeSerializableElement(descriptor, index = 3, serializer = SubscriptionPeriodResponseSerializer, value = value.duration)
        }
    }
}
