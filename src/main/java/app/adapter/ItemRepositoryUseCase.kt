package app.adapter

import app.content2.ContentRepository2

/**
 * Calls on the item repository; [kind] selects the lookup used by [getById].
 */
class ItemRepositoryUseCase(
    private val itemRepository: ContentRepository2,
    val kind: Int
) {
    /**
     * The page id is fixed at 200 whatever kind is.
     */
    suspend fun listPage(): Result<Any?> =
        itemRepository.fetchPageById(200)

    /**
     * Only kind 1 reads banners; every other kind, 0 included, reads genres.
     */
    suspend fun getById(id: String): Result<Any?> =
        when (kind) {
            1 -> itemRepository.fetchBanner(id)
            else -> itemRepository.fetchGenre(id)
        }
}
