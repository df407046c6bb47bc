/*
 * Converts SubscriptionStyle to and from a three-element structure of nullable strings: iconURL,
 * backgroundURL and bannerURL at indices 0, 1 and 2. The descriptor, childSerializers and both
 * directions share these indices. SubscriptionPlanSerializer and TierSerializer use this object,
 * wrapped as nullable, for their uiStyle element.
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
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionStyle

object SubscriptionStyleSerializer : GeneratedSerializer<SubscriptionStyle> {

    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model.subscription.SubscriptionStyle", SubscriptionStyleSerializer, 3).apply {
            addElement("iconURL", isOptional = false)
            addElement("backgroundURL", isOptional = false)
            addElement("bannerURL", isOptional = false)
        }

    /**
     * All three entries are nullable, matching the nullable decode and encode calls for every
     * element.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): SubscriptionStyle {
        val d = decoder; val sd = descriptor
        val c = d.beginStructure(sd)
        // A bit is set whenever its index arrives, even when the value is null. So an input
        // holding only iconURL, null or not, gives seen = 1, and one holding all three gives 7.
        var seen = 0
        var iconURL: String? = null
        var backgroundURL: String? = null
        var bannerURL: String? = null
        var next = true
        while (next) {
            // Reads until -1, in any order; an index above 2 throws UnknownFieldException.
            when (val idx = c.decodeElementIndex(sd)) {
                -1 -> next = false
                0 -> { iconURL = c.decodeNullableSerializableElement(sd, 0, String.serializer(), iconURL); seen = seen or (1 shl 0) }
                1 -> { backgroundURL = c.decodeNullableSerializableElement(sd, 1, String.serializer(), backgroundURL); seen = seen or (1 shl 1) }
                2 -> { bannerURL = c.decodeNullableSerializableElement(sd, 2, String.serializer(), bannerURL); seen = seen or (1 shl 2) }
                else -> throw UnknownFieldException(idx)
            }
        }
        c.endStructure(sd)
        return SubscriptionStyle(seen, iconURL, backgroundURL, bannerURL)
    }

    override fun serialize(encoder: Encoder, value: SubscriptionStyle) {
        val e = encoder; val sd = descriptor
        val c = e.beginStructure(sd)
        // Each element is always handed to the encoder, null included; whether a null is written
        // or dropped is up to the format.
        c.encodeNullableSerializableElement(sd, 0, String.serializer(), value.iconURL)
        c.encodeNullableSerializableElement(sd, 1, String.serializer(), value.backgroundURL)
        c.encodeNullableSerializableElement(sd, 2, String.serializer(), value.bannerURL)
        c.endStructure(sd)
    }
}
