/*
 * Converts Tier to and from an eight-element structure: id, name, an Int level, description, an
 * optional label, a uiStyle, a benefits list and a minimum price with its period. The descriptor
 * fixes indices 0 to 7, and childSerializers, deserialize and serialize all use those same
 * indices. SubscriptionStyleSerializer is nested for index 5 and PriceWithPeriodSerializer for
 * index 7.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import vn.norsato.seenow.tv.domain.model.subscription.PriceWithPeriod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionStyle
import vn.norsato.seenow.tv.domain.model.subscription.Tier

object TierSerializer : GeneratedSerializer<Tier> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model.subscription.Tier", TierSerializer, 8).apply {
            addElement("id", isOptional = false)
            addElement("name", isOptional = false)
            addElement("level", isOptional = false)
            addElement("description", isOptional = false)
            addElement("label", isOptional = false)
            addElement("uiStyle", isOptional = false)
            addElement("benefits", isOptional = false)
            addElement("minimumPriceWithPeriod", isOptional = false)
        }

    /**
     * Order must match the descriptor. Only label and uiStyle are nullable; benefits comes from
     * Tier.serializers at index 6, and minimumPriceWithPeriod is non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), String.serializer(), Int.serializer(), String.serializer(), String.serializer().nullable,
        SubscriptionStyleSerializer.nullable, Tier.serializers[6].value, PriceWithPeriodSerializer,
    )

    override fun deserialize(decoder: Decoder): Tier {
        val d = decoder; val sd = descriptor
        val c = d.beginStructure(sd)
        // Uses one bit per index, 0 to 7. A full Tier gives 255, and one without label and uiStyle
        // gives 255 - 16 - 32 = 207.
        var seen = 0
        var id: String? = null; var name: String? = null
        // level starts at 0, the Int default, so a missing level reaches the constructor as 0 with
        // bit 2 clear.
        var level = 0; var description: String? = null
        var label: String? = null; var uiStyle: SubscriptionStyle? = null
        var benefits: List<*>? = null; var minimumPriceWithPeriod: PriceWithPeriod? = null
        var next = true
        while (next) {
            // Handles indices in input order until -1; any index above 7 throws
            // UnknownFieldException.
            when (val idx = c.decodeElementIndex(sd)) {
                -1 -> next = false
                0 -> { id = c.decodeStringElement(sd, 0); seen = seen or (1 shl 0) }
                1 -> { name = c.decodeStringElement(sd, 1); seen = seen or (1 shl 1) }
                2 -> { level = c.decodeIntElement(sd, 2); seen = seen or (1 shl 2) }
                3 -> { description = c.decodeStringElement(sd, 3); seen = seen or (1 shl 3) }
                4 -> { label = c.decodeNullableSerializableElement(sd, 4, String.serializer(), label); seen = seen or (1 shl 4) }
                5 -> { uiStyle = c.decodeNullableSerializableElement(sd, 5, SubscriptionStyleSerializer, uiStyle); seen = seen or (1 shl 5) }
                // The untyped entry from Tier.serializers forces a cast, which checks only for a
                // List or null.
                6 -> { benefits = c.decodeSerializableElement(sd, 6, Tier.serializers[6].value, benefits) as List<*>?; seen = seen or (1 shl 6) }
                // Uses the non-null call, unlike the nullable label and uiStyle, so this element
                // has no null branch.
                7 -> { minimumPriceWithPeriod = c.decodeSerializableElement(sd, 7, PriceWithPeriodSerializer, minimumPriceWithPeriod); seen = seen or (1 shl 7) }
                else -> throw UnknownFieldException(idx)
            }
        }
        c.endStructure(sd)
        return Tier(seen, id, name, level, description, label, uiStyle, benefits, minimumPriceWithPeriod)
    }

    override fun serialize(encoder: Encoder, value: Tier) {
        val e = encoder; val sd = descriptor
        val c = e.beginStructure(sd)
        // Writes the eight elements in index order, handing nullable ones to the encoder even when
        // null.
        c.encodeStringElement(sd, 0, value.id)
        c.encodeStringElement(sd, 1, value.name)
        c.encodeIntElement(sd, 2, value.level)
        c.encodeStringElement(sd, 3, value.description)
        c.encodeNullableSerializableElement(sd, 4, String.serializer(), value.label)
        c.encodeNullableSerializableElement(sd, 5, SubscriptionStyleSerializer, value.uiStyle)
        c.encodeSerializableElement(sd, 6, Tier.serializers[6].value, value.benefits)
        c.encodeSerializableElement(sd, 7, PriceWithPeriodSerializer, value.minimumPriceWithPeriod)
        c.endStructure(sd)
    }
}
