/*
 * Converts SubscriptionPlan to and from a fourteen-element structure covering identity, pricing,
 * period, payment methods, benefits, styling, add-on plans, billing and partner data. The
 * descriptor assigns indices 0 to 13 in addElement order, and childSerializers, deserialize and
 * serialize all address elements by those same indices. Nested values go through PriceSerializer,
 * SubscriptionPeriodSerializer, SubscriptionStyleSerializer and the imported billing and partner
 * serializers. The list and plan-type elements use the entries of SubscriptionPlan.serializers at
 * indices 5, 7, 9 and 10.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription

import app.content.BillingType
import app.content.BillingTypeSerializer
import app.content.RenewalType
import app.content.SubscriptionPartnerSerializer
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
import vn.norsato.seenow.tv.domain.model.subscription.Price
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPeriod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionStyle

object SubscriptionPlanSerializer : GeneratedSerializer<SubscriptionPlan> {

    /**
     * Every element is declared non-optional, meaning it is not expected to be absent from input;
     * whether it may hold null comes separately from the .nullable wrappers in childSerializers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan", SubscriptionPlanSerializer, 14).apply {
            addElement("id", isOptional = false)
            addElement("name", isOptional = false)
            addElement("label", isOptional = false)
            addElement("price", isOptional = false)
            addElement("period", isOptional = false)
            addElement("paymentMethods", isOptional = false)
            addElement("description", isOptional = false)
            addElement("benefits", isOptional = false)
            addElement("uiStyle", isOptional = false)
            addElement("addOnPlans", isOptional = false)
            addElement("planType", isOptional = false)
            addElement("billingType", isOptional = false)
            addElement("partner", isOptional = false)
            addElement("partnerSubscriptionPlanID", isOptional = false)
        }

    /**
     * Serializers must be listed in element-index order. Indices 2, 3, 4, 8, 12 and 13 are wrapped
     * with .nullable, matching the nullable decode and encode calls below; all the rest are
     * non-null.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            String.serializer(), String.serializer(), String.serializer().nullable, PriceSerializer.nullable,
            SubscriptionPeriodSerializer.nullable, SubscriptionPlan.serializers[5].value, String.serializer(),
            SubscriptionPlan.serializers[7].value, SubscriptionStyleSerializer.nullable,
            SubscriptionPlan.serializers[9].value, SubscriptionPlan.serializers[10].value, BillingTypeSerializer,
            SubscriptionPartnerSerializer.nullable, String.serializer().nullable,
        )

    override fun deserialize(decoder: Decoder): SubscriptionPlan {
        val d = decoder; val sd = descriptor
        val c = d.beginStructure(sd)
        // Uses fourteen bits, one per index. A plan with every element present yields 2 to the
        // 14th minus 1 = 16383, and one missing only label gives 16383 - 4 = 16379.
        var seen = 0
        // Every local starts as null, so an element that never arrives reaches the constructor as
        // null and its seen bit stays clear.
        var id: String? = null; var name: String? = null
        var label: String? = null; var price: Price? = null
        var period: SubscriptionPeriod? = null; var paymentMethods: List<*>? = null
        var description: String? = null; var benefits: List<*>? = null
        var uiStyle: SubscriptionStyle? = null; var addOnPlans: List<*>? = null
        var planType: BillingInterval? = null; var billingType: BillingType? = null
        var partner: RenewalType? = null; var partnerSubscriptionPlanID: String? = null
        var next = true
        while (next) {
            // Decodes in whatever order the format yields indices, until -1; an index above 13
            // throws UnknownFieldException. A repeated string index simply overwrites the earlier
            // value.
            when (val idx = c.decodeElementIndex(sd)) {
                -1 -> next = false
                0 -> { id = c.decodeStringElement(sd, 0); seen = seen or (1 shl 0) }
                1 -> { name = c.decodeStringElement(sd, 1); seen = seen or (1 shl 1) }
                // Nullable elements use decodeNullableSerializableElement, so an explicit null
                // still sets the bit, which tells it apart from an absent label.
                2 -> { label = c.decodeNullableSerializableElement(sd, 2, String.serializer(), label); seen = seen or (1 shl 2) }
                3 -> { price = c.decodeNullableSerializableElement(sd, 3, PriceSerializer, price); seen = seen or (1 shl 3) }
                4 -> { period = c.decodeNullableSerializableElement(sd, 4, SubscriptionPeriodSerializer, period); seen = seen or (1 shl 4) }
                // The entry from SubscriptionPlan.serializers is untyped, so the result is cast;
                // the cast checks only that a List or null came back.
                5 -> { paymentMethods = c.decodeSerializableElement(sd, 5, SubscriptionPlan.serializers[5].value, paymentMethods) as List<*>?; seen = seen or (1 shl 5) }
                // description is read as a non-null string, unlike label at index 2.
                6 -> { description = c.decodeStringElement(sd, 6); seen = seen or (1 shl 6) }
                7 -> { benefits = c.decodeSerializableElement(sd, 7, SubscriptionPlan.serializers[7].value, benefits) as List<*>?; seen = seen or (1 shl 7) }
                8 -> { uiStyle = c.decodeNullableSerializableElement(sd, 8, SubscriptionStyleSerializer, uiStyle); seen = seen or (1 shl 8) }
                9 -> { addOnPlans = c.decodeSerializableElement(sd, 9, SubscriptionPlan.serializers[9].value, addOnPlans) as List<*>?; seen = seen or (1 shl 9) }
                10 -> { planType = c.decodeSerializableElement(sd, 10, SubscriptionPlan.serializers[10].value, planType) as BillingInterval?; seen = seen or (1 shl 10) }
                11 -> { billingType = c.decodeSerializableElement(sd, 11, BillingTypeSerializer, billingType); seen = seen or (1 shl 11) }
                12 -> { partner = c.decodeNullableSerializableElement(sd, 12, SubscriptionPartnerSerializer, partner); seen = seen or (1 shl 12) }
                13 -> { partnerSubscriptionPlanID = c.decodeNullableSerializableElement(sd, 13, String.serializer(), partnerSubscriptionPlanID); seen = seen or (1 shl 13) }
                else -> throw UnknownFieldException(idx)
            }
        }
        c.endStructure(sd)
        return SubscriptionPlan(seen, id, name, label, price, period, paymentMethods,
            description, benefits, uiStyle, addOnPlans, planType, billingType, partner, partnerSubscriptionPlanID)
    }

    override fun serialize(encoder: Encoder, value: SubscriptionPlan) {
        val e = encoder; val sd = descriptor
        val c = e.beginStructure(sd)
        // Writes all fourteen elements in index order with none skipped, so nullable elements are
        // handed to the encoder even when null; the format decides how a null is represented.
        c.encodeStringElement(sd, 0, value.id)
        c.encodeStringElement(sd, 1, value.name)
        c.encodeNullableSerializableElement(sd, 2, String.serializer(), value.label)
        c.encodeNullableSerializableElement(sd, 3, PriceSerializer, value.price)
        c.encodeNullableSerializableElement(sd, 4, SubscriptionPeriodSerializer, value.period)
        c.encodeSerializableElement(sd, 5, SubscriptionPlan.serializers[5].value, value.paymentMethods)
        c.encodeStringElement(sd, 6, value.description)
        c.encodeSerializableElement(sd, 7, SubscriptionPlan.serializers[7].value, value.benefits)
        c.encodeNullableSerializableElement(sd, 8, SubscriptionStyleSerializer, value.uiStyle)
        c.encodeSerializableElement(sd, 9, SubscriptionPlan.serializers[9].value, value.addOnPlans)
        c.encodeSerializableElement(sd, 10, SubscriptionPlan.serializers[10].value, value.planType)
        c.encodeSerializableElement(sd, 11, BillingTypeSerializer, value.billingType)
        c.encodeNullableSerializableElement(sd, 12, SubscriptionPartnerSerializer, value.partner)
        c.encodeNullableSerializableElement(sd, 13, String.serializer(), value.partnerSubscriptionPlanID)
        c.endStructure(sd)
    }
}
