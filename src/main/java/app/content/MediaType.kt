package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum SearchOrderBy: SearchOrderBySerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = SearchOrderBySerializer::class)
enum class MediaType(val apiName: String) {
    UNKNOWN("UNKNOWN");
}
