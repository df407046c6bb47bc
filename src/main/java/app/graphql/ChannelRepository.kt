package app.graphql

import app.config.ClientConfig
import app.network.ApiClient2

/**
 * Both dependencies come from the caller and stay publicly readable.
 */
class ChannelRepository(
    val client: ApiClient2,
    val settings: ClientConfig
)
