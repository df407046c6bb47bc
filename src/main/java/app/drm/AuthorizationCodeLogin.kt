/*
 * Exchanges an authorization code for tokens on the IO dispatcher. It sends the stored nonce as
 * the code verifier, or an empty verifier when the nonce is null, along with the locally
 * configured client id.
 */
package app.drm

import app.graphql.AuthRemoteDataSource
import app.model.response.ExchangeTokenResponse
import app.dorleza.request.ExchangeTokenRequest
import com.draribex.plugin.adapters.base.getLocalConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthRepository.AuthorizationCodeLogin(
    verificationCode: String?
): ExchangeTokenResponse =
    withContext(Dispatchers.IO) {
        val service = authService
        val storedNonce = nonce
        val clientMeta = getLocalConfig().authClientId

        val result =
            service.exchangeToken(
                ExchangeTokenRequest(
                    codeVerifier = storedNonce.orEmpty(),
                    grantType = "authorization_code",
                    authorizationCode = verificationCode,
                    clientId = clientMeta
                )
            )

        // Reached only when the exchange returns. There is no runCatching here, so a thrown
        // exchange error skips this reset and propagates to the caller.
        resetState()
        result
    }
