package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum DataErrorCode: DataErrorCodeSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = DataErrorCodeSerializer::class)
enum class ChannelType {
    UNKNOWN,
}

/** The DataErrorCode type under the name some callers use. */
typealias DataErrorCode = ChannelType
