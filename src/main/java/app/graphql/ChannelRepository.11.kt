package app.graphql

import app.graphql.models.GraphQLResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.hash.QueryHasher
import app.model.ValidateKPlusResponse
import app.network.AccessDeniedException
import app.network.ApiClient
import app.network.ApiException
import app.config5.DeviceQueries
import app.network.ErrorType
import app.network.PersistedQueryNotFoundException
import app.network.RequestUtils
import app.session.ClientConfig
import com.draribex.plugin.adapters.base.b_2
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import java.time.Clock
import kotlinx.serialization.json.JsonObject

class ChannelRepository(val client: ApiClient, val sessionManager: ClientConfig) {
    suspend fun validateKplusAccess() {
        try {
            val startTime = Clock.systemUTC().instant().toEpochMilli()
            val apiUrl = b_2.t().queryUrl
            val query = DeviceQueries.validateKplusMutation

            val validateKplusResponse = try {
                val sendQuery = b_2.r().isDebug
                runCatching {
                    if (RequestUtils.isInvalidUrl(apiUrl)) {
                        throw ApiException(1, Throwable("Invalid url: $apiUrl"))
                    }
                    val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(QueryHasher.hash(query)))
                    // Without the full query text only the persisted query hash is sent
                    val request = GraphQLRequest(if (sendQuery) query else null, emptyMap(), extensions)
                    val response = client.httpClient.post(apiUrl) {
                        headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                        contentType(ContentType.Application.Json)
                        RequestUtils.applyRequestConfig(this, client.requestConfig)
                        setBody(request)
                    }
                    if (!response.status.isSuccess()) {
                        throw client.toHttpError(response, request)
                    }
                    val body = response.body<GraphQLResponse<JsonObject>>()
                    val errors = body.errors
                    body.payload?.get("validateKplus")?.let { element ->
                        client.json.decodeFromString(ValidateKPlusResponse.serializer(), element.toString())
                    } ?: run {
                        if (!errors.isNullOrEmpty()) {
                            client.logRequestError(body, apiUrl, request)
                            if (errors.any { it.message == "PersistedQueryNotFound" }) {
                                throw PersistedQueryNotFoundException()
                            }
                            throw ApiException(
                                ErrorType.GRAPHQL,
                                client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body),
                            )
                        }
                        throw ApiException(body.toString(), 2)
                    }
                }.getOrElse { throw client.mapError(it) }
            } catch (e: Throwable) {
                e.printStackTrace()
                if (e !is PersistedQueryNotFoundException) {
                    throw e
                }
                // The server does not know the persisted query yet, so retry with the full query text
                runCatching {
                    if (RequestUtils.isInvalidUrl(apiUrl)) {
                        throw ApiException(1, Throwable("Invalid url: $apiUrl"))
                    }
                    val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(QueryHasher.hash(query)))
                    val request = GraphQLRequest(query, emptyMap(), extensions)
                    val response = client.httpClient.post(apiUrl) {
                        headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                        contentType(ContentType.Application.Json)
                        RequestUtils.applyRequestConfig(this, client.requestConfig)
                        setBody(request)
                    }
                    if (!response.status.isSuccess()) {
                        throw client.toHttpError(response, request)
                    }
                    val body = response.body<GraphQLResponse<JsonObject>>()
                    val errors = body.errors
                    body.payload?.get("validateKplus")?.let { element ->
                        client.json.decodeFromString(ValidateKPlusResponse.serializer(), element.toString())
                    } ?: run {
                        if (!errors.isNullOrEmpty()) {
                            client.logRequestError(body, apiUrl, request)
                            if (errors.any { it.message == "PersistedQueryNotFound" }) {
                                throw PersistedQueryNotFoundException()
                            }
                            throw ApiException(
                                ErrorType.GRAPHQL,
                                client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body),
                            )
                        }
                        throw ApiException(body.toString(), 2)
                    }
                }.getOrElse { throw client.mapError(it) }
            }

            val isValid = validateKplusResponse.isValid
            if (isValid) {
                sessionManager.saveKplusValidationTime(startTime)
                return
            }
            sessionManager.saveKplusValidationTime(null)

            val currentDevices = validateKplusResponse.currentDevices
            if (!currentDevices.isNullOrEmpty()) {
                val message = "Vui lòng xem kênh K+ trên thiết bị đã đăng ký: " +
                    currentDevices.joinToString(", ") { device -> device.name }

                throw AccessDeniedException(message)
            }
            throw AccessDeniedException("Tài khoản của bạn tạm thời không thể truy cập vào các kênh K+")
        } catch (e: Throwable) {
            // Only access denials reach the caller; other failures are ignored
            if (e is AccessDeniedException) {
                throw e
            }
        }
    }
}
