/*
 * Converts UserSubscription to and from any kotlinx.serialization format by hand. The descriptor
 * lists 16 elements by index, and childSerializers gives the serializer for each index in the same
 * order. Both deserialize and serialize address elements by those indexes, so all four lists must
 * stay aligned. Decoding records which elements were present in a bit mask that is passed to the
 * UserSubscription constructor. Encoding leaves out the four optional elements when they hold null
 * or false, unless the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription

import app.content.BillingType
import app.content.BillingTypeSerializer
import app.content.MemberType
import app.content.PaymentProvider
import app.content.PaymentProviderSerializer
import app.content.SubscriptionMemberTypeSerializer
import app.content.SubscriptionStatus
import app.content.SubscriptionStatusSerializer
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
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPeriod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription

@OptIn(InternalSerializationApi::class)
object UserSubscriptionSerializer : GeneratedSerializer<UserSubscription> {
    /**
     * The first argument is the serial name that formats see. The second argument to addElement
     * marks an element optional, and here it is true only for planName, periodDuration,
     * paymentProvider and isAutoRenewal.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model.subscription.UserSubscription", this, 16).apply {
            addElement("id", false)
            addElement("subscriptionPlan", false)
            addElement("planName", true)
            addElement("iconURL", false)
            addElement("thumbnailURL", false)
            addElement("startDate", false)
            addElement("periodDuration", true)
            addElement("status", false)
            addElement("currentPeriodStartDate", false)
            addElement("nextPaymentDate", false)
            addElement("paymentProvider", true)
            addElement("memberType", false)
            addElement("isAutoRenewal", true)
            addElement("billingType", false)
            addElement("product", false)
            addElement("tier", false)
        }

    /**
     * Index i of this array must be the serializer for element i of the descriptor. The nullable
     * wrappers mark elements that may hold null, such as subscriptionPlan at index 1 and tier at
     * 15, which are required yet nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(
            stringSerializer,
            SubscriptionPlanSerializer.nullable,
            stringSerializer.nullable,
            stringSerializer,
            stringSerializer,
            stringSerializer,
            SubscriptionPeriodSerializer.nullable,
            SubscriptionStatusSerializer,
            stringSerializer,
            stringSerializer.nullable,
            PaymentProviderSerializer.nullable,
            SubscriptionMemberTypeSerializer,
            Boolean.serializer(),
            BillingTypeSerializer,
            ProductSerializer.nullable,
            TierSerializer.nullable
        )
    }

    /**
     * Reads elements in whatever order the decoder reports them and fills one local per element;
     * any element that is never reported keeps its initial null or false.
     */
    override fun deserialize(decoder: Decoder): UserSubscription {
        val descriptor = this.descriptor
        val composite = decoder.beginStructure(descriptor)

        var id: String? = null
        var subscriptionPlan: SubscriptionPlan? = null
        var planName: String? = null
        var iconURL: String? = null
        var thumbnailURL: String? = null
        var startDate: String? = null
        var periodDuration: SubscriptionPeriod? = null
        var status: SubscriptionStatus? = null
        var currentPeriodStartDate: String? = null
        var nextPaymentDate: String? = null
        var paymentProvider: PaymentProvider? = null
        var memberType: MemberType? = null
        var isAutoRenewal = false
        var billingType: BillingType? = null
        var product: Product? = null
        var tier: Tier? = null

        // One bit per element that was read, handed to the constructor
        var seenMask = 0
        // Loops until the decoder returns -1 (CompositeDecoder.DECODE_DONE). Element i sets bit 1
        // shl i, so reading only id, iconURL and tier gives 0x1 or 0x8 or 0x8000 = 0x8009.
        var decoding = 1
        while (decoding != 0) {
            // Any index other than -1 and 0 to 15 throws UnknownFieldException, so this when must
            // list the same indexes as the descriptor.
            val elementIndex = composite.decodeElementIndex(descriptor)
            when (elementIndex) {
                -1 -> {
                    decoding = 0
                }
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 0x1
                }
                1 -> {
                    // The current value goes in as previousValue, which a format may use when the
                    // same key appears again; the bit is simply set again.
                    subscriptionPlan = composite.decodeNullableSerializableElement(descriptor, 1, SubscriptionPlanSerializer, subscriptionPlan)
                    seenMask = seenMask or 0x2
                }
                2 -> {
                    planName = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), planName)
                    seenMask = seenMask or 0x4
                }
                3 -> {
                    iconURL = composite.decodeStringElement(descriptor, 3)
                    seenMask = seenMask or 0x8
                }
                4 -> {
                    thumbnailURL = composite.decodeStringElement(descriptor, 4)
                    seenMask = seenMask or 0x10
                }
                5 -> {
                    startDate = composite.decodeStringElement(descriptor, 5)
                    seenMask = seenMask or 0x20
                }
                6 -> {
                    periodDuration = composite.decodeNullableSerializableElement(descriptor, 6, SubscriptionPeriodSerializer, periodDuration)
                    seenMask = seenMask or 0x40
                }
                7 -> {
                    // Status, memberType and billingType are decoded as non-nullable values, even
                    // though their locals start as null for the case where they are never read.
                    status = composite.decodeSerializableElement(descriptor, 7, SubscriptionStatusSerializer, status)
                    seenMask = seenMask or 0x80
                }
                8 -> {
                    currentPeriodStartDate = composite.decodeStringElement(descriptor, 8)
                    seenMask = seenMask or 0x100
                }
                9 -> {
                    nextPaymentDate = composite.decodeNullableSerializableElement(descriptor, 9, String.serializer(), nextPaymentDate)
                    seenMask = seenMask or 0x200
                }
                10 -> {
                    paymentProvider = composite.decodeNullableSerializableElement(descriptor, 10, PaymentProviderSerializer, paymentProvider)
                    seenMask = seenMask or 0x400
                }
                11 -> {
                    memberType = composite.decodeSerializableElement(descriptor, 11, SubscriptionMemberTypeSerializer, memberType)
                    seenMask = seenMask or 0x800
                }
                12 -> {
                    // isAutoRenewal starts as false, so input without it decodes as false with bit
                    // 0x1000 left clear.
                    isAutoRenewal = composite.decodeBooleanElement(descriptor, 12)
                    seenMask = seenMask or 0x1000
                }
                13 -> {
                    billingType = composite.decodeSerializableElement(descriptor, 13, BillingTypeSerializer, billingType)
                    seenMask = seenMask or 0x2000
                }
                14 -> {
                    product = composite.decodeNullableSerializableElement(descriptor, 14, ProductSerializer, product)
                    seenMask = seenMask or 0x4000
                }
                15 -> {
                    tier = composite.decodeNullableSerializableElement(descriptor, 15, TierSerializer, tier)
                    seenMask = seenMask or 0x8000
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // Must follow the last element read, so the decoder closes the structure it opened with
        // beginStructure.
        composite.endStructure(descriptor)

        // The mask comes first, ahead of the sixteen values in descriptor order.
        return UserSubscription(
            seenMask,
            id,
            subscriptionPlan,
            planName,
            iconURL,
            thumbnailURL,
            startDate,
            periodDuration,
            status,
            currentPeriodStartDate,
            nextPaymentDate,
            paymentProvider,
            memberType,
            isAutoRenewal,
            billingType,
            product,
            tier
        )
    }

    /**
     * Writes the elements in index order 0 to 15 between beginStructure and endStructure; required
     * elements are always written, and the nullable ones possibly as null.
     */
    override fun serialize(encoder: Encoder, value: UserSubscription) {
        val subscription = value
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)

        composite.encodeStringElement(descriptor, 0, subscription.id)
        composite.encodeNullableSerializableElement(descriptor, 1, SubscriptionPlanSerializer, subscription.subscriptionPlan)

        // Optional planName is written when the format wants defaults or when it is non-null. With
        // defaults off and planName null, the key is left out, and decoding it later leaves bit
        // 0x4 clear.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || subscription.planName != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, String.serializer(), subscription.planName)
        }

        composite.encodeStringElement(descriptor, 3, subscription.iconURL)
        composite.encodeStringElement(descriptor, 4, subscription.thumbnailURL)
        composite.encodeStringElement(descriptor, 5, subscription.startDate)

        if (composite.shouldEncodeElementDefault(descriptor, 6) || subscription.periodDuration != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, SubscriptionPeriodSerializer, subscription.periodDuration)
        }

        composite.encodeSerializableElement(descriptor, 7, SubscriptionStatusSerializer, subscription.status)
        composite.encodeStringElement(descriptor, 8, subscription.currentPeriodStartDate)
        // nextPaymentDate is nullable but not optional, so it is always written, as null when
        // absent.
        composite.encodeNullableSerializableElement(descriptor, 9, String.serializer(), subscription.nextPaymentDate)

        if (composite.shouldEncodeElementDefault(descriptor, 10) || subscription.paymentProvider != null) {
            composite.encodeNullableSerializableElement(descriptor, 10, PaymentProviderSerializer, subscription.paymentProvider)
        }

        composite.encodeSerializableElement(descriptor, 11, SubscriptionMemberTypeSerializer, subscription.memberType)

        // The Boolean's default is false, so with defaults off only a true value is written.
        if (composite.shouldEncodeElementDefault(descriptor, 12) || subscription.isAutoRenewal) {
            composite.encodeBooleanElement(descriptor, 12, subscription.isAutoRenewal)
        }

        composite.encodeSerializableElement(descriptor, 13, BillingTypeSerializer, subscription.billingType)
        // product and tier are written even when null, unlike the optional elements above.
        composite.encodeNullableSerializableElement(descriptor, 14, ProductSerializer, subscription.product)
        composite.encodeNullableSerializableElement(descriptor, 15, TierSerializer, subscription.tier)

        composite.endStructure(descriptor)
    }
}
