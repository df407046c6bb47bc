package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum ProtocolType: ProtocolTypeSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = ProtocolTypeSerializer::class)
enum class ProtocolType {
    UNKNOWN,
}
