package app.model

import app.content.BillingType
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * The four lists go through ListSerializerAdapter. Absent fields fall back to empty lists, default
 * nested responses, BillingType.UNKNOWN and the fixed typeName.
 */
@Serializable
data class MainSubscriptionPlanResponse(
    val id: String = "",
    val name: String = "",
    val label: String? = null,
    val price: PriceResponse = PriceResponse(),
    val period: SubscriptionPeriodResponse = SubscriptionPeriodResponse(),
    @Serializable(with = ListSerializerAdapter::class)
    val paymentMethods: List<PaymentMethodResponse> = emptyList(),
    @Serializable(with = ListSerializerAdapter::class)
    val description: List<RichTextBlockResponse> = emptyList(),
    @Serializable(with = ListSerializerAdapter::class)
    val benefits: List<String> = emptyList(),
    val uiStyle: SubscriptionPlanStyleResponse? = null,
    @Serializable(with = ListSerializerAdapter::class)
    val addOnPlans: List<AddOnSubscriptionPlanResponse> = emptyList(),
    val billingType: BillingType = BillingType.UNKNOWN,
    val typeName: String = "MainSubscriptionPlan"
) : SubscriptionPlan2
