package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum AutoCompleteType: AutoCompleteTypeSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = AutoCompleteTypeSerializer::class)
enum class AutoCompleteType {
    KEYWORD,
    CONTENT,
    UNKNOWN,
}
