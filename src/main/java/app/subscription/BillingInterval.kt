package app.subscription

import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlanType

/** The plan type of a subscription plan, under the name the plan's serializer and parcel creator use. */
typealias BillingInterval = SubscriptionPlanType
