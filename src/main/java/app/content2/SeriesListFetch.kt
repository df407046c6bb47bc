/*
 * Fetches the latest SERIES collections for arg and tag, with a fixed 10, and converts them to
 * CollectionsPagination.
 */
package app.content2

import app.content.CollectionType

suspend fun seriesListFetch(contentRepository: ContentRepository, arg: String, tag: String?): CollectionsPagination {
    return contentRepository.playlistService.getLatestCollections(arg, CollectionType.SERIES, 10, tag)
        .toCollectionsPagination()
}
