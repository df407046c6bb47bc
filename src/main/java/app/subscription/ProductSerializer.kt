/*
 * Converts Product values to and from any kotlinx.serialization format as a three-element
 * structure of id, name and tiers. The descriptor fixes element names and indices, and
 * childSerializers lists one serializer per index in the same order. deserialize and serialize
 * walk those indices between beginStructure and endStructure. Both directions take the tiers
 * serializer from Product.serializers at index 2, so the encoded and decoded list shape always
 * match.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.Tier

object ProductSerializer : GeneratedSerializer<Product> {

    /**
     * Element indices follow addElement order, so id is 0, name 1 and tiers 2; reordering these
     * calls changes the index that each decode and encode branch relies on.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model.subscription.Product", ProductSerializer, 3).apply {
            addElement("id", isOptional = false)
            addElement("name", isOptional = false)
            addElement("tiers", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer(), Product.serializers[2].value)

    override fun deserialize(decoder: Decoder): Product {
        val d = decoder; val sd = descriptor
        val c = d.beginStructure(sd)
        // Bit i is set when index i is decoded: with all three elements present seen is 1 or 2 or
        // 4 = 7, and with tiers absent it is 3.
        var seen = 0
        var id: String? = null
        var name: String? = null
        var tiers: List<Tier>? = null
        var next = true
        // Loops because a format may deliver elements in any order; -1 ends the loop and an index
        // outside 0..2 throws UnknownFieldException.
        while (next) {
            when (val idx = c.decodeElementIndex(sd)) {
                -1 -> next = false
                0 -> { id = c.decodeStringElement(sd, 0); seen = seen or (1 shl 0) }
                1 -> { name = c.decodeStringElement(sd, 1); seen = seen or (1 shl 1) }
                2 -> { tiers = c.decodeSerializableElement(sd, 2, Product.serializers[2].value, tiers) as List<Tier>?; seen = seen or (1 shl 2) }
                else -> throw UnknownFieldException(idx)
            }
        }
        c.endStructure(sd)
        return Product(seen, id, name, tiers)
    }

    override fun serialize(encoder: Encoder, value: Product) {
        val e = encoder; val sd = descriptor
        val c = e.beginStructure(sd)
        c.encodeStringElement(sd, 0, value.id)
        c.encodeStringElement(sd, 1, value.name)
        c.encodeSerializableElement(sd, 2, Product.serializers[2].value, value.tiers)
        c.endStructure(sd)
    }
}
