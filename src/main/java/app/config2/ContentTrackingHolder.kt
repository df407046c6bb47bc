package app.config2

import app.content2.TrackingHub

/**
 * Holds one TrackingHub, fixed at construction and never reassigned.
 */
class ContentTrackingHolder(val contentTrackingRepository: TrackingHub) {
    /** The component builds it with a kind (0 for the player's tracker, 1 for the view models'). */
    constructor(contentTrackingRepository: TrackingHub, kind: Int) : this(contentTrackingRepository)
}
