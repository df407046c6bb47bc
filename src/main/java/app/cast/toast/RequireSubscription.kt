/*
 * Playback requirement carrying the content's requiredSubscriptions list.
 */
package app.cast.toast

data class RequireSubscription(
	val subscriptions: List<Any>,
) : PlaybackRequirement()
