package app.network

import io.ktor.http.HeadersBuilder

/**
 * Leaves the builder untouched, so applying it changes no request.
 */
class HeadersConfigurator(kind: Int = 0) : (HeadersBuilder) -> Unit{
    override fun invoke(builder: HeadersBuilder) {
        // No headers are added.
    }
}
