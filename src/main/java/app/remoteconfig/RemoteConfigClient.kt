package app.remoteconfig

import app.config4.RemoteConfig
import app.response.PlainHttpClient
import app.serialization.AppConfig
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess

/**
 * Reads the client config (service URLs, DRM, upgrade and maintenance settings) from its URL.
 */
class RemoteConfigClient(private val client: PlainHttpClient) {
    /** Null when the server does not answer it with success. */
    suspend fun fetchConfig(url: String): RemoteConfig? {
        val response = client.httpClient.get(url)
        if (!response.status.isSuccess()) return null
        return AppConfig.json.decodeFromString(RemoteConfig.serializer(), response.bodyAsText())
    }
}
