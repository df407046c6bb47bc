package app.subscription.model

/** A tier against the viewer's active subscription of the same product. */
enum class TierStatus {
    ACTIVE,
    UPGRADABLE,
    DOWNGRADABLE,
    NOT_ACTIVE,
}
