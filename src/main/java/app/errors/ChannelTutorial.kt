/*
 * Immutable value for one channel; among its nullable fields only epgId has a default, so callers
 * must pass the rest.
 */
package app.errors

data class ChannelTutorial(
    val channelId: String,
    val title: String,
    val channelNumber: String?,
    val isLive: Boolean,
    val epgId: String? = null,
    val epgName: String?,
    val startTimestamp: Long?,
    val endTimestamp: Long?,
    val isChannelCanStartOver: Boolean,
)
