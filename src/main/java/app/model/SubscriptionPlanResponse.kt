package app.model

/** The subscription plan response (main, add-on or partner plan) under the names callers use. */
typealias SubscriptionPlanResponse = DurationSerializable

typealias SubscriptionPlan2 = DurationSerializable
