/*
 * Adds or removes content in the watchlist depending on enabled: true dispatches to
 * historyQueryUseCase, false to favoriteQueryUseCase. GENERIC_VOD uses the playing content's id
 * and first updates the related item's saved flag, while other types use the id and type from the
 * args.
 */
package app.player6

import app.content.ContentType2
import kotlinx.coroutines.flow.update
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * Action: Toggle Watchlist
 *
 * Adds or removes content from watchlist.
 */
internal class ToggleWatchlistAction(
    private val enabled: Boolean,
    private val args: PlayerArgs,
    private val viewModel: PlayerViewModel,
    private val content: PlayingContent,
) {

    suspend fun execute() {
        val id = content.id
        // Non-VOD requests use this args id, which can differ from content.id used for
        // GENERIC_VOD.
        val contentId = args.contentId
        val contentType = args.contentType
        val result = if (enabled) {
            when (contentType) {
                ContentType2.GENERIC_VOD -> {
                    // The saved flag is set to the opposite of enabled before the request runs, so
                    // here it becomes false.
                    viewModel.updateRelatedContentFavoriteState(contentId = id, isSaved = false)
                    viewModel.historyQueryUseCase.dispatch(ContentType2.GENERIC_VOD, id)
                }

                else -> viewModel.historyQueryUseCase.dispatch(contentType, contentId)
            }
        } else {
            when (contentType) {
                ContentType2.GENERIC_VOD -> {
                    // With enabled false, the related item's saved flag becomes true before the
                    // request.
                    viewModel.updateRelatedContentFavoriteState(contentId = id, isSaved = true)
                    viewModel.favoriteQueryUseCase.dispatch(ContentType2.GENERIC_VOD, id)
                }

                else -> viewModel.favoriteQueryUseCase.dispatch(contentType, contentId)
            }
        }

        // Only a failure writes savedOverride, setting it to enabled. The item flag change made
        // above stays in place.
        if (result.isFailure) {
            // The override takes the value of enabled, for example true after a failed enable.
            viewModel.savedOverride.update { enabled }
        }
    }
}
