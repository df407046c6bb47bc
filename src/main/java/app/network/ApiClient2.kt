/*
 * Turns failed HTTP responses, thrown exceptions and GraphQL error payloads into the app's
 * exception types, and reports most of these failures to the error reporter when one is available.
 * The ClientConfig session is shared with the OkHttp-backed HttpClient, which is configured with
 * this instance. handleErrorResponse returns its exception rather than throwing it, so the caller
 * decides when to raise it.
 */
package app.network

import app.serialization.AppConfig
import com.draribex.plugin.adapters.base.getApplicationScope as getErrorReporter
import com.draribex.plugin.adapters.base.isNetworkConnected
import app.network.GenericErrorResult as HttpErrorException
import app.graphql.models.GraphQlResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.auth.AuthConfig
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.json.Json as JsonCodec
import app.graphql.request.GraphQLRequest
import app.config.ClientConfig
import java.util.concurrent.CancellationException

class ApiClient2(val session: ClientConfig) {
    /**
     * Stays null unless assigned elsewhere; while it is null, clearBearerToken does nothing.
     */
    var authConfig: AuthConfig? = null
    val json: JsonCodec = AppConfig.json
    /**
     * Declared after session, authConfig and json, so those are already initialised when
     * ClientConfigurator receives this during construction.
     */
    val httpClient: HttpClient = HttpClient(OkHttp).config(ClientConfigurator(this))

    // The clients of this class name some of its members differently: these are the same members.
    val client: HttpClient get() = httpClient
    val settings: JsonCodec get() = json
    val requestConfig: ClientConfig get() = session

    suspend fun responseError(response: HttpResponse, request: Any?) = handleErrorResponse(response, request)

    fun mapError(e: Throwable) = mapException(e)

    fun wrapError(e: Throwable) = mapException(e)

    fun logRequestError(response: GraphQlResponse<*>, url: String, request: GraphQLRequest) = reportGraphQlErrors(response, url, request)

    fun logGraphQlErrors(response: GraphQlResponse<*>, url: String, request: GraphQLRequest) = reportGraphQlErrors(response, url, request)

    // Clears the stored session and drops the cached bearer token,
    // then signals the unauthorized state to the caller.
    fun forceLogout(): Nothing {
        // The tokens and user id are set to empty strings rather than null; the return type
        // Nothing means no code after a call to this runs.
        session.accessToken = ""
        session.refreshToken = ""
        session.userId = ""
        clearBearerToken()
        throw UnauthorizedException(null)
    }

    fun clearBearerToken() {
        // Only the first BearerAuthProvider is cleared, so Ktor loads its tokens again on the next
        // authenticated request.
        authConfig?.providers?.filterIsInstance<BearerAuthProvider>()?.firstOrNull()?.clearToken()
    }

    /**
     * A 401 or a 429 is returned without a report. A 403 is reported and returned as
     * ForbiddenException. Any other status is reported when a reporter exists, then falls through
     * to the generic UNKNOWN result.
     */
    suspend fun handleErrorResponse(response: HttpResponse, request: Any?): Throwable {
        // The error body is decoded before the status code is inspected
        val errorResponse: ErrorResponse? = run {
            try {
                response.body<ErrorResponse>()
            } catch (e: CancellationException) {
                // Cancellation is rethrown rather than treated as a missing body; any other
                // decoding failure leaves errorResponse null, and the status alone decides the
                // result.
                throw e
            } catch (e: Exception) {
                null
            }
        }
        val status = response.status
        when (status) {
            HttpStatusCode.Unauthorized -> return UnauthorizedException(errorResponse)
            HttpStatusCode.Forbidden -> {
                val responseBody = response.bodyAsText()
                val url = response.request.url.toString()
                val statusCode = status.value
                val message = errorResponse?.message ?: status.description
                val errorInformation = createErrorDetail(message, responseBody, url, request, statusCode)
                getErrorReporter()?.reportError(errorInformation)
                getErrorReporter()
                return ForbiddenException(errorResponse)
            }
            HttpStatusCode.TooManyRequests -> return RateLimitException(errorResponse)
            else -> {
                val errorReporter = getErrorReporter()
                if (errorReporter != null) {
                    val responseBody = response.bodyAsText()
                    val url = response.request.url.toString()
                    val statusCode = status.value
                    val message = errorResponse?.message ?: status.description
                    errorReporter.reportError(createErrorDetail(message, responseBody, url, request, statusCode))
                }
            }
        }
        status.value
        // The message falls back to the status description, so a 500 with an undecodable body
        // gives "Internal Server Error".
        return HttpErrorException(ErrorType.UNKNOWN, errorResponse?.message ?: status.description, errorResponse)
    }

        fun mapException(e: Throwable): Throwable {
            if (e is ApiException) return e
            return when {
                // Cancellation is checked before connectivity, so a call cancelled while offline
                // still becomes CancelledException; anything else is wrapped in an ApiException
                // together with e.
                e is CancellationException -> CancelledException()
                !isNetworkConnected() -> NetworkException()
                else -> ApiException(3, e)
            }
        }

        fun reportGraphQlErrors(response: GraphQlResponse<*>, url: String, request: GraphQLRequest) {
            val errorReporter = getErrorReporter()
            if (errorReporter != null) {
                // GraphQL errors arrive in a successful response, so every report carries status
                // 200 and no response body. Only the first error's message is sent, and with no
                // errors toString gives the text "null".
                val statusCode = HttpStatusCode.OK.value
                val message = response.errors?.firstOrNull()?.message
                errorReporter.reportError(createErrorDetail(message.toString(), null, url, request, statusCode))
            }
        }
}
