package app.studio.ui

import events.AnalyticsEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps one of three result streams to screen changes: kind 0 for follow results, 1 for unfollow
 * results, any other for follow status.
 */
class FollowEventCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: StudioViewModel,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as Result<Boolean>
                val isFollowing = result.getOrNull()
                val error = result.exceptionOrNull()

                val mappedEvent = if (error == null) {
                    // Analytics are logged only for a successful true result. Success with false
                    // maps to 1, and failure maps to 2.
                    if (isFollowing == true) {
                        viewModel.analytics.logEvent(
                            AnalyticsEvent(
                                "follow_studio",
                                buildMap {
                                    // The profile is read once for the id and again for the name,
                                    // both from the uiState at logging time.
                                    put("studio_id", viewModel.currentProfile()?.id.orEmpty())
                                    put("studio_name", viewModel.currentProfile()?.name.orEmpty())
                                }
                            )
                        )
                        ChannelVideoResponse(viewModel, 0)
                    } else {
                        ChannelVideoResponse(viewModel, 1)
                    }
                } else {
                    ChannelVideoResponse(viewModel, 2)
                }

                downstream.emit(mappedEvent)
            }

            1 -> {
                val result = value as Result<Boolean>
                val isFollowing = result.getOrNull()
                val error = result.exceptionOrNull()

                val mappedEvent = if (error == null) {
                    // Unlike follow, unfollow is logged on any success, whether the result is true
                    // or false.
                    viewModel.analytics.logEvent(
                        AnalyticsEvent(
                            "unfollow_studio",
                            buildMap {
                                put("studio_id", viewModel.currentProfile()?.id.orEmpty())
                                put("studio_name", viewModel.currentProfile()?.name.orEmpty())
                            }
                        )
                    )
                    if (isFollowing == true) {
                        ChannelVideoResponse(viewModel, 3)
                    } else {
                        ChannelVideoResponse(viewModel, 4)
                    }
                } else {
                    ChannelVideoResponse(viewModel, 5)
                }

                downstream.emit(mappedEvent)
            }

            else -> {
                // Any other kind expects a FollowStatus. Another type throws ClassCastException.
                val mappedEvent = if ((value as FollowStatus).isFollowing) {
                    ChannelVideoResponse(viewModel, 6)
                } else {
                    ChannelVideoResponse(viewModel, 7)
                }

                downstream.emit(mappedEvent)
            }
        }
    }
}
