package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum Gender: GenderSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = GenderSerializer::class)
enum class Gender {
    UNKNOWN,
}
