package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum SearchFilterDuration: SearchFilterDurationSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = SearchFilterDurationSerializer::class)
enum class ImageKind(val serialValue: String) {
    UNKNOWN("UNKNOWN");
}

/** The SearchFilterDuration type under the name some callers use. */
typealias SearchFilterDuration = ImageKind
