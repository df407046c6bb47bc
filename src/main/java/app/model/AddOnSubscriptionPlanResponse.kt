/*
 * Holds one add-on subscription plan as a serializable value with a default for every property, so
 * a partly filled payload still yields a complete object. A serializer builds instances through
 * the bit-mask constructor, which maps each set bit to a read value and each clear bit to the
 * primary constructor's default. The companion's childSerializers supplies element serializers
 * only for the three list properties. equals, hashCode and toString cover the same eleven
 * properties in declaration order, so plans built from equal payloads compare and hash alike.
 */
package app.model

import app.content.BillingType
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

/**
 * The class implements SubscriptionPlan2. When absent, billingType falls back to
 * BillingType.UNKNOWN and typeName to "AddOnSubscriptionPlan".
 */
@Serializable
public class AddOnSubscriptionPlanResponse(
    public val id: String = "",
    public val name: String = "",
    public val label: String? = null,
    public val price: PriceResponse = PriceResponse(),
    public val period: SubscriptionPeriodResponse = SubscriptionPeriodResponse(),
    public val paymentMethods: List<PaymentMethodResponse> = emptyList(),
    public val description: List<RichTextBlockResponse> = emptyList(),
    public val benefits: List<String> = emptyList(),
    public val uiStyle: SubscriptionPlanStyleResponse? = null,
    public val billingType: BillingType = BillingType.UNKNOWN,
    public val typeName: String = "AddOnSubscriptionPlan",
) : SubscriptionPlan2 {
    /** Used by AddOnSubscriptionPlanResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(seen: Int, id: String?, name: String?, label: String?, price: PriceResponse?, period: SubscriptionPeriodResponse?, paymentMethods: List<*>?, description: List<*>?, benefits: List<*>?, uiStyle: SubscriptionPlanStyleResponse?, billingType: BillingType?, typeName: String?) : this(
        if (seen and 1 == 0) "" else id!!,
        if (seen and 2 == 0) "" else name!!,
        if (seen and 4 == 0) null else label,
        if (seen and 8 == 0) PriceResponse() else price!!,
        if (seen and 16 == 0) SubscriptionPeriodResponse() else period!!,
        if (seen and 32 == 0) emptyList() else paymentMethods as List<PaymentMethodResponse>,
        if (seen and 64 == 0) emptyList() else description as List<RichTextBlockResponse>,
        if (seen and 128 == 0) emptyList() else benefits as List<String>,
        if (seen and 256 == 0) null else uiStyle,
        if (seen and 512 == 0) BillingType.UNKNOWN else billingType!!,
        if (seen and 1024 == 0) "AddOnSubscriptionPlan" else typeName!!,
    )

    public companion object {
        // Indexed like the constructor properties. Entries 5, 6 and 7 wrap the element serializers
        // for paymentMethods, description and benefits in ListSerializerAdapter, and null leaves
        // the other eight elements without an entry here.
        public val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, null, null, null,
                ListSerializerAdapter(
                PaymentMethodResponseSerializer), ListSerializerAdapter(
                RichTextBlockResponseSerializer), ListSerializerAdapter(String.serializer()), null,
                null, null)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddOnSubscriptionPlanResponse) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (label != other.label) return false
        if (price != other.price) return false
        if (period != other.period) return false
        if (paymentMethods != other.paymentMethods) return false
        if (description != other.description) return false
        if (benefits != other.benefits) return false
        if (uiStyle != other.uiStyle) return false
        if (billingType != other.billingType) return false
        if (typeName != other.typeName) return false
        return true
    }

    /**
     * Starts from id's hash and folds in each later property as 31 * result + hash. A null label
     * or uiStyle contributes 0, and the properties are exactly the ones equals compares.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + period.hashCode()
        result = 31 * result + paymentMethods.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + benefits.hashCode()
        result = 31 * result + uiStyle.hashCode()
        result = 31 * result + billingType.hashCode()
        result = 31 * result + typeName.hashCode()
        return result
    }

    override fun toString(): String =
            "AddOnSubscriptionPlanResponse(id=$id, name=$name, label=$label, price=$price, " +
            "period=$period, paymentMethods=$paymentMethods, description=$description, " +
            "benefits=$benefits, uiStyle=$uiStyle, billingType=$billingType, typeName=$typeName)"
}
