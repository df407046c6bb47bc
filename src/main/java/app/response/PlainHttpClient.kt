package app.response

import app.serialization.AppConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json

/**
 * An HTTP client without the session: for files the app reads before or outside a sign-in.
 */
class PlainHttpClient {
    val httpClient = HttpClient(OkHttp) {
        install(ContentNegotiation) { json(AppConfig.json) }
        install(HttpTimeout)
    }
}
