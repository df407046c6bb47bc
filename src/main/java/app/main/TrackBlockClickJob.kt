/*
 * Reports a click on a home-page block by its id through the view model's blockTracker, and sends
 * nothing when the tracker config has tracking turned off.
 */
package app.main

import app.tracking.TrackingContentType
import app.tracking.TrackingEventType

class TrackBlockClickJob(
    private val viewModel: MainViewModel,
    private val blockId: String,
) {

    suspend fun run() {
        val tracker = viewModel.blockTracker
        val eventType = TrackingEventType.CLICK
        if (tracker.config.isTrackingEnabled()) {
            tracker.tracker.trackingBlock(blockId, TrackingContentType.HOMEPAGE_BLOCK, eventType)
        }
    }
}
