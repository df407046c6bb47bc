package app.graphql

import app.network.ApiClient2
import app.network.RequestUtils
import app.errors.ApiException
import app.model.RedeemSubscriptionRequest
import app.model.RedeemSubscriptionResponse
import app.model.UpdateSubscriptionAutoRenewState
import app.subscription.verification.SubscriptionItemVerificationsResponse
import app.util2.ApiUrls
import com.draribex.plugin.core.c_2
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess

/**
 * Subscription requests: redeeming a code, cancelling a subscription and
 * verifying subscriptions. Any failure is passed through [ApiClient2.mapException].
 */
class GraphQlFetcher(
    val client: ApiClient2,
) : SubscriptionApi {

    /**
     * A null requestBody is passed to setBody as it stands.
     */
    override suspend fun redeemCode(requestBody: RedeemSubscriptionRequest?): RedeemSubscriptionResponse {
        // Session and client are read once, so the whole call uses the same pair.
        val session = client.session
        val httpClient = client.client

        val basePath = c_2.y()
        val path = ApiUrls.concat(basePath, "/subscriptions/redeem-code")
        val httpRequest = HttpRequestBuilder().apply {
            url(path)
            this.method = HttpMethod.Post
            setBody(requestBody)
        }

        return try {
            val url = httpRequest.url.buildString()
            // The URL is checked before configureRequest, so the session is never applied to a
            // rejected local URL.
            if (RequestUtils.isLocalUrl(url)) {
                throw ApiException(1, Throwable("Invalid url: $url"))
            }

            RequestUtils.configureRequest(httpRequest, session)
            val response = HttpStatement(httpRequest, httpClient).execute()
            if (response.status.isSuccess()) {
                response.body<RedeemSubscriptionResponse>()
            } else {
                // The request body goes along so the error handler can see what was sent.
                throw client.handleErrorResponse(response, httpRequest.body)
            }
        } catch (e: Throwable) {
            throw client.mapException(e)
        }
    }

    override suspend fun cancelSubscription(subscriptionId: String) {
        val session = client.session
        val httpClient = client.client

        // Cancelling sends a default UpdateSubscriptionAutoRenewState as a PATCH to the
        // subscription's own path, not a DELETE.
        val requestBody = UpdateSubscriptionAutoRenewState()
        val basePath = c_2.y()
        val path = ApiUrls.concatWithId(basePath, "/subscriptions/", subscriptionId)
        val httpRequest = HttpRequestBuilder().apply {
            url(path)
            this.method = HttpMethod.Patch
            setBody(requestBody)
        }

        return try {
            val url = httpRequest.url.buildString()
            if (RequestUtils.isLocalUrl(url)) {
                throw ApiException(1, Throwable("Invalid url: $url"))
            }

            RequestUtils.configureRequest(httpRequest, session)
            val response = HttpStatement(httpRequest, httpClient).execute()
            if (response.status.isSuccess()) {
                // Reading the body as Unit confirms success and returns nothing to the caller.
                response.body<Unit>()
            } else {
                throw client.handleErrorResponse(response, httpRequest.body)
            }
        } catch (e: Throwable) {
            throw client.mapException(e)
        }
    }

    override suspend fun verifySubscriptions(): SubscriptionItemVerificationsResponse {
        val session = client.session
        val httpClient = client.client

        // An empty map is sent rather than no body, so the POST always carries a body.
        val requestBody: Map<String, Any> = emptyMap()
        val basePath = c_2.y()
        val path = ApiUrls.concat(basePath, "/subscriptions/verification")
        val httpRequest = HttpRequestBuilder().apply {
            url(path)
            this.method = HttpMethod.Post
            setBody(requestBody)
        }

        return try {
            val url = httpRequest.url.buildString()
            if (RequestUtils.isLocalUrl(url)) {
                throw ApiException(1, Throwable("Invalid url: $url"))
            }

            RequestUtils.configureRequest(httpRequest, session)
            val response = HttpStatement(httpRequest, httpClient).execute()
            if (response.status.isSuccess()) {
                response.body<SubscriptionItemVerificationsResponse>()
            } else {
                throw client.handleErrorResponse(response, httpRequest.body)
            }
        } catch (e: Throwable) {
            throw client.mapException(e)
        }
    }
}
