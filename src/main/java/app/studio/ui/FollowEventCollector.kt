/*
 * Maps follow-related inputs to StudioReducer values and emits each one downstream, with kind
 * choosing the input type. Kind 0 takes a follow Result, kind 1 takes an unfollow Result, and any
 * other kind takes a FollowStatus. The analytics event is logged before the reducer is built and
 * emitted. Kind 0 logs only on a successful true result, and kind 1 logs on every success.
 */
package app.studio.ui

import app.analytics.AnalyticsEvent
import kotlinx.coroutines.flow.FlowCollector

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
                    // A success holding false maps to reducer kind 1 and logs nothing, because
                    // only a true result counts as now following.
                    if (isFollowing == true) {
                        viewModel.analytics.logEvent(
                            AnalyticsEvent(
                                "follow_studio",
                                buildMap {
                                    // currentProfile reads uiState, so if no profile has loaded,
                                    // both the id and the name are sent as empty strings.
                                    put("studio_id", viewModel.currentProfile()?.id.orEmpty())
                                    put("studio_name", viewModel.currentProfile()?.title.orEmpty())
                                }
                            )
                        )
                        StudioReducer(viewModel, 0)
                    } else {
                        StudioReducer(viewModel, 1)
                    }
                } else {
                    // A failed request maps to kind 2 without any analytics.
                    StudioReducer(viewModel, 2)
                }

                downstream.emit(mappedEvent)
            }

            1 -> {
                val result = value as Result<Boolean>
                val isFollowing = result.getOrNull()
                val error = result.exceptionOrNull()

                val mappedEvent = if (error == null) {
                    // This event is logged on every success, whatever flag comes back, and the
                    // flag then picks kind 3 or 4.
                    viewModel.analytics.logEvent(
                        AnalyticsEvent(
                            "unfollow_studio",
                            buildMap {
                                put("studio_id", viewModel.currentProfile()?.id.orEmpty())
                                put("studio_name", viewModel.currentProfile()?.title.orEmpty())
                            }
                        )
                    )
                    if (isFollowing == true) {
                        StudioReducer(viewModel, 3)
                    } else {
                        StudioReducer(viewModel, 4)
                    }
                } else {
                    // A failed unfollow maps to kind 5 without logging.
                    StudioReducer(viewModel, 5)
                }

                downstream.emit(mappedEvent)
            }

            else -> {
                // Status changes map straight to kind 6 or 7 with no analytics, and a value that
                // is not a FollowStatus throws.
                val mappedEvent = if ((value as FollowStatus).isFollowing) {
                    StudioReducer(viewModel, 6)
                } else {
                    StudioReducer(viewModel, 7)
                }

                downstream.emit(mappedEvent)
            }
        }
    }
}
