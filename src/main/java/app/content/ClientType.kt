package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum ClientType: ClientTypeSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = ClientTypeSerializer::class)
enum class ClientType {
    ANDROID_MOBILE,
    UNKNOWN,
}
