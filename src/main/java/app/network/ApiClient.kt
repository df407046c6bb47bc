/*
 * Sends HTTP requests through a Ktor client on the OkHttp engine and turns every failure into one
 * of the app's own exceptions. request builds the call from the URL, the method, the shared
 * configuration and the caller's block, and returns the response only when its status is a
 * success. Other statuses go to handleErrorResponse, which picks an exception by status and
 * reports Forbidden and unlisted statuses to the application scope. Any throwable from the attempt
 * passes through mapError before leaving request.
 */
package app.network

import app.config.ClientConfig
import app.serialization.AppConfig
import com.draribex.plugin.adapters.base.getApplicationScope
import com.draribex.plugin.adapters.base.isNetworkConnected
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import java.io.Serializable
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json

class ApiClient(val requestConfig: ClientConfig) {

    val json: Json = AppConfig.json

    val httpClient = HttpClient(OkHttp) {}.config(ClientConfigurer(this, 0))

    /**
     * Returns the exception rather than throwing it, so request decides when to throw. The message
     * falls back to the status description when the body cannot be parsed: a 404 with a non-JSON
     * body yields Not Found.
     */
    suspend fun handleErrorResponse(response: HttpResponse, requestBody: Any?): Throwable {
        val parseEnd = parseErrorResponse(response)
        return when (val status = response.status) {
            HttpStatusCode.Forbidden -> {
                val errorDetail = createErrorDetail(
                    message = parseEnd?.message ?: status.description,
                    responseBody = response.bodyAsText(),
                    endpoint = response.request.url.toString(),
                    requestBody = requestBody,
                    statusCode = status.value
                )
                getApplicationScope()?.reportError(errorDetail)
                getApplicationScope()
                return ForbiddenException(parseEnd)
            }
            // Unauthorized and TooManyRequests give exceptions without reporting an error detail.
            HttpStatusCode.Unauthorized -> UnauthorizedException(
                errorBody = parseEnd
            )

            HttpStatusCode.TooManyRequests -> RateLimitException(errorBody = parseEnd)
            else -> {
                // Create error detail and report it
                getApplicationScope()?.reportError(createErrorDetail(
                    message = parseEnd?.message ?: status.description,
                    responseBody = response.bodyAsText(),
                    endpoint = response.request.url.toString(),
                    requestBody = requestBody,
                    statusCode = status.value
                ))
                GenericErrorResult(ErrorType.UNKNOWN, parseEnd?.message ?: status.description, parseEnd)
            }
        }
    }

    suspend fun request(
        url: String,
        method: HttpMethod,
        block: HttpRequestBuilder.() -> Unit
    ): HttpResponse {

        val result = runCatching {

            // Thrown inside runCatching, so it reaches mapError, which passes ApiException through
            // unchanged.
            if (RequestUtils.isLocalUrl(url)) throw ApiException(1, Throwable("Invalid url: $url"))

            val requestBuilder = HttpRequestBuilder().apply {
                this.url(url)
                this.method = method
                // The caller's block runs after configureRequest, so whatever it sets is applied
                // last.
                RequestUtils.configureRequest(this, requestConfig)
                block()
            }
            val statement = httpClient.prepareRequest(requestBuilder)

            val response = statement.execute()

            if (response.status.isSuccess()) response
            else throw handleErrorResponse(response, requestBuilder.body)
        }

        // Any failure, including the exception built by handleErrorResponse, is rethrown in mapped
        // form, so getOrThrow below is reached only on success.
        result.onFailure { e ->
            throw mapError(e)
        }

        return result.getOrThrow()
    }

    /**
     * Any other throwable becomes NetworkException when there is no connection. When there is a
     * connection, it is wrapped in ApiException along with the original.
     */
    fun mapError(e: Throwable): Throwable = when (e) {

        is ApiException -> e
        is CancellationException -> CancelledException()

        else -> if (!isNetworkConnected()) {
            NetworkException()
        } else {
            ApiException(3, e)
        }
    }
}
