package app.graphql

import config.ClientConfig
import app.network.ApiClient2

/**
 * hasText rereads the bearer token on every call, so later token changes show.
 */
class EndChannelWatchSessionCall(
    val client: ApiClient2,
    val settings: ClientConfig,
) : EndChannelWatchSessionApi {
    // True when a bearer token is set.
    fun hasText(): Boolean = settings.bearerToken().isNotEmpty()

}
