package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum CategoryTag: CategoryTagSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = CategoryTagSerializer::class)
enum class CategoryTag {
    SEARCH_PAGE,
    UNKNOWN,
}
