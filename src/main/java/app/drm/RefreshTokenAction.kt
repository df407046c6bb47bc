/*
 * Exchanges the stored refresh token for new tokens on the IO dispatcher, using the locally
 * configured client id. Any error becomes a failed Result.
 */
package app.drm

import app.graphql.AuthRemoteDataSource
import app.dorleza.request.ExchangeTokenRequest
import com.draribex.plugin.adapters.base.getLocalConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthRepository.RefreshTokenAction(): Result<Unit> =
    withContext(Dispatchers.IO) {
        runCatching {
            val service = authService
            val clientMeta = getLocalConfig().authClientId
            val refreshToken = clientConfig.refreshToken

            service.exchangeToken(
                ExchangeTokenRequest(
                    grantType = "refresh_token",
                    refreshToken = refreshToken,
                    clientId = clientMeta
                )
            )
            // The exchange response is discarded, so callers learn only whether the exchange
            // threw.
            Unit
        }
    }
