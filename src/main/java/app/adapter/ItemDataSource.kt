/*
 * Passes each query straight to ContentRepository2 and returns the repository's Result as it is,
 * with no caching or reshaping.
 */
package app.adapter

import app.content2.ContentRepository2

/**
 * Thin wrapper over the item repository.
 */
class ItemDataSource(
    private val itemRepository: ContentRepository2,
    kind: Int
) {
    suspend fun getPageById(id: String, page: Int, size: Int): Result<Any?> =
        itemRepository.fetchEpisodes(id, page, size)

    /**
     * The from and to bounds are forwarded as given, with no ordering check.
     */
    suspend fun getBySyncedId(id: String, from: Long, to: Long): Result<Any?> =
        itemRepository.fetchPlaybackWindow(id, from, to)

    suspend fun getAll(): Result<Any?> =
        itemRepository.fetchHomeLayout()

    suspend fun getSyncedAll(ids: List<String?>): Result<Any?> =
        itemRepository.fetchByIds(ids)
}
