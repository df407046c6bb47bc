package app.player6

import app.content.ContentType2
import kotlinx.coroutines.flow.update
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * Action: Toggle Favorite
 *
 * Adds or removes content from favorites list.
 */
internal class ToggleFavoriteAction(
    private val enabled: Boolean,
    private val args: PlayerArgs,
    private val viewModel: PlayerViewModel,
    private val content: PlayingContent,
) {

    suspend fun execute() {
        val id = content.id
        val contentId = args.contentId
        val contentType = args.contentType
        // GENERIC_VOD updates the item flags locally before the request and keys by content.id.
        // Other types key by args.contentId.
        val result = if (enabled) {
            when (contentType) {
                ContentType2.GENERIC_VOD -> {
                    viewModel.updateRelatedContentFavoriteState(contentId = id, isLiked = false)
                    viewModel.seasonQueryUseCase.dispatch(ContentType2.GENERIC_VOD, id)
                }

                // PVR favourites go through the channel favourites (the base's playbackCache / playerArgsLoader) rather than the like.
                ContentType2.MENU_CHILD_PVR -> viewModel.playbackCache.getById(contentId)
                else -> viewModel.seasonQueryUseCase.dispatch(contentType, contentId)
            }
        } else {
            when (contentType) {
                ContentType2.GENERIC_VOD -> {
                    viewModel.updateRelatedContentFavoriteState(contentId = id, isLiked = true)
                    viewModel.contentQueryUseCase.dispatch(ContentType2.GENERIC_VOD, id)
                }

                ContentType2.MENU_CHILD_PVR -> viewModel.playerArgsLoader.getSyncedAll(listOf(contentId))
                else -> viewModel.contentQueryUseCase.dispatch(contentType, contentId)
            }
        }

        // Only a failure writes likedOverride, setting it to enabled. The local item flags set
        // above are left unchanged.
        if (result.isFailure) {
            viewModel.likedOverride.update { enabled }
        }
    }
}
