package app.player6

import app.base.FollowStudioEvent
import kotlinx.coroutines.flow.update
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

/**
 * Action: Studio Follow
 *
 * Follows or unfollows a studio and restores the profile if the request fails.
 */
internal class StudioFollowAction(
    private val follow: Boolean,
    private val viewModel: PlayerViewModel,
    private val profile: StudioProfile,
) {

    suspend fun execute() {
        val studioId = profile.id
        // The flag logged in FollowStudioEvent is the inverse of follow: following logs false,
        // unfollowing logs true.
        val result = if (follow) {
            viewModel.regionConfig.logEvent(FollowStudioEvent(studioId, false))
            viewModel.preferences.fetchStatus(studioId = studioId)
        } else {
            viewModel.regionConfig.logEvent(FollowStudioEvent(studioId, true))
            viewModel.analytics2.updateStatus(studioId = studioId)
        }

        // episodeState is written only when the request fails. On success it keeps whatever the
        // caller already set.
        if (result.isFailure) {
            viewModel.episodeState.update { profile.withFollow(follow = follow) }
        }
    }
}
