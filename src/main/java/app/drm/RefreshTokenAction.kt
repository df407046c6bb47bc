package app.drm

import app.graphql.AuthRemoteDataSource
import app.dorleza.request.ExchangeTokenRequest
import com.draribex.plugin.adapters.base.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthRepository.RefreshTokenAction(): Result<Unit> =
    withContext(Dispatchers.IO) {
        runCatching {
            val service = authService as AuthRemoteDataSource
            val clientMeta = b_2.t().j
            // Uses the stored refresh token and sends no nonce, unlike the authorization-code
            // exchange.
            val refreshToken = service.tokenStore.refreshToken()

            service.exchangeToken(
                ExchangeTokenRequest(
                    grant_type = "refresh_token",
                    from = refreshToken,
                    auth_type = clientMeta
                )
            )
            // The exchange response is discarded; success means only that no call threw.
            Unit
        }
    }
