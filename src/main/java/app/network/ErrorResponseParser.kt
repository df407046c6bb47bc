/*
 * Reads the response body as ErrorResponse, returning null if decoding throws.
 */
package app.network

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

suspend fun parseErrorResponse(response: HttpResponse): ErrorResponse? = try {
    response.body<ErrorResponse>()
} catch (e: Exception) {
    null
}
