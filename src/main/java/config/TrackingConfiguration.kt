package config

/**
 * Where the tracking SDK sends its data: user events to [trackingUrl], log records to [logUrl].
 * [appId] identifies the installation in the tracking context.
 */
data class TrackingConfiguration(
    val trackingUrl: String,
    val logUrl: String,
    val appId: String = "",
)
