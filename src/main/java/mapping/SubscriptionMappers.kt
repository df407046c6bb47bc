/*
 * Maps subscription responses into the domain's price, period, payment method, style and user
 * subscription models. toUserSubscription builds the plan through SubscriptionPlanMapper, then
 * reads its name, style and billing type, and the payment method's provider and period.
 */
package mapping

import app.codec.toTier
import app.io.toProduct
import app.mapper.SubscriptionPlanMapper
import app.model.PaymentMethodResponse
import app.model.PriceResponse
import app.model.SubscriptionPeriodResponse
import app.model.SubscriptionPlanStyleResponse
import app.model.UserSubscriptionResponse as UserSubscriptionDto
import vn.norsato.seenow.tv.domain.model.subscription.PaymentMethod
import vn.norsato.seenow.tv.domain.model.subscription.Price
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPeriod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionStyle
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import app.content.BillingType as PlanType

fun PriceResponse.toPrice(): Price = Price(value, currency)

fun SubscriptionPeriodResponse.toSubscriptionPeriod(): SubscriptionPeriod = SubscriptionPeriod(value, unit)

/**
 * The nested period and price are mapped through the two functions above, so the payment method's
 * period duration and price must be present.
 */
fun PaymentMethodResponse.toPaymentMethod(): PaymentMethod =
    PaymentMethod(provider, flow, periodDuration.toSubscriptionPeriod(), perPeriodPrice.toPrice(), productID)

fun SubscriptionPlanStyleResponse.toSubscriptionStyle(): SubscriptionStyle = SubscriptionStyle(iconURL, backgroundURL, bannerURL)

fun UserSubscriptionDto.toUserSubscription(): UserSubscription {
    // The mapped plan may be null, which is why every read from it below is null-safe.
    val subscriptionPlan = SubscriptionPlanMapper.run { subscriptionPlan.toSubscriptionPlanModel() }
    // Missing plan values become "". planType falls back to UNKNOWN, while provider and
    // period may stay null.
    val planName = subscriptionPlan?.name ?: ""
    // primaryColor carries the plan style's icon URL, and secondaryColor carries its banner URL.
    val primaryColor = subscriptionPlan?.uiStyle?.iconURL ?: ""
    // codeText carries the current period's start date, and descriptionText carries the next
    // payment date.
    val codeText = this.currentPeriodStartDate ?: ""
    val source = this.paymentMethod
    val provider = source?.provider
    val secondaryColor = subscriptionPlan?.uiStyle?.bannerURL ?: ""
    val period = source?.periodDuration?.toSubscriptionPeriod()
    val descriptionText = this.nextPaymentDate ?: ""
    val planType = subscriptionPlan?.billingType ?: PlanType.UNKNOWN
    val subscriptionProduct = this.product.toProduct()
    val subscriptionTier = this.tier.toTier()
    // The arguments are positional, so their order must follow the UserSubscription constructor;
    // reordering the locals above changes nothing.
    return UserSubscription(
        this.id,
        subscriptionPlan,
        planName,
        primaryColor,
        secondaryColor,
        this.startDate,
        period,
        this.status,
        codeText,
        descriptionText,
        provider,
        this.memberType,
        this.isAutoRenewal,
        planType,
        subscriptionProduct,
        subscriptionTier
    )
}
