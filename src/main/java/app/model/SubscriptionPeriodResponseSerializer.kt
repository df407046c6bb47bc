/*
 * Converts SubscriptionPeriodResponse to and from a two-element structure: an Int named value and
 * a DurationUnit named unit. Decoding collects both in any order, marks which were present in a
 * bit mask and passes everything to the constructor. Encoding skips a value of 0 or a unit of
 * UNKNOWN unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.DurationUnit
import app.content.DurationUnitSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object SubscriptionPeriodResponseSerializer : GeneratedSerializer<SubscriptionPeriodResponse> {
    override val descriptor: SerialDescriptor

    init {
        val generatedDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.SubscriptionPeriodResponse", this, 2)
        // Both elements are optional, so input may omit either key.
        generatedDescriptor.addElement("value", true)
        generatedDescriptor.addElement("unit", true)
        descriptor = generatedDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer(), DurationUnitSerializer)
    }

    override fun deserialize(decoder: Decoder): SubscriptionPeriodResponse {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var unit: DurationUnit? = null
        // one bit per element that was present in the input
        var bitMask0 = 0
        // This is a plain Int starting at 0 rather than a nullable. A missing value therefore
        // reaches the constructor as 0, while a missing unit arrives as null.
        var periodValue = 0
        var loop = true
        while (loop) {
            val index: Int = input.decodeElementIndex(descriptor)
            if (index == -1) {
                loop = false
            } else {
                when (index) {
                    0 -> {
                        periodValue = input.decodeIntElement(descriptor, 0)
                        // Bits 1 and 2 stand for indices 0 and 1. Input holding only value leaves
                        // the mask at 1.
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        unit = input.run { decodeSerializableElement(descriptor, 1, DurationUnitSerializer, unit) }
                        bitMask0 = bitMask0 or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // With value 3 and no unit, this builds the object from mask 1, 3 and null.
        return SubscriptionPeriodResponse(bitMask0, periodValue, unit)
    }

    override fun serialize(encoder: Encoder, value: SubscriptionPeriodResponse) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        // The Int is checked against 0 and the unit against DurationUnit.UNKNOWN. Each is written
        // only when it differs, or when the format wants defaults.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.value != 0) {
            output.run { encodeIntElement(descriptor, 0, value.value) }
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.unit != DurationUnit.UNKNOWN) {
            output.run { encodeSerializableElement(descriptor, 1, DurationUnitSerializer, value.unit) }
        }
        output.endStructure(descriptor)
    }
}
