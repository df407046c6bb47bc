/*
 * Sets up a Ktor client for an authorized API with JSON content negotiation using the provider's
 * serializer, logging, timeouts, WebSockets and bearer authentication. The bearer plugin reads
 * tokens from provider.session through LoadTokens. When it asks for a refresh, the refreshTokens
 * block posts a refresh_token grant to the identity service's token endpoint. New tokens are
 * written back into provider.session before they are returned, so later loads see them. A blank
 * refresh token, an incomplete answer or a failed call leads to provider.forceLogout.
 */
package app.network

import app.model.response.ExchangeTokenResponse
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.core.identityApiUrl
import app.network.ApiClient2 as AuthorizedApiClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlin.coroutines.cancellation.CancellationException

class ClientConfigurator(private val provider: AuthorizedApiClient) : (HttpClientConfig<*>) -> Unit {

    override fun invoke(config: HttpClientConfig<*>) {
        config.install(ContentNegotiation) { json(provider.json) }
        config.install(Logging) {}
        config.install(HttpTimeout)
        config.install(WebSockets) {}

        config.Auth {
            provider.authConfig = this
            bearer {
                loadTokens(LoadTokens(provider))
                refreshTokens {
                    if (provider.session.refreshToken.isBlank()) {
                        provider.forceLogout()
                    }
                    val localData = getLocalConfig()

                    val url = ApiUrls.resolve(
                        baseUrl = identityApiUrl(),
                        path = "/protocol/openid-connect/token"
                    )
                    val clientId = localData.authClientId
                    val refreshToken = provider.session.refreshToken

                    try {
                        // Posts with the client that the refresh block provides, sending the grant
                        // as a form-encoded body.
                        val token = client.post(url) {
                            contentType(ContentType.Application.FormUrlEncoded)
                            setBody(
                                FormDataContent(
                                    Parameters.build {
                                        append("grant_type", "refresh_token")
                                        append("code_verifier", "")
                                        append("client_id", clientId)
                                        append("refresh_token", refreshToken)
                                    }
                                )
                            )
                            // Marks this call so the Auth plugin does not try to refresh tokens
                            // when this request itself gets a 401, which would otherwise recurse.
                            markAsRefreshTokenRequest()
                        }.body<ExchangeTokenResponse>()

                        val newRefresh = token.refreshToken
                        val newAccess = token.accessToken

                        if (newAccess.isEmpty() || newRefresh == null) {
                            provider.forceLogout()
                        }

                        // Stored before returning, so LoadTokens and later refreshes use the new
                        // pair.
                        provider.session.accessToken = newAccess
                        provider.session.refreshToken = newRefresh

                        BearerTokens(
                            accessToken = newAccess,
                            refreshToken = newRefresh
                        )


                    } catch (e: CancellationException) {
                        // Cancellation is rethrown, so a cancelled coroutine ends normally instead
                        // of logging the user out.
                        throw e
                    } catch (e: Exception) {
                        // Any other failure, such as a network error or an undecodable body, logs
                        // the user out.
                        provider.forceLogout()
                    }
                }
            }
        }
    }
}

/**
 * Hands the stored tokens to the bearer plugin; none while signed out.
 */
class LoadTokens(private val provider: AuthorizedApiClient) : suspend () -> BearerTokens? {
    /**
     * An empty access token counts as signed out; otherwise the stored refresh token is passed
     * along with it.
     */
    override suspend fun invoke(): BearerTokens? =
        provider.session.accessToken.takeIf { it.isNotEmpty() }?.let { BearerTokens(it, provider.session.refreshToken) }
}
