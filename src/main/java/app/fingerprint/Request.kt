package app.fingerprint

import kotlinx.serialization.Serializable

/**
 * The user a DRM licence was issued to, as the licence server returns it (app_user_info).
 */
@Serializable(with = RequestSerializer::class)
data class Request(val userId: String? = null)
