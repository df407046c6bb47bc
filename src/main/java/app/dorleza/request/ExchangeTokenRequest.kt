/*
 * Token request body carrying either an authorization code with its PKCE verifier or a refresh
 * token.
 */
package app.dorleza.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * codeVerifier defaults to an empty string, not null, and authorizationCode is written under the
 * key code.
 */
@Serializable
@SerialName("com.obvibex.io.dorleza.v2.model.request.ExchangeTokenRequest")
data class ExchangeTokenRequest(
    @SerialName("code_verifier") val codeVerifier: String = "",
    @SerialName("grant_type") val grantType: String,
    @SerialName("code") val authorizationCode: String? = null,
    @SerialName("refresh_token") val refreshToken: String? = null,
    @SerialName("client_id") val clientId: String
) {
}
