package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum FamilyRelationship: FamilyRelationshipSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = FamilyRelationshipSerializer::class)
enum class FamilyRelationship {
    UNKNOWN,
}
