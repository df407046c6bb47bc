package app.config2

import app.adapter.AuthActions
import io.obvibex.tracking.internal.TrackingSuggestionContentRepository

/**
 * contentSuggestions may be null, so callers must handle it being absent.
 */
class TrackingSuggestionHolder(
    val trackingContentRepository: TrackingSuggestionContentRepository,
    val contentSuggestions: AuthActions?
) {
    /** The component builds it with a kind (0 to 3: the main view model's four trackers). */
    constructor(trackingContentRepository: TrackingSuggestionContentRepository, contentSuggestions: AuthActions?, kind: Int) :
        this(trackingContentRepository, contentSuggestions)

    /** What decides whether the tracking calls run (read under both names). */
    val trackingConfig: TrackingSuggestionHolder get() = this
    val config: TrackingSuggestionHolder get() = this

    /** The repository the tracking calls go to. */
    val tracker: TrackingSuggestionContentRepository get() = trackingContentRepository

    fun isTrackingEnabled(): Boolean = isEnabled()

    /** Tracking runs for a signed-in viewer, or always where no auth actions are given. */
    fun isEnabled(): Boolean = contentSuggestions?.isUserRole() ?: true
}
