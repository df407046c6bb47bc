package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum SearchFilterQuality: SearchFilterQualitySerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = SearchFilterQualitySerializer::class)
enum class ItemKind(val serialValue: String) {
    UNKNOWN("UNKNOWN");
}

/** The SearchFilterQuality type under the name some callers use. */
typealias SearchFilterQuality = ItemKind
