/*
 * Encodes and decodes a SubscriptionPeriod as a two-element structure: an Int value at index 0 and
 * a unit at index 1, handled by DurationUnitSerializer. The descriptor, childSerializers and both
 * methods share those indices, so changing the order in one place means changing it in all four.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription

import app.content.DurationUnit
import app.content.DurationUnitSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPeriod

object SubscriptionPeriodSerializer : GeneratedSerializer<SubscriptionPeriod> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPeriod", SubscriptionPeriodSerializer, 2).apply {
            addElement("value", isOptional = false)
            addElement("unit", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(Int.serializer(), DurationUnitSerializer)

    override fun deserialize(decoder: Decoder): SubscriptionPeriod {
        val d = decoder; val sd = descriptor
        val c = d.beginStructure(sd)
        var seen = 0
        // Starts at 0 rather than null because the element is an Int; if value never arrives, 0 is
        // passed on and bit 0 of seen stays clear.
        var value = 0
        var unit: DurationUnit? = null
        var next = true
        while (next) {
            // Indices may arrive in any order; -1 ends the loop, and any index other than 0 or 1
            // throws UnknownFieldException. With both elements read, seen is 1 or 2 = 3.
            when (val idx = c.decodeElementIndex(sd)) {
                -1 -> next = false
                0 -> { value = c.decodeIntElement(sd, 0); seen = seen or (1 shl 0) }
                1 -> { unit = c.decodeSerializableElement(sd, 1, DurationUnitSerializer, unit); seen = seen or (1 shl 1) }
                else -> throw UnknownFieldException(idx)
            }
        }
        c.endStructure(sd)
        return SubscriptionPeriod(seen, value, unit)
    }

    override fun serialize(encoder: Encoder, value: SubscriptionPeriod) {
        val e = encoder; val sd = descriptor
        val c = e.beginStructure(sd)
        c.encodeIntElement(sd, 0, value.value)
        c.encodeSerializableElement(sd, 1, DurationUnitSerializer, value.unit)
        c.endStructure(sd)
    }
}
