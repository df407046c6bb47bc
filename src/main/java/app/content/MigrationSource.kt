package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum MigrationSource: MigrationSourceSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = MigrationSourceSerializer::class)
enum class MigrationSource {
    NORSATO_ON,
    UNKNOWN,
}
