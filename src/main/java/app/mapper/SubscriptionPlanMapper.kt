/*
 * Maps a plan response to a SubscriptionPlan according to its concrete type. Main plans carry
 * their add-ons, each mapped by toSubscriptionPlan, and partner plans carry their partner and
 * partner plan id; add-ons carry neither. All three kinds keep only the payment methods whose flow
 * is in the supported set, and join the html of their description parts with newlines. Any other
 * response type maps to null.
 */
package app.mapper

import app.di.PlaybackConstants.transactionPaymentTypes as supportedPlatforms
import app.model.AddOnSubscriptionPlanResponse as AddOnPlanResponse
import app.model.MainSubscriptionPlanResponse as MainPlanResponse
import app.model.PartnerSubscriptionPlanResponse as PartnerPlanResponse
import app.model.SubscriptionPlanResponse as PlanResponse
import mapping.toPaymentMethod
import mapping.toPrice
import mapping.toSubscriptionPeriod
import mapping.toSubscriptionStyle
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlanType as PlanType

/**
 * A plan response as the app's SubscriptionPlan: main and partner plans, add-ons (also inside a
 * main plan); only the payment methods the TV app takes are kept.
 */
object SubscriptionPlanMapper {
        @JvmStatic
        fun PlanResponse.toSubscriptionPlanModel(): SubscriptionPlan? {
            // A response that is none of the three types gives null rather than an error, so
            // callers must handle a missing plan.
            return when (this) {
                is MainPlanResponse -> SubscriptionPlan(
                    id,
                    name,
                    label,
                    price.toPrice(),
                    period.toSubscriptionPeriod(),
                    paymentMethods.filter { it.flow in supportedPlatforms }.map { it.toPaymentMethod() },
                    description.joinToString("\n") { it.html },
                    benefits,
                    uiStyle?.toSubscriptionStyle(),
                    addOnPlans.map { plan -> plan.toSubscriptionPlan() },
                    PlanType.MAIN_PLAN,
                    billingType,
                    null,
                    null
                )

                is AddOnPlanResponse -> toSubscriptionPlan()

                is PartnerPlanResponse -> SubscriptionPlan(
                    id,
                    name,
                    label,
                    price.toPrice(),
                    period.toSubscriptionPeriod(),
                    paymentMethods.filter { it.flow in supportedPlatforms }.map { it.toPaymentMethod() },
                    description.joinToString("\n") { it.html },
                    benefits,
                    uiStyle?.toSubscriptionStyle(),
                    emptyList<SubscriptionPlan>(),
                    PlanType.PARTNER_PLAN,
                    billingType,
                    partner,
                    partnerSubscriptionPlanID
                )

                else -> null
            }
        }

        /**
         * Also used for the add-ons inside a main plan. An add-on never gets add-ons of its own, a
         * partner or a partner plan id.
         */
        @JvmStatic
        fun AddOnPlanResponse.toSubscriptionPlan(): SubscriptionPlan {
            // Example: payment methods with flows A and B, where only A is supported, give one
            // payment method. Description parts "x" and "y" give "x", a line break, then "y".
            return SubscriptionPlan(
                id,
                name,
                label,
                price.toPrice(),
                period.toSubscriptionPeriod(),
                paymentMethods.filter { it.flow in supportedPlatforms }.map { it.toPaymentMethod() },
                description.joinToString("\n") { it.html },
                benefits,
                uiStyle?.toSubscriptionStyle(),
                emptyList<SubscriptionPlan>(),
                PlanType.ADD_ON_PLAN,
                billingType,
                null,
                null
            )
        }
}
