/*
 * Loads a playlist and the first page of its items concurrently and writes the outcome into the
 * view model's state flow. The state is reset first, then either a CollectionUiState or an
 * ActionItem failure is published.
 */
package app.collection

import app.errors.toFailure
import app.model.serializers.ActionItem
import app.state.resetStateFlow
import app.state.settingStateFlow
import app.state.updateStateFlowWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import serializers.Pagination
import vn.norsato.seenow.tv.domain.model.playlist.Playlist
import java.util.concurrent.CancellationException

internal class LoadCollectionSuspend(private val viewModel: CollectionViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.scope.resetStateFlow()
        val result : Result<CollectionUiState> = runCatching {
            // By putting each call in its own `async` block, they will run in parallel.
            val playlistDeferred = scope.async { viewModel.playlistRepository.fetchPlaylist(viewModel.activityData.orEmpty()).getOrThrow() }
            val itemsDeferred = scope.async {
                viewModel.itemRepository.fetchOwner(viewModel.activityData, 10, null).getOrThrow()
            }

            // `await()` waits for the result of each concurrent call.
            val collection : Playlist = playlistDeferred.await()
            val items : Pagination<*> = itemsDeferred.await()

            CollectionUiState(
                playlist = collection,
                itemPagination = items
            )
        }.onSuccess { detailUiState ->
            viewModel.scope.settingStateFlow(detailUiState)
        }
        // Runs only on failure; a CancellationException is rethrown so a cancelled load stops
        // instead of becoming an error state.
        result.exceptionOrNull()?.let { throwable ->
            if (throwable is CancellationException) throw throwable
            val error : ActionItem = throwable.toFailure()
            viewModel.scope.updateStateFlowWith(error)
        }
    }

}
