package app.model.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The identity API's token answer (OpenID Connect): the access token, and the refresh token that
 * renews it.
 */
@Serializable
data class ExchangeTokenResponse(
    @SerialName("access_token") val accessToken: String = "",
    @SerialName("refresh_token") val refreshToken: String? = null,
    @SerialName("expires_in") val expiresIn: Long = 0L,
    @SerialName("refresh_expires_in") val refreshExpiresIn: Long = 0L,
)
