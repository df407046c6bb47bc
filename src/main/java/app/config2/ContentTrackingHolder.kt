package app.config2

import app.content2.TrackingHub

/**
 * Holds one TrackingHub, fixed at construction and never reassigned.
 */
class ContentTrackingHolder(val contentTrackingRepository: TrackingHub)
