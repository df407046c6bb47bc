package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum AgeRating: AgeRatingSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = AgeRatingSerializer::class)
enum class AgeRating {
    UNKNOWN,
}
