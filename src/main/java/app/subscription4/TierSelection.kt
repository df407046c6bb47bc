/*
 * Turns a tier picked on the subscription home into one of three navigation callbacks. It first
 * stores the tier in the view model's selectedTier. It then reads the product from the passed
 * state flow and the cached profile from the session, and looks for the viewer's active
 * subscription of that product. Comparing tier levels picks upgrade, downgrade or purchase, and
 * the matching lambda argument is invoked. No callback runs when the product is null or no profile
 * is cached, but the selection is stored either way.
 */
package app.subscription4

import app.content.SubscriptionStatus
import app.io.data
import kotlinx.coroutines.flow.MutableStateFlow as StateFlowImpl
import kotlinx.coroutines.flow.StateFlow as StateValue
import vn.norsato.seenow.tv.domain.model.subscription.Price
import vn.norsato.seenow.tv.domain.model.subscription.PriceWithPeriod
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPeriod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionStyle
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2

/**
 * A tier chosen on the subscription home ([argument]) for the product shown in [second], on the
 * home's view model ([first]) (moved from app/core/ActionLambda kind 6): against the viewer's
 * active subscription of that product, [third] opens the upgrade (current tier, chosen tier),
 * [fourth] the downgrade (current, chosen, the current one's next payment date), [fifth] the
 * purchase (product, tier).
 */
@Suppress("UNCHECKED_CAST")
fun selectTier(argument: Any?, first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?): Any {
    val tier = argument as Tier
    val viewModel = first as SubscriptionViewModel
    var flow: StateFlowImpl<Tier?>
    var current: Any?
    do {
        flow = viewModel.selectedTier
        current = flow.value
    } while (!flow.compareAndSet(current, tier))
    // A null product ends here, with the tier selected but no callback run.
    val product = (second as StateValue<*>).value as Product?
    if (product != null) {
        var outcome: Any? = null
        val profile = viewModel.sessionState.session.state.value.data as UserProfileV2?
        if (profile != null) {
            val subscriptions = profile.subscriptions
            if (!subscriptions.isEmpty()) {
                var match: UserSubscription? = null
                // The first subscription that is ACTIVE and whose product id equals the chosen
                // product's wins. Inactive subscriptions and those of other products are skipped.
                for (candidate in subscriptions) {
                    if (candidate.status != SubscriptionStatus.ACTIVE) {
                        continue
                    }
                    if (candidate.product?.id == product.id) {
                        match = candidate
                        break
                    }
                }
                val subscription = match
                // Three cases lead to a plain purchase: no active subscription of this product, an
                // active one without a tier, or a chosen tier at the same level.
                if (subscription == null) {
                    outcome = BuyPlan(product, tier)
                } else {
                    val currentTier = subscription.tier
                    if (currentTier != null) {
                        val currentLevel = currentTier.level
                        val newLevel = tier.level
                        // For example, with a current level of 3, a chosen level of 1 is a
                        // downgrade, 5 is an upgrade, and 3 falls to the purchase below.
                        val downgrade = newLevel < currentLevel
                        if (newLevel == currentLevel) {
                            outcome = BuyPlan(product, tier)
                        } else {
                            val plan: SubscriptionPlan? = subscription.subscriptionPlan
                            val style: SubscriptionStyle? = plan?.uiStyle
                            val price: Price? = plan?.price
                            val period: SubscriptionPeriod? = plan?.period
                            val priceWithPeriod = PriceWithPeriod(price, period)
                            // Rebuilds the current tier with the style, price and period of the
                            // subscription's plan, so the change screen shows what the viewer
                            // holds now. All three are null when the subscription has no plan.
                            val shownTier = Tier(
                                currentTier.id,
                                currentTier.name,
                                currentLevel,
                                currentTier.description,
                                currentTier.label,
                                style,
                                currentTier.benefits,
                                priceWithPeriod
                            )
                            // Only the downgrade carries the current subscription's next payment
                            // date, as the third argument of the fourth callback.
                            outcome = if (downgrade) {
                                DowngradePlan(shownTier, tier, subscription.nextPaymentDate)
                            } else {
                                UpgradePlan(shownTier, tier)
                            }
                        }
                    } else {
                        outcome = BuyPlan(product, tier)
                    }
                }
            } else {
                outcome = BuyPlan(product, tier)
            }
        }
        // A null outcome (no profile cached) matches no branch. The BuyPlan branch passes the
        // outer product and tier, which are the values it was built from.
        when (outcome) {
            is UpgradePlan -> (third as (Any?, Any?) -> Any?).invoke(outcome.fromTier, outcome.toTier)
            is DowngradePlan -> (fourth as (Any?, Any?, Any?) -> Any?)
                .invoke(outcome.fromTier, outcome.toTier, outcome.nextPaymentDateOfCurrentTier)
            is BuyPlan -> (fifth as (Any?, Any?) -> Any?).invoke(product, tier)
        }
    }
    // Unit is returned in every case, so the caller cannot tell which callback, if any, ran.
    return Unit
}
