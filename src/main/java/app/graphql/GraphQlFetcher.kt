package app.graphql

import app.error.ApiException
import app.model.SubscriptionCreationRequest
import app.model.SubscriptionCreationResponse
import app.network.ApiClient2
import app.network.RequestUtils
import app.util.ApiUrls
import com.draribex.plugin.core.c_2
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.content.NullBody
import io.ktor.http.isSuccess
import io.ktor.util.reflect.TypeInfo

// Sends the createSubscription request: it builds the POST to the subscriptions endpoint,
// sends it, and maps any failure.
class GraphQlFetcher(val client: ApiClient2) : SubscriptionApi {

    override suspend fun createSubscription(
        body: SubscriptionCreationRequest?
    ): SubscriptionCreationResponse {
        val slug = "/subscriptions"
        val resolvedUrl = ApiUrls.resolve(c_2.y(), slug)


        val requestBuilder = HttpRequestBuilder()
        requestBuilder.url(resolvedUrl)
        requestBuilder.method = HttpMethod.Post

        // A null body still sends a POST, with NullBody and the request type declared.
        if (body == null) {
            requestBuilder.body = NullBody
            requestBuilder.bodyType = TypeInfo(
                SubscriptionCreationRequest::class,
                io.ktor.util.reflect.typeInfo<SubscriptionCreationRequest>().kotlinType
            )
        } else {
            requestBuilder.body = body
            requestBuilder.bodyType = TypeInfo(
                SubscriptionCreationRequest::class,
                io.ktor.util.reflect.typeInfo<SubscriptionCreationRequest>().kotlinType
            )
        }

        // Every failure here, including the local-URL rejection and non-success statuses, is
        // rethrown through client.mapException, so callers only see its result.
        return runCatching {
            // URLs that RequestUtils treats as local are rejected before session configuration or
            // any network call.
            if (RequestUtils.isLocalUrl(requestBuilder.url.buildString())) {
                throw ApiException(
                    1,
                    Throwable("Invalid url: ${requestBuilder.url.buildString()}")
                )
            }


            requestBuilder.let { builder ->
                RequestUtils.configureRequest(
                    builder = builder,
                    session = client.session)
            }

            // The session must be configured on the builder before this statement executes it.
            val statement = HttpStatement(
                builder = requestBuilder,
                client = client.client
            )

            val response: HttpResponse = statement.execute()

            // Only 2xx statuses are deserialized; any other status throws handleErrorResponse's
            // result, which receives the sent body.
            if (response.status.isSuccess()) {
                response.body<SubscriptionCreationResponse>()
            } else {
                throw client.handleErrorResponse(response, requestBuilder.body)
            }
        }.getOrElse { throw client.mapException(it) }
    }
}
