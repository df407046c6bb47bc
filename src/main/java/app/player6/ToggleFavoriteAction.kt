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
                    viewModel.updateItemFlags(contentId = id, follow = false)
                    viewModel.adConfig.dispatch(ContentType2.GENERIC_VOD, id)
                }

                // PVR favorites are added through resultLauncher rather than adConfig.
                ContentType2.MENU_CHILD_PVR -> viewModel.resultLauncher.addFavorite(id = contentId)
                else -> viewModel.adConfig.dispatch(contentType, contentId)
            }
        } else {
            when (contentType) {
                ContentType2.GENERIC_VOD -> {
                    viewModel.updateItemFlags(contentId = id, follow = true)
                    viewModel.networkStatus.dispatch(ContentType2.GENERIC_VOD, id)
                }

                ContentType2.MENU_CHILD_PVR -> viewModel.favoriteRemover.removeFavorite(contentId)
                else -> viewModel.networkStatus.dispatch(contentType, contentId)
            }
        }

        // Only a failure writes overviewState, setting it to enabled. The local item flags set
        // above are left unchanged.
        if (result.isFailure) {
            viewModel.overviewState.update { enabled }
        }
    }
}
