/*
 * Fetches a list of category records from a GraphQL endpoint using persisted queries.
 * getCategories builds the variables once, posts a request carrying the query's hash (plus the
 * query text only when platform info asks for it) via postRequest, and parses the reply in
 * handleSuccessResponse. If the server reports "PersistedQueryNotFound", handleSuccessResponse
 * throws PersistedQueryNotFoundException and getCategories retries once with the full query text.
 * Other failures are passed through the client's mapException and rethrown.
 */
package app.graphql

import app.config5.CategoryQueries
import app.content.CategoryTag
import app.network.ApiException
import app.network.ErrorType
import app.network.PersistedQueryNotFoundException
import app.graphql.models.GraphQLResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.model.CategoryResponse
import app.network.ApiClient2
import app.network.HeadersConfigurator
import app.network.RequestUtils
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatform
import com.draribex.plugin.adapters.base.getPlatformInfo
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

class CategoryApi(
	private val graphQlClient: ApiClient2,
) {
	/**
	 * Null entries in the decoded list are dropped by filterNotNull, so the result may be shorter
	 * than the server's list. A null count is still sent as a variable.
	 */
	suspend fun getCategories(tag: CategoryTag, count: Int?): List<CategoryResponse> {
		val url = getLocalConfig().graphqlUrl
		val query = CategoryQueries.categoriesQuery

		// Built once so the retry sends exactly the same variables as the first attempt.
		val variables = mapOf(
			"tag" to tag.name.toJsonElement(),
			"clientType" to getPlatform().name.toJsonElement(),
			"screenScale" to getPlatformInfo().screenScale.name.toJsonElement(),
			"count" to count.toJsonElement(),
		)
		// handleSuccessResponse reads data[operationName], so this string must equal the key the
		// server uses for this query's result.
		val operationName = "getCategories"

		try {
			val sendQuery = getPlatformInfo().sendFullQuery

			return runCatching {
				// Thrown inside runCatching, so this ApiException with code 1 also goes through
				// mapException before any network call is made.
				if (RequestUtils.isLocalUrl(url)) throw ApiException(1, Throwable("Invalid url: $url"))

				val request = GraphQLRequest(
					query = if (sendQuery) query else null,
					extensions = GraphQLRequestExtensions(
						persistedQuery = GraphQLRequestPersistedQuery(sha256Hash = QueryHasher.hash(query))
					),
					variables = variables,
				)
				handleSuccessResponse(url, graphQlClient, httpRequest = postRequest(graphQlClient, url, request), operationName, request)
			}.getOrElse { throw graphQlClient.mapException(it) }.filterNotNull()
		} catch (e: Throwable) {
			e.printStackTrace()
			// Only PersistedQueryNotFoundException falls through to the retry below. This depends
			// on mapException leaving that type unchanged; if it wraps it, the exception is
			// rethrown here instead.
			if (e !is PersistedQueryNotFoundException) throw e
		}

		// The persisted query is unknown to the server: send the full query text along with its hash.
		return runCatching {
			if (RequestUtils.isLocalUrl(url)) throw ApiException(1, Throwable("Invalid url: $url"))

			// The retry always includes the query text. Its failures are not caught, so there is
			// never a third attempt.
			val request = GraphQLRequest(
				query = query,
				extensions = GraphQLRequestExtensions(
					persistedQuery = GraphQLRequestPersistedQuery(sha256Hash = QueryHasher.hash(query))
				),
				variables = variables
			)
			handleSuccessResponse(url, graphQlClient, httpRequest = postRequest(graphQlClient, url, request), operationName, request)
		}.getOrElse { throw graphQlClient.mapException(it) }.filterNotNull()
	}

	private suspend fun postRequest(
		client: ApiClient2,
		url: String,
		request: GraphQLRequest
	) = client.client.preparePost {
		url(url)
		headers(HeadersConfigurator())
		contentType(ContentType.Application.Json)
		RequestUtils.configureRequest(this, client.session)
		setBody(request)
	}.execute()

	private suspend fun handleSuccessResponse(
		url: String,
		client: ApiClient2,
		httpRequest: HttpResponse,
		operationName: String,
		request: GraphQLRequest
	): List<CategoryResponse?> {
		// For a non-2xx status, the exception returned by handleErrorResponse is thrown.
		if (httpRequest.status.isSuccess()) {
			val response = httpRequest.body<GraphQLResponse<JsonObject>>()
			val errors = response.errors
			// A JSON null counts as missing, so {"data":{"getCategories":null}} with no errors
			// ends in ApiException code 2.
			val result = response.data?.get(operationName)?.takeIf { it !is JsonNull }?.let {
				client.settings.decodeFromString(ListSerializer(CategoryResponse.serializer().nullable), it.toString())
			}

			if (result == null) {
				if (errors.isNullOrEmpty()) {
					throw ApiException(response.toString(), 2)
				} else {
					client.logRequestError(response, url, request)

					// This is an exact match against each error's full message text.
					if ("PersistedQueryNotFound" in errors.map { it.message }) {
						throw PersistedQueryNotFoundException()
					}
					throw ApiException(ErrorType.GRAPHQL, client.settings.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), response))
				}
			}

			return result
		} else throw client.handleErrorResponse(httpRequest, request)
	}
}
