package app.subscription.verification

/** A verified subscription's status: the GraphQL enum SubscriptionStatus. */
typealias SubscriptionVerificationStatus = app.content.SubscriptionStatus
