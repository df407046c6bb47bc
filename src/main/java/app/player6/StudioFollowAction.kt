package app.player6

import app.base.FollowStudioEvent
import app.content2.ChannelHolder
import app.content2.ChannelIdsLoader
import app.content2.ContentApi
import app.content2.StatusFetch
import app.coroutine.runOnIo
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
            (viewModel.favoriteActionUseCase.tracker as ChannelHolder).channel.emit(FollowStudioEvent(studioId, false))
            runOnIo { (viewModel.playerMenu.c as ContentApi).StatusFetch(studioId) }
        } else {
            (viewModel.favoriteActionUseCase.tracker as ChannelHolder).channel.emit(FollowStudioEvent(studioId, true))
            runOnIo { ChannelIdsLoader(viewModel.playerMenu.c as ContentApi, studioId)() }
        }

        // followOverride is written only when the request fails. On success it keeps whatever the
        // caller already set.
        if (result.isFailure) {
            viewModel.followOverride.update { follow }
        }
    }
}
