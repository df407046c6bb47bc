package subscription

/** Which way a tier change goes (components.PackageScreen): to a higher tier or to a lower one. */
enum class TierChangeType { UPGRADE, DOWNGRADE }
