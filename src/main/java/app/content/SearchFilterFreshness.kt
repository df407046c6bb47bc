package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum SearchFilterFreshness: SearchFilterFreshnessSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = SearchFilterFreshnessSerializer::class)
enum class SearchFilterFreshness(val serialValue: String) {
    UNKNOWN("UNKNOWN");
}
