/*
 * Converts PartnerSubscriptionPlanResponse to and from a structure of thirteen elements whose
 * names and positions are fixed by the descriptor. The descriptor, childSerializers, deserialize
 * and serialize all refer to elements by index 0 to 12 and use the same serializer for each index,
 * so adding or reordering a field means changing all four places together. The list elements at
 * indices 5, 6 and 7 take their serializers from PartnerSubscriptionPlanResponse.SERIALIZERS
 * instead of naming them here. Every element is optional. Decoding substitutes defaults for
 * missing elements, and encoding skips values equal to those defaults unless the format requests
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.BillingType
import app.content.BillingTypeSerializer
import app.content.RenewalType
import app.content.SubscriptionPartnerSerializer
import kotlinx.serialization.ExperimentalSerializationApi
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object PartnerSubscriptionPlanResponseSerializer :
    GeneratedSerializer<PartnerSubscriptionPlanResponse> {
    /**
     * The count 13 must equal the number of addElement calls. The name __typename is the serial
     * name of element 12, which the class holds as typeName.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.obvibex.io.dorleza.v2.model.PartnerSubscriptionPlanResponse",
            this,
            13
        ).apply {
            addElement("id", true)
            addElement("name", true)
            addElement("label", true)
            addElement("price", true)
            addElement("period", true)
            addElement("paymentMethods", true)
            addElement("description", true)
            addElement("benefits", true)
            addElement("uiStyle", true)
            addElement("partner", true)
            addElement("partnerSubscriptionPlanID", true)
            addElement("billingType", true)
            addElement("__typename", true)
        }

    /**
     * Reads slots 5 to 7 of SERIALIZERS by element index and asserts them non-null, so those slots
     * must hold the list serializers. The other serializers are listed directly, with .nullable
     * for label, uiStyle, partner and partnerSubscriptionPlanID.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        PartnerSubscriptionPlanResponse.SERIALIZERS.let {
            arrayOf(
                String.serializer(),
                String.serializer(),
                String.serializer().nullable,
                PriceResponseSerializer,
                SubscriptionPeriodResponseSerializer,
                it[5]!!,
                it[6]!!,
                it[7]!!,
                SubscriptionPlanStyleSerializer.nullable,
                SubscriptionPartnerSerializer.nullable,
                String.serializer().nullable,
                BillingTypeSerializer,
                String.serializer()
            )
        }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): PartnerSubscriptionPlanResponse =
        decoder.beginStructure(descriptor).run {
            // These are the same SERIALIZERS slots that childSerializers reads. The casts below
            // are unchecked, so slot 5 must serialize List<PaymentMethodResponse>, slot 6
            // List<SubscriptionDescriptionResponse> and slot 7 List<String>.
            val serializers = PartnerSubscriptionPlanResponse.SERIALIZERS
            var id: String? = null
            var name: String? = null
            var label: String? = null
            // Nullable locals tell a missing element apart from one that was read. After
            // construction only label, uiStyle, partner and partnerSubscriptionPlanID can still be
            // null, because null is their default.
            var price: PriceResponse? = null
            var period: SubscriptionPeriodResponse? = null
            var paymentMethods: List<PaymentMethodResponse>? = null
            var description: List<SubscriptionDescriptionResponse>? = null
            var benefits: List<String>? = null
            var uiStyle: SubscriptionPlanStyleResponse? = null
            var partner: RenewalType? = null
            var partnerSubscriptionPlanID: String? = null
            var billingType: BillingType? = null
            var typeName: String? = null

            while (true) {
                // Reads elements in whatever order the input gives them until decodeElementIndex
                // returns -1. An index beyond 12 throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    -1 -> break
                    0 -> id = decodeStringElement(descriptor, 0)
                    1 -> name = decodeStringElement(descriptor, 1)
                    // Nullable elements go through decodeNullableSerializableElement, so an
                    // explicit null in the input is accepted and kept as null.
                    2 -> label = decodeNullableSerializableElement(descriptor, 2, String.serializer(), label)
                    3 -> price = decodeSerializableElement(descriptor, 3, PriceResponseSerializer, price)
                    4 -> period = decodeSerializableElement(descriptor, 4, SubscriptionPeriodResponseSerializer, period)
                    5 -> paymentMethods = decodeSerializableElement(descriptor, 5, serializers[5] as KSerializer<List<PaymentMethodResponse>>, paymentMethods)
                    6 -> description = decodeSerializableElement(descriptor, 6, serializers[6] as KSerializer<List<SubscriptionDescriptionResponse>>, description)
                    7 -> benefits = decodeSerializableElement(descriptor, 7, serializers[7] as KSerializer<List<String>>, benefits)
                    8 -> uiStyle = decodeNullableSerializableElement(descriptor, 8, SubscriptionPlanStyleSerializer, uiStyle)
                    9 -> partner = decodeNullableSerializableElement(descriptor, 9, SubscriptionPartnerSerializer, partner)
                    10 -> partnerSubscriptionPlanID = decodeNullableSerializableElement(descriptor, 10, String.serializer(), partnerSubscriptionPlanID)
                    11 -> billingType = decodeSerializableElement(descriptor, 11, BillingTypeSerializer, billingType)
                    12 -> typeName = decodeStringElement(descriptor, 12)
                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)
            // Fields absent from the input fall back to the property defaults
            PartnerSubscriptionPlanResponse(
                id ?: "",
                name ?: "",
                label,
                price ?: PriceResponse(),
                period ?: SubscriptionPeriodResponse(),
                paymentMethods ?: emptyList(),
                description ?: emptyList(),
                benefits ?: emptyList(),
                uiStyle,
                partner,
                partnerSubscriptionPlanID,
                billingType ?: BillingType.UNKNOWN,
                typeName ?: "PartnerSubscriptionPlan"
            )
        }

    /**
     * Writes each element only when shouldEncodeElementDefault is true for it or when the value
     * differs from the fallback that deserialize substitutes. For example, with defaults off, a
     * plan with id "p1" and every other field at its default writes only id.
     */
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: PartnerSubscriptionPlanResponse) {
        encoder.beginStructure(descriptor).run {
            val serializers = PartnerSubscriptionPlanResponse.SERIALIZERS

            if (shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
                encodeStringElement(descriptor, 0, value.id)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.name != "") {
                encodeStringElement(descriptor, 1, value.name)
            }
            // Element 2 and the other nullable elements are written whenever they are non-null. A
            // null is written only when the format asks for defaults.
            if (shouldEncodeElementDefault(descriptor, 2) || value.label != null) {
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.label)
            }
            // price and period are compared with != against newly built PriceResponse() and
            // SubscriptionPeriodResponse() instances, so whether they are written depends on those
            // classes' equals.
            if (shouldEncodeElementDefault(descriptor, 3) || value.price != PriceResponse()) {
                encodeSerializableElement(descriptor, 3, PriceResponseSerializer, value.price)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.period != SubscriptionPeriodResponse()) {
                encodeSerializableElement(descriptor, 4, SubscriptionPeriodResponseSerializer, value.period)
            }
            // A list is written whenever it is non-empty. An empty list is left out because
            // emptyList() compares equal to any empty List.
            if (shouldEncodeElementDefault(descriptor, 5) || value.paymentMethods != emptyList<PaymentMethodResponse>()) {
                encodeSerializableElement(descriptor, 5, serializers[5] as KSerializer<List<PaymentMethodResponse>>, value.paymentMethods)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.description != emptyList<SubscriptionDescriptionResponse>()) {
                encodeSerializableElement(descriptor, 6, serializers[6] as KSerializer<List<SubscriptionDescriptionResponse>>, value.description)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.benefits != emptyList<String>()) {
                encodeSerializableElement(descriptor, 7, serializers[7] as KSerializer<List<String>>, value.benefits)
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.uiStyle != null) {
                encodeNullableSerializableElement(descriptor, 8, SubscriptionPlanStyleSerializer, value.uiStyle)
            }
            if (shouldEncodeElementDefault(descriptor, 9) || value.partner != null) {
                encodeNullableSerializableElement(descriptor, 9, SubscriptionPartnerSerializer, value.partner)
            }
            if (shouldEncodeElementDefault(descriptor, 10) || value.partnerSubscriptionPlanID != null) {
                encodeNullableSerializableElement(descriptor, 10, String.serializer(), value.partnerSubscriptionPlanID)
            }
            // BillingType.UNKNOWN is the fallback deserialize uses for a missing billingType, so
            // it is also the value left out here.
            if (shouldEncodeElementDefault(descriptor, 11) || value.billingType != BillingType.UNKNOWN) {
                encodeSerializableElement(descriptor, 11, BillingTypeSerializer, value.billingType)
            }
            // A typeName equal to "PartnerSubscriptionPlan" is omitted, and a decoder reading the
            // output restores the same value through the fallback in deserialize.
            if (shouldEncodeElementDefault(descriptor, 12) || value.typeName != "PartnerSubscriptionPlan") {
                encodeStringElement(descriptor, 12, value.typeName)
            }

            endStructure(descriptor)
        }
    }
}
