package app.config2

import app.content2.TrackingHub

/**
 * Holds one TrackingHub, fixed at construction and never reassigned. Its callers build it with a
 * kind (0 for the player, 1 for the series page and the player view model).
 */
class ContentTrackingHolder(val contentTrackingRepository: TrackingHub, val kind: Int)
