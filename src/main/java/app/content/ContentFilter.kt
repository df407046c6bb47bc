package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum SearchFilterExperience: SearchFilterExperienceSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = SearchFilterExperienceSerializer::class)
enum class ContentFilter(val serialValue: String) {
    ALL("ALL"),
    UNKNOWN("UNKNOWN");
}
