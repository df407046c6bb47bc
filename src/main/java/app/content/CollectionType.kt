package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum CollectionType: CollectionTypeSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = CollectionTypeSerializer::class)
enum class CollectionType {
    GENERIC,
    GENERIC_COLLECTION,
    SERIES,
    UNKNOWN,
}
