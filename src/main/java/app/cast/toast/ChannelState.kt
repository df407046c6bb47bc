package app.cast.toast

/**
 * The player screen's state: nothing asked yet, a content opening, or what the entitlement gate
 * decided for it (a PlaybackResult).
 */
sealed class ChannelState
