/*
 * Applies the shared per-request settings, a timeout plus client, device, content-type and
 * anonymous-id headers, and classifies URLs as local. Each header goes through appendIfNameAbsent,
 * so a value the caller already set is kept.
 */
package app.network

import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatform
import com.draribex.plugin.adapters.base.getPlatformInfo
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.util.appendIfNameAbsent
import app.config.ClientConfig

object RequestUtils {

    fun configureRequest(builder: HttpRequestBuilder, userSession: ClientConfig) {
        val networkTimeout = getLocalConfig().networkTimeout
        // The config value is in seconds, so 30 becomes 30000 ms.
        builder.timeout { requestTimeoutMillis = networkTimeout * 1000 }

        // Add common headers
        val guestId = userSession.anonymousId
        // Sent only for guests: there is no access token and the anonymous id is non-empty.
        if (userSession.accessToken.isEmpty() && guestId.isNotEmpty()) builder.headers.appendIfNameAbsent("x-anonymous-id", guestId)

        if (builder.method != HttpMethod.Get) builder.headers.appendIfNameAbsent(HttpHeaders.ContentType, ContentType.Application.Json.toString())

        builder.headers.appendIfNameAbsent("x-client-type", getPlatform().name)

        val deviceId = getPlatformInfo().deviceId.takeIf { !it.isBlank() }

        if (deviceId != null) builder.headers.appendIfNameAbsent("x-device-id", deviceId)
    }

    @JvmName("isLocal")
    fun isLocalUrl(url: String) = url.isLocalUrl()

    fun isInvalidUrl(url: String) = url.isLocalUrl()

    fun applyConfig(builder: HttpRequestBuilder, userSession: ClientConfig) = configureRequest(builder, userSession)

    fun String.isLocalUrl(): Boolean {
        return isBlank() || contains("localhost", ignoreCase = true) || !startsWith("http", ignoreCase = true)
    }
}
