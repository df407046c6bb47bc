/*
 * Runs six GraphQL operations against the endpoint from getLocalConfig(): four mutations (like,
 * unlike, save, unsave) that return a Boolean, and two collection reads that return decoded
 * response models. Every public method takes the same two-step path. The first POST always carries
 * the query hash in its extensions, and carries the query text only when
 * getPlatformInfo().sendFullQuery is set. A second POST, which always carries the text, is sent
 * only if the first ends in a PersistedQueryNotFoundException. Both attempts share the method's
 * endpoint, query and variables map. Both go through api.httpClient, with api.session applied by
 * configureRequest, and failures inside either attempt pass through api.wrapError.
 */
package app.graphql

import app.model.CollectionPaginationResponse
import app.model.CollectionResponse
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatformInfo
import app.content.CollectionType
import app.content.ContentType2
import app.content.ImageName
import app.network.ApiException
import app.network.ErrorType
import app.network.PersistedQueryNotFoundException
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonNull
import app.graphql.models.GraphQLResponse
import app.network.ApiClient2
import app.network.HeadersConfigurator
import app.config5.ContentQueries
import app.network.RequestUtils
import app.network.RequestUtils.configureRequest
import app.graphql.QueryHasher.hash as queryHash

/**
 * Sends the like, save and collection GraphQL operations. Each operation is first sent as a
 * persisted query and sent again with the full query text when the server does not know it.
 */
class ContentRepository(
    val api: ApiClient2,
) {

    /**
     * Sends the like mutation for one item and returns the Boolean found under data.like. A false
     * value is returned as is, because only a missing field or a JSON-null field falls through the
     * elvis into the error branch.
     */
    suspend fun addLike(contentType: ContentType2, contentId: String): Boolean {
        // Read on every call, so a change to the local config applies to the next request; the
        // retry below reuses this same value.
        val endpoint = getLocalConfig().graphqlUrl
        val query = ContentQueries.likeMutation
        // Built once and reused unchanged by the retry, so both attempts send identical variables.
        // The content type is sent as its enum constant name, for example a constant VIDEO becomes
        // the string "VIDEO".
        val variables = mapOf(
            "contentID" to toJsonElement(contentId),
            "contentType" to toJsonElement(contentType.name),
        )
        // Key looked up in the response's data object. It has to match the root field that the
        // mutation text selects, or every call ends in the error branch.
        val operation = "like"
        return try {
            // Read outside runCatching, so a failure here skips api.wrapError and reaches the
            // catch below directly, where it is rethrown unless it is a
            // PersistedQueryNotFoundException.
            val sendFullQuery = getPlatformInfo().sendFullQuery
            runCatching {
                // Checked before any network call. A URL that RequestUtils.isLocalUrl flags fails
                // the attempt at once, and that failure is mapped by api.wrapError like any other.
                if (RequestUtils.isLocalUrl(endpoint)) throw ApiException(1, Throwable("Invalid url: $endpoint"))
                // The hash is taken from the full query text. The retry computes it again from the
                // same text, so both attempts carry the same hash.
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                // With sendFullQuery false, the first request is {query: null, variables,
                // extensions} and relies on the server knowing the hash. With it true, the text
                // the retry would send is already included.
                val request = GraphQLRequest(if (sendFullQuery) query else null, variables, extensions)
                val response = api.httpClient.post(endpoint) {
                    // Headers, content type and session setup run inside the request builder,
                    // before setBody, in the same order on both attempts.
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    configureRequest(this, api.session)
                    setBody(request)
                }
                // A status outside 200..299 ends the attempt with whatever api.responseError
                // builds. The body is not read as GraphQL in that case, so the error list below is
                // never inspected.
                if (!response.status.isSuccess()) throw api.responseError(response, request)
                // The whole envelope is decoded through the client's body conversion. The
                // operation's own field is decoded separately below with api.json.
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // `data` is read as a plain JsonObject, and only the field named by `operation` is
                // decoded into the result type. A JSON null in that field goes to the error branch
                // below, like a missing one.
                body.data?.get(operation)?.takeUnless { it is JsonNull }?.let { api.json.decodeFromString<Boolean>(it.toString()) }
                    ?: run {
                        // No data and no errors: the response's string form is put into the
                        // exception, and nothing is logged.
                        if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                        // Logging comes before the error kind is decided, so a
                        // PersistedQueryNotFound answer is logged too, not only the errors that
                        // are rethrown.
                        api.logGraphQlErrors(body, endpoint, request)
                        // Matched on the exact message text. One such entry among several errors
                        // is enough to ask for the retry.
                        if (errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        // Any other GraphQL error carries the whole response, encoded back to JSON
                        // with api.json.
                        throw ApiException(ErrorType.GRAPHQL, api.json.encodeToString(body))
                    }
            }.getOrElse { throw api.wrapError(it) }
        } catch (e: Throwable) {
            // Every failure of the first attempt is printed, including those rethrown on the next
            // line.
            e.printStackTrace()
            // Only a PersistedQueryNotFoundException, as it arrives after api.wrapError, leads to
            // the second attempt. Every other throwable leaves the method unchanged.
            if (e !is PersistedQueryNotFoundException) throw e
            // The server did not know the persisted query: send the full query text
            runCatching {
                if (RequestUtils.isLocalUrl(endpoint)) throw ApiException(1, Throwable("Invalid url: $endpoint"))
                // The retry always holds both the text and the same hash, whatever sendFullQuery
                // said, so the server does not need a stored copy of the query.
                val request = GraphQLRequest(
                    query,
                    variables,
                    GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query))),
                )
                val response = api.httpClient.post(endpoint) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    configureRequest(this, api.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw api.responseError(response, request)
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // Same decoding and error mapping as the first attempt. A second
                // PersistedQueryNotFound is not retried again; it leaves the method through
                // api.wrapError, so at most two requests are sent per call.
                body.data?.get(operation)?.takeUnless { it is JsonNull }?.let { api.json.decodeFromString<Boolean>(it.toString()) }
                    ?: run {
                        if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                        api.logGraphQlErrors(body, endpoint, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        throw ApiException(ErrorType.GRAPHQL, api.json.encodeToString(body))
                    }
            }.getOrElse { throw api.wrapError(it) }
        }
    }

    /**
     * Sends the save mutation for one item and returns data.save, taking the same two-attempt path
     * as addLike.
     */
    suspend fun addSaved(contentType: ContentType2, contentId: String): Boolean {
        val endpoint = getLocalConfig().graphqlUrl
        val query = ContentQueries.saveMutation
        // Same two variables as the like mutations. The contentId string is passed to
        // toJsonElement unchanged.
        val variables = mapOf(
            "contentID" to toJsonElement(contentId),
            "contentType" to toJsonElement(contentType.name),
        )
        // Must equal the root field selected by ContentQueries.saveMutation for the value to be
        // found.
        val operation = "save"
        return try {
            // Read once per call; it only shapes the first request, because the retry always sends
            // the text.
            val sendFullQuery = getPlatformInfo().sendFullQuery
            runCatching {
                if (RequestUtils.isLocalUrl(endpoint)) throw ApiException(1, Throwable("Invalid url: $endpoint"))
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                // Example: with sendFullQuery false, the server answers {data: null, errors:
                // [{message: "PersistedQueryNotFound"}]}. The error branch throws, the catch sees
                // that exception, and the request in the catch repeats the call with the text.
                val request = GraphQLRequest(if (sendFullQuery) query else null, variables, extensions)
                val response = api.httpClient.post(endpoint) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    configureRequest(this, api.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw api.responseError(response, request)
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // A true or false JSON value here is the result. A missing key or JSON null goes
                // to the error branch, even when errors is empty.
                body.data?.get(operation)?.takeUnless { it is JsonNull }?.let { api.json.decodeFromString<Boolean>(it.toString()) }
                    ?: run {
                        if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                        api.logGraphQlErrors(body, endpoint, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        throw ApiException(ErrorType.GRAPHQL, api.json.encodeToString(body))
                    }
            }.getOrElse { throw api.wrapError(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Non-PersistedQueryNotFound failures, already printed above, propagate to the caller
            // from here.
            if (e !is PersistedQueryNotFoundException) throw e
            // The server did not know the persisted query: send the full query text
            runCatching {
                if (RequestUtils.isLocalUrl(endpoint)) throw ApiException(1, Throwable("Invalid url: $endpoint"))
                val request = GraphQLRequest(
                    query,
                    variables,
                    GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query))),
                )
                val response = api.httpClient.post(endpoint) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    configureRequest(this, api.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw api.responseError(response, request)
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // Second-attempt result; a false value is still a normal return, not an error.
                body.data?.get(operation)?.takeUnless { it is JsonNull }?.let { api.json.decodeFromString<Boolean>(it.toString()) }
                    ?: run {
                        if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                        api.logGraphQlErrors(body, endpoint, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        throw ApiException(ErrorType.GRAPHQL, api.json.encodeToString(body))
                    }
            }.getOrElse { throw api.wrapError(it) }
        }
    }

    /**
     * Fetches one collection by id and decodes data.collection into CollectionResponse. A JSON
     * null for that field with no errors becomes an ApiException holding the response text, never
     * a null result.
     */
    suspend fun getCollection(id: String): CollectionResponse {
        val endpoint = getLocalConfig().graphqlUrl
        val query = ContentQueries.collectionQuery
        // Image names here are fixed strings, while getLatestCollections passes ImageName values.
        // screenScale is the name of the platform's screen-scale constant, read here separately
        // from the sendFullQuery read below.
        val variables = mapOf(
            "id" to toJsonElement(id),
            "imageNameStudioProfile" to toJsonElement("STUDIO_PROFILE"),
            "imageNameCollection" to toJsonElement("FULL_WIDTH_THUMBNAIL"),
            "screenScale" to toJsonElement(getPlatformInfo().screenScale.name),
        )
        // Root field of the collection query that holds the object to decode.
        val operation = "collection"
        return try {
            val sendFullQuery = getPlatformInfo().sendFullQuery
            runCatching {
                if (RequestUtils.isLocalUrl(endpoint)) throw ApiException(1, Throwable("Invalid url: $endpoint"))
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                val request = GraphQLRequest(if (sendFullQuery) query else null, variables, extensions)
                val response = api.httpClient.post(endpoint) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    configureRequest(this, api.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw api.responseError(response, request)
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // The collection object is written back to text and decoded with api.json, so that
                // instance's settings decide how unknown or missing fields are handled; a decode
                // failure is mapped by api.wrapError.
                body.data?.get(operation)?.takeUnless { it is JsonNull }?.let { api.json.decodeFromString<CollectionResponse>(it.toString()) }
                    ?: run {
                        if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                        api.logGraphQlErrors(body, endpoint, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        throw ApiException(ErrorType.GRAPHQL, api.json.encodeToString(body))
                    }
            }.getOrElse { throw api.wrapError(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // A decode failure or a non-success status in the first attempt is rethrown here
            // without a second request.
            if (e !is PersistedQueryNotFoundException) throw e
            // The server did not know the persisted query: send the full query text
            runCatching {
                if (RequestUtils.isLocalUrl(endpoint)) throw ApiException(1, Throwable("Invalid url: $endpoint"))
                val request = GraphQLRequest(
                    query,
                    variables,
                    GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query))),
                )
                val response = api.httpClient.post(endpoint) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    configureRequest(this, api.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw api.responseError(response, request)
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // Same decoding as the first attempt, applied to the response to the request that
                // carries the full text.
                body.data?.get(operation)?.takeUnless { it is JsonNull }?.let { api.json.decodeFromString<CollectionResponse>(it.toString()) }
                    ?: run {
                        if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                        api.logGraphQlErrors(body, endpoint, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        throw ApiException(ErrorType.GRAPHQL, api.json.encodeToString(body))
                    }
            }.getOrElse { throw api.wrapError(it) }
        }
    }

    /**
     * Fetches one page of a studio profile's collections and returns it as
     * CollectionPaginationResponse. Each call sends at most two requests for the given cursor;
     * walking through further pages is left to the caller.
     */
    suspend fun getLatestCollections(
        studioProfileId: String,
        collectionType: CollectionType?,
        pageSize: Int?,
        cursor: String?,
    ): CollectionPaginationResponse {
        val endpoint = getLocalConfig().graphqlUrl
        val query = ContentQueries.latestCollectionsByStudioProfileQuery
        // collectionType, pageSize and cursor may be null and are passed on to toJsonElement as
        // they come. collectionType is sent by its constant name, while the ImageName values are
        // passed to toJsonElement without .name.
        val variables = mapOf(
            "studioProfileID" to toJsonElement(studioProfileId),
            "collectionType" to toJsonElement(collectionType?.name),
            "pageSize" to toJsonElement(pageSize),
            "cursor" to toJsonElement(cursor),
            "imageNameStudioProfile" to toJsonElement(ImageName.STUDIO_PROFILE),
            "imageNameCollection" to toJsonElement(ImageName.THUMBNAIL),
            "screenScale" to toJsonElement(getPlatformInfo().screenScale.name),
        )
        // Key under data that holds the page object.
        val operation = "latestCollectionsByStudioProfile"
        return try {
            // Read after the variables map, which already made its own getPlatformInfo() call for
            // screenScale.
            val sendFullQuery = getPlatformInfo().sendFullQuery
            runCatching {
                if (RequestUtils.isLocalUrl(endpoint)) throw ApiException(1, Throwable("Invalid url: $endpoint"))
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                // The same variables map, including any null entries, goes into both the hash-only
                // request and the retry.
                val request = GraphQLRequest(if (sendFullQuery) query else null, variables, extensions)
                val response = api.httpClient.post(endpoint) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    configureRequest(this, api.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw api.responseError(response, request)
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // The page object is decoded with api.json exactly as received under data; a
                // missing key or JSON null goes to the error branch below.
                body.data?.get(operation)?.takeUnless { it is JsonNull }?.let { api.json.decodeFromString<CollectionPaginationResponse>(it.toString()) }
                    ?: run {
                        // Reached when the page field is absent or null and the server sent no
                        // errors at all.
                        if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                        api.logGraphQlErrors(body, endpoint, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        throw ApiException(ErrorType.GRAPHQL, api.json.encodeToString(body))
                    }
            }.getOrElse { throw api.wrapError(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any failure other than a missing persisted query ends the call here, so a timeout or
            // non-success status is never retried.
            if (e !is PersistedQueryNotFoundException) throw e
            // The server did not know the persisted query: send the full query text
            runCatching {
                if (RequestUtils.isLocalUrl(endpoint)) throw ApiException(1, Throwable("Invalid url: $endpoint"))
                val request = GraphQLRequest(
                    query,
                    variables,
                    GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query))),
                )
                val response = api.httpClient.post(endpoint) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    configureRequest(this, api.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw api.responseError(response, request)
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // Result of the second attempt, which is returned if the field is present and not
                // null.
                body.data?.get(operation)?.takeUnless { it is JsonNull }?.let { api.json.decodeFromString<CollectionPaginationResponse>(it.toString()) }
                    ?: run {
                        if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                        api.logGraphQlErrors(body, endpoint, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        throw ApiException(ErrorType.GRAPHQL, api.json.encodeToString(body))
                    }
            }.getOrElse { throw api.wrapError(it) }
        }
    }

    /**
     * Sends the unlike mutation and returns data.unlike. It mirrors addLike in every step except
     * the query text and the key.
     */
    suspend fun removeLike(contentType: ContentType2, contentId: String): Boolean {
        val endpoint = getLocalConfig().graphqlUrl
        val query = ContentQueries.unlikeMutation
        val variables = mapOf(
            "contentID" to toJsonElement(contentId),
            "contentType" to toJsonElement(contentType.name),
        )
        // Key for the unlike mutation's root field; a mismatch with ContentQueries.unlikeMutation
        // sends every response to the error branch.
        val operation = "unlike"
        return try {
            val sendFullQuery = getPlatformInfo().sendFullQuery
            runCatching {
                if (RequestUtils.isLocalUrl(endpoint)) throw ApiException(1, Throwable("Invalid url: $endpoint"))
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                // The query text is left out unless sendFullQuery is set; the hash is always
                // present.
                val request = GraphQLRequest(if (sendFullQuery) query else null, variables, extensions)
                val response = api.httpClient.post(endpoint) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    configureRequest(this, api.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw api.responseError(response, request)
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // Only a present, non-null value returns from the first attempt; false is a valid
                // result.
                body.data?.get(operation)?.takeUnless { it is JsonNull }?.let { api.json.decodeFromString<Boolean>(it.toString()) }
                    ?: run {
                        if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                        api.logGraphQlErrors(body, endpoint, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        throw ApiException(ErrorType.GRAPHQL, api.json.encodeToString(body))
                    }
            }.getOrElse { throw api.wrapError(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // A PersistedQueryNotFoundException caught here starts the single retry that follows.
            if (e !is PersistedQueryNotFoundException) throw e
            // The server did not know the persisted query: send the full query text
            runCatching {
                if (RequestUtils.isLocalUrl(endpoint)) throw ApiException(1, Throwable("Invalid url: $endpoint"))
                val request = GraphQLRequest(
                    query,
                    variables,
                    GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query))),
                )
                val response = api.httpClient.post(endpoint) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    configureRequest(this, api.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw api.responseError(response, request)
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // A second PersistedQueryNotFound is thrown onward through api.wrapError instead
                // of looping.
                body.data?.get(operation)?.takeUnless { it is JsonNull }?.let { api.json.decodeFromString<Boolean>(it.toString()) }
                    ?: run {
                        if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                        api.logGraphQlErrors(body, endpoint, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        throw ApiException(ErrorType.GRAPHQL, api.json.encodeToString(body))
                    }
            }.getOrElse { throw api.wrapError(it) }
        }
    }

    /**
     * Sends the unsave mutation and returns data.unsave, with the same hash-first request and the
     * same single retry as the other methods.
     */
    suspend fun removeSaved(contentType: ContentType2, contentId: String): Boolean {
        val endpoint = getLocalConfig().graphqlUrl
        val query = ContentQueries.unsaveMutation
        val variables = mapOf(
            "contentID" to toJsonElement(contentId),
            "contentType" to toJsonElement(contentType.name),
        )
        // Key for the unsave mutation's root field, looked up in the data object of both attempts.
        val operation = "unsave"
        return try {
            val sendFullQuery = getPlatformInfo().sendFullQuery
            runCatching {
                if (RequestUtils.isLocalUrl(endpoint)) throw ApiException(1, Throwable("Invalid url: $endpoint"))
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                // Example: with sendFullQuery true, this first request already holds the text, so
                // the catch runs only if the server still reports PersistedQueryNotFound.
                val request = GraphQLRequest(if (sendFullQuery) query else null, variables, extensions)
                val response = api.httpClient.post(endpoint) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    configureRequest(this, api.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw api.responseError(response, request)
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // A Boolean under data.unsave is returned; a missing key or JSON null falls
                // through to the checks below.
                body.data?.get(operation)?.takeUnless { it is JsonNull }?.let { api.json.decodeFromString<Boolean>(it.toString()) }
                    ?: run {
                        if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                        api.logGraphQlErrors(body, endpoint, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        throw ApiException(ErrorType.GRAPHQL, api.json.encodeToString(body))
                    }
            }.getOrElse { throw api.wrapError(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Every failure except a missing persisted query is rethrown after being printed.
            if (e !is PersistedQueryNotFoundException) throw e
            // The server did not know the persisted query: send the full query text
            runCatching {
                if (RequestUtils.isLocalUrl(endpoint)) throw ApiException(1, Throwable("Invalid url: $endpoint"))
                // Carries the text together with the hash computed from it, whatever sendFullQuery
                // said on the first attempt.
                val request = GraphQLRequest(
                    query,
                    variables,
                    GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query))),
                )
                val response = api.httpClient.post(endpoint) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    configureRequest(this, api.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw api.responseError(response, request)
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // Final decode; after this attempt any failure, including a repeated
                // PersistedQueryNotFound, leaves the method.
                body.data?.get(operation)?.takeUnless { it is JsonNull }?.let { api.json.decodeFromString<Boolean>(it.toString()) }
                    ?: run {
                        if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                        api.logGraphQlErrors(body, endpoint, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        throw ApiException(ErrorType.GRAPHQL, api.json.encodeToString(body))
                    }
            }.getOrElse { throw api.wrapError(it) }
        }
    }
}
