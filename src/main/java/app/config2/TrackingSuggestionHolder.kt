package app.config2

import app.adapter.AuthActions
import io.obvibex.tracking.internal.TrackingSuggestionContentRepository

/**
 * contentSuggestions may be null, so callers must handle it being absent.
 */
class TrackingSuggestionHolder(
    val trackingContentRepository: TrackingSuggestionContentRepository,
    val contentSuggestions: AuthActions?
)
