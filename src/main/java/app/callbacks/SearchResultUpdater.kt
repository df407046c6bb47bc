/*
 * Builds callbacks for loading more items of one content type. Both callbacks clear that type's
 * loadingMore flag. On success, the new page is appended to the matching block of the UI state, or
 * an empty page is appended if the result has no block of that type.
 */
package app.callbacks

import app.content.ContentType2
import app.model.serializers.ActionItem as AppError
import search2.appendPage
import search2.emptyPage
import search2.SearchResult

fun SearchViewModel.loadMoreSuccessHandler(contentType: ContentType2): (SearchResult) -> Unit = { searchResult ->
    loadingMore[contentType] = false
    val page = searchResult.blocks.firstOrNull { it.contentType == contentType }?.page ?: emptyPage()
    synchronized(this) {
        // Reading and writing the state under the view model's lock keeps concurrent handlers for
        // different types from overwriting each other's appended pages.
        val current = getUiState()
        val blocks = current.blocks.map { block ->
            if (block.contentType == contentType) {
                block.copy(page = appendPage(block.page, page))
            } else {
                block
            }
        }
        loadJob.value = current.copy(blocks = blocks)
    }
}

fun SearchViewModel.loadMoreFailureHandler(contentType: ContentType2): (AppError) -> Unit = {
    loadingMore[contentType] = false
}
