/*
 * Sends user-activity mutations to the GraphQL URL from getLocalConfig(). These cover channel,
 * short and VOD watch sessions, VOD watch position, homepage block feedback, positive content
 * feedback and read contents, and each returns the Boolean the server puts under the operation's
 * name. Every call first posts a request whose extensions carry the hash of its query text, with
 * the text itself included only when getPlatformInfo().sendFullQuery is true. If the thrown
 * failure is a PersistedQueryNotFoundException, the call posts exactly once more with the full
 * text. Apart from settings.accessToken, the only state the calls share is the SessionCaches
 * lists, where the three watch-session calls remember watches made with no access token.
 */
package app.graphql

import app.config.ClientConfig
import app.network.ApiClient2
import app.graphql.models.GraphQLResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.cache.SessionCaches
import app.model.WatchedChannel
import app.network.ApiException
import app.network.ErrorType
import app.network.HeadersConfigurator
import app.network.PersistedQueryNotFoundException
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import app.config5.HomepageQueries
import io.ktor.client.request.url
import app.content.ClickSource
import app.content.ContentType2
import app.model.Feedback
import app.network.RequestUtils
import app.network.ApiClient
import app.dorleza.request.ReadFeedbackContent
import app.model.WatchedShort
import app.model.HomepageBlockFeedback
import kotlinx.serialization.json.JsonElement
import app.model.WatchedVOD
import com.draribex.plugin.adapters.base.getLocalConfig
import io.ktor.http.HttpHeaders
import com.draribex.plugin.adapters.base.getPlatformInfo

/**
 * client supplies the HTTP clients, the Json instance, the session or request config and the error
 * helpers (handleErrorResponse, reportGraphQlErrors, logRequestError, mapException, mapError) that
 * every call uses. From settings, only accessToken is read, through hasText().
 */
class EndChannelWatchSessionCall(
    val client: ApiClient2,
    val settings: ClientConfig,
) : StepMarker {

    // True when a bearer token is set.
    fun hasText(): Boolean = settings.accessToken.isNotEmpty()

    /**
     * Returns false with no network call when no access token is set. Otherwise it returns the
     * server's Boolean for endChannelWatchSession, retrying once with the full query text on
     * PersistedQueryNotFoundException. Every other failure is thrown to the caller after
     * client.mapException.
     */
    override suspend fun endChannelWatchSession2(id: String, watchDuration: Long): Boolean {
        val watchedChannel = WatchedChannel(id, watchDuration)
        if (!hasText()) {
            val watched = SessionCaches.primaryCache
            // A watch is kept only when no stored entry has the same id and watchDuration is
            // strictly greater than 60_000. For example, 60_000 is skipped and 60_001 is stored. A
            // repeated id is skipped even if its duration differs. toList() checks a snapshot copy
            // of the shared list.
            if (watched.toList().none { it.id == watchedChannel.id } && watchedChannel.watchDuration > 60_000L) {
                // Remove oldest item if limit reached
                if (watched.size >= 30) watched.removeAt(0)
                // When the list already holds 30 entries, removeAt(0) drops the first and this add
                // appends at the end, so the size stays at 30. The order in the list is insertion
                // order.
                watched.add(watchedChannel)
            }
        }

        // Without a token, the local cache above is the only effect of this call. The cache step
        // must come first, because this return ends the method before any request is built.
        if (!hasText()) {
            return false
        }

        // The same URL is used for both the persisted attempt and the retry. It is checked with
        // RequestUtils.isLocalUrl inside each attempt, so a rejected URL surfaces as a mapped
        // exception rather than from here.
        val localConfigC = getLocalConfig().graphqlUrl

        // Both attempts hash this exact trimmed string, and the retry sends the same string as its
        // query text. Any edit to it therefore changes both the hash and the text together.
        val query = """
mutation endChannelWatchSession(
    ${'$'}id: ID!,
    ${'$'}watchDuration: Duration!
) {
    endChannelWatchSession(
        id: ${'$'}id,
        watchDuration: ${'$'}watchDuration
    )
}
        """.trimIndent()

        val variables = mapOf(
            "id" to JsonPrimitive(id),
            "watchDuration" to JsonPrimitive(watchDuration),
        )

        val operationName = "endChannelWatchSession"

        // The whole first attempt sits inside this try, so every failure is caught below,
        // including the invalid-URL ApiException and the exceptions made by mapException. Only a
        // PersistedQueryNotFoundException leads to the retry.
        return try {
            val sendQuery = getPlatformInfo().sendFullQuery
            runCatching {
                // Throwing inside runCatching routes this error through client.mapException like
                // any network error, instead of letting it escape unmapped.
                if (RequestUtils.isLocalUrl(localConfigC)) {
                    throw ApiException(1, Throwable("Invalid url: $localConfigC"))
                }

                val hash = query.sha256()
                val persistQuery = GraphQLRequestPersistedQuery(hash)
                val extensions = GraphQLRequestExtensions(persistQuery)

                // The persisted-query extension is sent in both branches. sendFullQuery only
                // decides whether the query text travels with it, and without the text the server
                // must resolve the query from the hash alone.
                val apiRequest = if (sendQuery) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    GraphQLRequest(null, variables, extensions)
                }

                // Headers come from HeadersConfigurator(0), and RequestUtils.configureRequest
                // applies client.session. The request body is the GraphQLRequest serialized as
                // JSON.
                val apiPost = client.httpClient.post(localConfigC) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(apiRequest)
                }

                // A non-success HTTP status never reaches the GraphQL error handling below.
                // handleErrorResponse builds the exception, and getOrElse passes it through
                // mapException.
                if (!apiPost.status.isSuccess()) {
                    throw client.handleErrorResponse(apiPost, apiRequest)
                }

                val response = apiPost.body<GraphQLResponse<JsonObject>>()
                val errors = response.errors
                // The result is read from data[operationName]. A missing key, a missing data
                // object or an explicit JSON null all give null. Any other element is decoded as a
                // Boolean from its JSON text: for example, true gives true, while a string or
                // object makes decoding throw, and that failure goes through mapException.
                val result = response.data?.get(operationName)?.takeUnless { it is JsonNull }?.let {
                    client.json.decodeFromString(Boolean.serializer(), it.toString())
                }
                // A null result with no errors becomes ApiException(response.toString(), 2). A
                // null result with errors is always reported first, and then it becomes either
                // PersistedQueryNotFoundException or a GRAPHQL ApiException that carries the whole
                // response re-encoded as JSON.
                if (result == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(response.toString(), 2)
                    }
                    client.reportGraphQlErrors(response, localConfigC, apiRequest)
                    // The check is an exact match on the message text. Any other message, even one
                    // that mentions persisted queries, falls through to the GRAPHQL ApiException
                    // and is not retried.
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), response)
                    )
                }
                result
            }.getOrElse { throw client.mapException(it) }
        } catch (e: Throwable) {
            // Every failure is printed, including the ones that are rethrown straight away.
            e.printStackTrace()
            // The retry runs only if the exception that mapException produced is still a
            // PersistedQueryNotFoundException.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }

            // Retry with the full query text when the server does not know the persisted hash
            runCatching {
                if (RequestUtils.isLocalUrl(localConfigC)) {
                    throw ApiException(1, Throwable("Invalid url: $localConfigC"))
                }

                val hash = query.sha256()
                val persistQuery = GraphQLRequestPersistedQuery(hash)
                val extensions = GraphQLRequestExtensions(persistQuery)
                // Unlike the first attempt, the retry always includes the query text next to the
                // same hash, so the server can run it without a stored entry.
                val apiRequest = GraphQLRequest(query, variables, extensions)

                val postRequest = client.httpClient.post(localConfigC) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(apiRequest)
                }

                if (!postRequest.status.isSuccess()) {
                    throw client.handleErrorResponse(postRequest, apiRequest)
                }

                val response = postRequest.body<GraphQLResponse<JsonObject>>()
                val errors = response.errors
                val result = response.data?.get(operationName)?.takeUnless { it is JsonNull }?.let {
                    client.json.decodeFromString(Boolean.serializer(), it.toString())
                }
                if (result == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(response.toString(), 2)
                    }
                    client.reportGraphQlErrors(response, localConfigC, apiRequest)
                    // A second PersistedQueryNotFound is thrown to the caller after mapping. There
                    // is no third attempt.
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), response)
                    )
                }
                result
            }.getOrElse { throw client.mapException(it) }
        }
    }

    /**
     * Returns false with no request when no access token is set. Otherwise it sends
     * HomepageQueries.recordHomepageBlockFeedbackMutation with the feedback list as the feedback
     * variable, and retries once with the full text on PersistedQueryNotFoundException.
     */
    override suspend fun recordHomepageBlockFeedback(feedback: List<HomepageBlockFeedback>): Boolean {
        if (!hasText()) return false

        val url = getLocalConfig().graphqlUrl
        val query = HomepageQueries.recordHomepageBlockFeedbackMutation
        // An empty feedback list is not filtered out, so it is still sent once a token is set.
        val variables = mapOf("feedback" to feedback.toJsonElement())
        val operationName = "recordHomepageBlockFeedback"

        // A successful first attempt returns from inside the try. Only a
        // PersistedQueryNotFoundException leaves the catch without throwing, and control then
        // falls through to the retry below.
        try {
            val includeQuery = getPlatformInfo().sendFullQuery
            return runCatching {
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(
                        cause = Throwable("Invalid url: $url"),
                    )
                }
                // This method hashes with QueryHasher.hash, while the other calls use
                // query.sha256(). The retry below uses the same hasher, so both attempts send the
                // same hash.
                val id = QueryHasher.hash(query)
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(id))
                val payload = if (includeQuery) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    GraphQLRequest(null, variables, extensions)
                }
                // The URL is set inside the builder with url(url), and RequestUtils.isInvalidUrl
                // is the URL check here. Headers come from HeadersConfigurator() without an
                // argument.
                val response = client.httpClient.post {
                    url(url)
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(payload)
                }
                if (!response.status.isSuccess()) throw client.handleErrorResponse(response, payload)
                val body = response.body<GraphQLResponse<JsonObject>>()
                val result = body.data?.get(operationName)?.takeUnless { it is JsonNull }?.let {
                    client.json.decodeFromString(Boolean.serializer(), it.toString())
                }
                if (result == null) {
                    val errors = body.errors
                    // With no errors, the ApiException carries the response text as its message
                    // and gets no code argument, unlike the calls that pass 2.
                    if (errors.isNullOrEmpty()) throw ApiException(message = body.toString())
                    client.reportGraphQlErrors(body, url, payload)
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body),
                    )
                }
                result
            }.getOrElse { throw client.mapException(it) }
        } catch (th: Throwable) {
            th.printStackTrace()
            // Every other failure, including an invalid URL or a non-success status, is rethrown
            // as mapped by client.mapException.
            if (th !is PersistedQueryNotFoundException) throw th
        }

        // The server doesn't know the persisted query hash: send the full query text.
        return runCatching {
            // This retry is reached only after a PersistedQueryNotFoundException. Its own
            // failures, including a second PersistedQueryNotFound, are mapped and thrown with no
            // further attempt.
            if (RequestUtils.isInvalidUrl(url)) {
                throw ApiException(
                    cause = Throwable("Invalid url: $url"),
                )
            }
            val id = QueryHasher.hash(query)
            val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(id))
            val payload = GraphQLRequest(query, variables, extensions)
            val response = client.httpClient.post {
                url(url)
                headers(HeadersConfigurator())
                contentType(ContentType.Application.Json)
                RequestUtils.configureRequest(this, client.session)
                setBody(payload)
            }
            if (!response.status.isSuccess()) throw client.handleErrorResponse(response, payload)
            val body = response.body<GraphQLResponse<JsonObject>>()
            val result = body.data?.get(operationName)?.takeUnless { it is JsonNull }?.let {
                client.json.decodeFromString(Boolean.serializer(), it.toString())
            }
            if (result == null) {
                val errors = body.errors
                if (errors.isNullOrEmpty()) throw ApiException(message = body.toString())
                client.reportGraphQlErrors(body, url, payload)
                if (errors.any { it.message == "PersistedQueryNotFound" }) {
                    throw PersistedQueryNotFoundException()
                }
                throw ApiException(
                    ErrorType.GRAPHQL,
                    client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body),
                )
            }
            result
        }.getOrElse { throw client.mapException(it) }
    }

    /**
     * Records positive content feedback, skipping series and clicks on posts.
     * Returns false when disabled or when nothing is left to send.
     */
    override suspend fun recordPositiveContentFeedback(feedback: List<Feedback>): Boolean {
        // SERIES entries are always dropped. POST entries are dropped only when feedbackType is
        // CLICK. For example, [SERIES, POST/CLICK, POST/other, MOVIE_VOD] keeps the last two.
        val positiveFeedback = feedback.filter {
            it.contentType != ContentType2.SERIES &&
                !(it.contentType == ContentType2.POST && it.feedbackType == ClickSource.CLICK)
        }
        // The filter runs before the token check, but either condition alone returns false with no
        // request. A list made only of dropped entries therefore returns false even when signed
        // in.
        if (!hasText() || positiveFeedback.isEmpty()) return false

        val query = """
            mutation recordPositiveContentFeedback(
                ${'$'}feedback: [Feedback!]!
            ) {
                recordPositiveContentFeedback(
                    feedback: ${'$'}feedback
                )
            }
            """.trimIndent()

        val operationName = "recordPositiveContentFeedback"
        val endpoint = getLocalConfig().graphqlUrl

        // Only the filtered list is sent, never the original feedback argument.
        val variables = mapOf("feedback" to positiveFeedback.toJsonElement())

        try {
            // 同步数据逻辑 holds getPlatformInfo().sendFullQuery and is read once for the first attempt
            // only.
            val 同步数据逻辑 = getPlatformInfo().sendFullQuery

            return runCatching {
                if (RequestUtils.isInvalidUrl(endpoint)) {
                    throw ApiException(1, Throwable("Invalid url: $endpoint"))
                }

                // Both branches build the same hash from query.sha256(). They differ only in
                // whether query is null.
                val request = if (同步数据逻辑) {
                    val persistedQuery = GraphQLRequestPersistedQuery(query.sha256())
                    GraphQLRequest(
                        query = query,
                        variables = variables,
                        extensions = GraphQLRequestExtensions(persistedQuery)
                    )
                } else {
                    val persistedQuery = GraphQLRequestPersistedQuery(query.sha256())
                    GraphQLRequest(
                        query = null,
                        variables = variables,
                        extensions = GraphQLRequestExtensions(persistedQuery)
                    )
                }

                // This call posts through client.client, not client.httpClient, with the URL set
                // in the builder and HeadersConfigurator() without an argument.
                val httpResponse = client.client.post {
                    url(endpoint)
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                if (!httpResponse.status.isSuccess()) {
                    throw client.handleErrorResponse(httpResponse, request)
                }

                val response = httpResponse.body<GraphQLResponse<JsonObject>>()
                val errors = response.errors
                val data = response.data
                val result = data?.get(operationName)?.takeUnless { it is JsonNull }?.let {
                    client.json.decodeFromString(Boolean.serializer(), it.toString())
                }

                if (result == null) {
                    when {
                        errors.isNullOrEmpty() -> throw ApiException(response.toString(), 2)
                        else -> {
                            // Errors are logged through client.logRequestError here rather than
                            // reportGraphQlErrors. This happens before the PersistedQueryNotFound
                            // check, so that error is logged too.
                            client.logRequestError(response, endpoint, request)
                            if (errors.any { it.message == "PersistedQueryNotFound" }) {
                                throw PersistedQueryNotFoundException()
                            }
                            throw ApiException(
                                ErrorType.GRAPHQL,
                                client.json.encodeToString(
                                    GraphQLResponse.serializer(JsonObject.serializer()),
                                    response
                                )
                            )
                        }
                    }
                }
                result
            }.getOrElse { throw client.mapException(it) }
        } catch (httpException: Throwable) {
            // Every failure of the first attempt is printed. Only a
            // PersistedQueryNotFoundException, as it stands after mapException, goes on to the
            // retry.
            httpException.printStackTrace()
            if (httpException !is PersistedQueryNotFoundException) {
                throw httpException
            }

            // The server no longer knows the hash: send the full query along with it.
            return runCatching {
                if (RequestUtils.isInvalidUrl(endpoint)) {
                    throw ApiException(1, Throwable("Invalid url: $endpoint"))
                }

                val persistedQuery = GraphQLRequestPersistedQuery(query.sha256())
                // The retry always sends the full query text with the same hash, regardless of
                // 同步数据逻辑.
                val fullQueryRequest = GraphQLRequest(
                    query = query,
                    variables = variables,
                    extensions = GraphQLRequestExtensions(persistedQuery)
                )

                val httpResponse = client.client.post {
                    url(endpoint)
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(fullQueryRequest)
                }
                if (!httpResponse.status.isSuccess()) {
                    throw client.handleErrorResponse(httpResponse, fullQueryRequest)
                }

                val response = httpResponse.body<GraphQLResponse<JsonObject>>()
                val errors = response.errors
                val data = response.data
                val result = data?.get(operationName)?.takeUnless { it is JsonNull }?.let {
                    client.json.decodeFromString(Boolean.serializer(), it.toString())
                }

                if (result == null) {
                    when {
                        errors.isNullOrEmpty() -> throw ApiException(response.toString(), 2)
                        else -> {
                            client.logRequestError(response, endpoint, fullQueryRequest)
                            if (errors.any { it.message == "PersistedQueryNotFound" }) {
                                throw PersistedQueryNotFoundException()
                            }
                            throw ApiException(
                                ErrorType.GRAPHQL,
                                client.json.encodeToString(
                                    GraphQLResponse.serializer(JsonObject.serializer()),
                                    response
                                )
                            )
                        }
                    }
                }
                result
            }.getOrElse { throw client.mapException(it) }
        }
    }

    /*
     * Sends the mutation with only the persisted-query hash unless in debug mode, and repeats it
     * with the full query when the server reports the hash as unknown. Any failure is swallowed.
     */
    override suspend fun recordReadContents2(contents: List<ReadFeedbackContent>): Boolean {
        // Empty input or no token returns false with no request. A non-empty list is always sent,
        // even when no entry matches the three ID lists below.
        if (contents.isEmpty() || !hasText()) {
            return false
        }
        // The outer runCatching turns every failure into false, including failures of the retry
        // and exceptions already mapped by mapError. Callers of this method therefore never see an
        // exception.
        return runCatching {
            // MOVIE_VOD, GENERIC_VOD, EPISODE and SERIES ids all go to vodIDs. For example,
            // [MOVIE_VOD a, SHORT b, POST c, SERIES d] gives vodIDs [a, d], shortIDs [b] and
            // postIDs [c]. Entries of any other content type appear in none of the lists.
            val vodIDs = contents.mapNotNull { if (it.contentType == ContentType2.MOVIE_VOD || it.contentType == ContentType2.GENERIC_VOD || it.contentType == ContentType2.EPISODE || it.contentType == ContentType2.SERIES) it.contentId else null }
            val shortIDs = contents.mapNotNull { if (it.contentType == ContentType2.SHORT) it.contentId else null }
            val postIDs = contents.mapNotNull { if (it.contentType == ContentType2.POST) it.contentId else null }

            val client = this.client
            val url = getLocalConfig().graphqlUrl
            // The hash is taken from this literal string and the retry sends the same string, so
            // the two attempts always agree on the hash.
            val body = "mutation recordReadContents(\n    \$vodIDs: [ID!],\n    \$shortIDs: [ID!],\n    \$postIDs: [ID!]\n) {\n    recordReadContents(\n        vodIDs: \$vodIDs,\n        shortIDs: \$shortIDs,\n        postIDs: \$postIDs\n    )\n}"
            val variables = mapOf(
                "vodIDs" to vodIDs.toJsonElement(),
                "shortIDs" to shortIDs.toJsonElement(),
                "postIDs" to postIDs.toJsonElement()
            )
            val name = "recordReadContents"
            try {
                // isDebug holds getPlatformInfo().sendFullQuery. It decides only whether the first
                // attempt carries the query text.
                val isDebug = getPlatformInfo().sendFullQuery
                runCatching {
                    if (RequestUtils.isLocalUrl(url)) {
                        throw ApiException(1, Throwable("Invalid url: $url"))
                    }
                    val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(body.sha256()))
                    val request = if (isDebug) {
                        GraphQLRequest(body, variables, extensions)
                    } else {
                        GraphQLRequest(null, variables, extensions)
                    }
                    // This posts to url through client.httpClient with HeadersConfigurator(0) and
                    // client.session, the same request shape as endChannelWatchSession2.
                    val response = client.httpClient.post(url) {
                        headers(HeadersConfigurator(0))
                        contentType(ContentType.Application.Json)
                        RequestUtils.configureRequest(this, client.session)
                        setBody(request)
                    }
                    if (!response.status.isSuccess()) {
                        throw client.handleErrorResponse(response, request)
                    }
                    val graphQLResponse = response.body<GraphQLResponse<JsonObject>>()
                    val errors = graphQLResponse.errors
                    val result = graphQLResponse.data?.get(name)?.takeUnless { it is JsonNull }?.let {
                        client.json.decodeFromString(Boolean.serializer(), it.toString())
                    }
                    if (result == null) {
                        if (errors == null || errors.isEmpty()) {
                            throw ApiException(graphQLResponse.toString(), 2)
                        }
                        client.reportGraphQlErrors(graphQLResponse, url, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) {
                            throw PersistedQueryNotFoundException()
                        }
                        throw ApiException(
                            ErrorType.GRAPHQL,
                            client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), graphQLResponse)
                        )
                    }
                    result
                }.getOrElse { throw client.mapError(it) }
            } catch (e: Throwable) {
                e.printStackTrace()
                if (e !is PersistedQueryNotFoundException) {
                    // This rethrow does not reach the caller, because the outer runCatching turns
                    // it into false.
                    throw e
                }
                // This is the single retry with the full query text. Any failure here, including
                // another PersistedQueryNotFound, also ends as false.
                runCatching {
                    if (RequestUtils.isLocalUrl(url)) {
                        throw ApiException(1, Throwable("Invalid url: $url"))
                    }
                    val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(body.sha256()))
                    val request = GraphQLRequest(body, variables, extensions)
                    val response = client.httpClient.post(url) {
                        headers(HeadersConfigurator(0))
                        contentType(ContentType.Application.Json)
                        RequestUtils.configureRequest(this, client.session)
                        setBody(request)
                    }
                    if (!response.status.isSuccess()) {
                        throw client.handleErrorResponse(response, request)
                    }
                    val graphQLResponse = response.body<GraphQLResponse<JsonObject>>()
                    val errors = graphQLResponse.errors
                    val result = graphQLResponse.data?.get(name)?.takeUnless { it is JsonNull }?.let {
                        client.json.decodeFromString(Boolean.serializer(), it.toString())
                    }
                    if (result == null) {
                        if (errors == null || errors.isEmpty()) {
                            throw ApiException(graphQLResponse.toString(), 2)
                        }
                        client.reportGraphQlErrors(graphQLResponse, url, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) {
                            throw PersistedQueryNotFoundException()
                        }
                        throw ApiException(
                            ErrorType.GRAPHQL,
                            client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), graphQLResponse)
                        )
                    }
                    result
                }.getOrElse { throw client.mapError(it) }
            }
        }.getOrDefault(false)
    }

    /**
     * Records a short watch session over GraphQL. The request is first sent as a persisted query;
     * when the server does not know its hash, it is sent again with the full query text.
     */
    override suspend fun recordShortWatchSession2(
        id: String,
        contentDuration: Long,
        watchDuration: Long
    ) = run {
        // The cache step runs whether or not a token is set, but it stores anything only when none
        // is set. The network request below is sent in both cases, because hasText() does not gate
        // it.
        run {
            val shortInfo = WatchedShort(id, contentDuration, watchDuration)

            // Remember shorts watched for at least 80% of their length, keeping the 30 most recent
            if (!hasText() && SessionCaches.secondaryCache.none { it.id == shortInfo.id }) {
                // Watches of at least 80% are stored. For example, with contentDuration 100, a
                // watchDuration of 80 is stored (80 >= 80.0) and 79 is not. A contentDuration of 0
                // or less never stores, and at 30 entries the first one is removed before
                // appending.
                if (contentDuration > 0 && watchDuration >= contentDuration * 0.8) {
                    if (SessionCaches.secondaryCache.size >= 30) SessionCaches.secondaryCache.removeAt(0)
                    SessionCaches.secondaryCache.add(shortInfo)
                }
            }
        }
        val url = getLocalConfig().graphqlUrl
        val query = """
                mutation recordShortWatchSession(
                    ${"$"}id: ID!,
                    ${"$"}watchDuration: Duration!
                ) {
                    recordShortWatchSession(
                        id: ${"$"}id,
                        watchDuration: ${"$"}watchDuration
                    )
                }""".trimIndent()
        // Only id and watchDuration are sent. contentDuration is used only for the local 80%
        // check.
        val variables = mapOf(
            "id" to toJsonElement(id),
            "watchDuration" to toJsonElement(watchDuration)
        )

        // handleRequest captures url, query and variables from this call, so both attempts send
        // identical variables and hash. Only includeQuery differs between them.
        suspend fun handleRequest(includeQuery: Boolean) = runCatching {
            if (RequestUtils.isInvalidUrl(url)) {
                throw ApiException(1, Throwable("Invalid url: $url"))
            }
            val request = GraphQLRequest(
                if (includeQuery) query else null,
                variables,
                GraphQLRequestExtensions(
                    GraphQLRequestPersistedQuery(query.sha256())
                )
            )

            val response = client.httpClient.post(url) {
                headers(HeadersConfigurator(0))
                contentType(ContentType.Application.Json)
                RequestUtils.configureRequest(this, client.session)
                setBody(request)
            }
            if (!response.status.isSuccess()) {
                throw client.handleErrorResponse(response, request)
            }

            // Inside run the response is the receiver, so errors, data and toString() all refer to
            // it, and this is the response passed to logRequestError and encodeToString.
            response.body<GraphQLResponse<JsonObject>>().run {
                val error = errors
                val resultJson = data?.get("recordShortWatchSession")?.takeUnless { it is JsonNull }?.let {
                    client.json.decodeFromString(Boolean.serializer(), it.toString())
                }

                if (resultJson == null) {
                    if (error.isNullOrEmpty())
                        throw ApiException(toString(), 2)

                    client.logRequestError(this, url, request)

                    if (error.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), this)
                    )
                }

                resultJson
            }
        }.getOrElse { throw client.mapException(it) }

        // The first attempt's includeQuery comes from getPlatformInfo().sendFullQuery. Only
        // PersistedQueryNotFoundException triggers a single retry that always sends the full query
        // text; any other failure, or a failure of the retry, propagates to the caller.
        try {
            // The try expression's value is the Boolean from handleRequest, and it becomes the
            // method's return value through run.
            val params = getPlatformInfo().sendFullQuery
            handleRequest(params)
        } catch (t: Throwable) {
            t.printStackTrace()

            if (t is PersistedQueryNotFoundException) {
                handleRequest(true)
            } else {
                throw t
            }
        }
    }

    /**
     * Returns false with no request when no access token is set. Otherwise it delegates both
     * attempts to execute, passing sendQueryText from getPlatformInfo().sendFullQuery the first
     * time and true on the retry.
     */
    override suspend fun recordVodWatchPosition(id: String, watchPosition: Long): Boolean {
        if (!hasText()) return false
        val url = getLocalConfig().graphqlUrl

        val query =
            "mutation recordVODWatchPosition(\n    \$id: ID!,\n    \$watchPosition: Duration!\n) {\n    recordVODWatchPosition(\n        id: \$id,\n        watchPosition: \$watchPosition\n    )\n}"

        // watchPosition travels as a JSON number under the variable name the mutation declares.
        val variables = mapOf(
            "id" to JsonPrimitive(id),
            "watchPosition" to JsonPrimitive(watchPosition),
        )

        val operationName = "recordVODWatchPosition"

        return try {
            execute(url, query, variables, operationName, getPlatformInfo().sendFullQuery)
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only a PersistedQueryNotFoundException that survives mapError leads to the retry.
            // Any exception from the retry itself propagates from the catch block to the caller.
            if (e !is PersistedQueryNotFoundException) throw e
            // The server does not know the persisted query hash: send the full query text.
            execute(url, query, variables, operationName, true)
        }
    }

    /**
     * Posts one GraphQL request and returns the Boolean found under operationName. The hash of
     * query is always sent, and the text too when sendQueryText is true. A rejected URL, a
     * non-success status, a missing result or a decode failure is thrown through client.mapError.
     * Missing results raise PersistedQueryNotFoundException when the errors contain that exact
     * message. In the shown code only recordVodWatchPosition calls this method.
     */
    private suspend fun execute(
        url: String,
        query: String,
        variables: Map<String, JsonElement>,
        operationName: String,
        sendQueryText: Boolean,
    ): Boolean = runCatching {
        if (RequestUtils.isInvalidUrl(url)) {
            throw ApiException(1, Throwable("Invalid url: $url"))
        }
        val extensions = GraphQLRequestExtensions(
            persistedQuery = GraphQLRequestPersistedQuery(
                sha256Hash = query.sha256()
            )
        )

        val request = if (!sendQueryText) {
            GraphQLRequest(
                query = null,
                variables = variables,
                extensions = extensions
            )
        } else {
            GraphQLRequest(
                query = query,
                variables = variables,
                extensions = extensions
            )
        }

        val response = client.httpClient.post(url) {
            headers(HeadersConfigurator(0))
            contentType(ContentType.Application.Json)
            // This method applies client.requestConfig with RequestUtils.applyConfig, where the
            // other calls apply client.session with configureRequest.
            RequestUtils.applyConfig(this, client.requestConfig)
            setBody(request)
        }
        if (!response.status.isSuccess()) {
            throw client.handleErrorResponse(response, request)
        }

        val body = response.body<GraphQLResponse<JsonObject>>()
        val errors = body.errors
        val result = body.data?.get(operationName)?.takeUnless { it is JsonNull }?.let {
            client.json.decodeFromString(Boolean.serializer(), it.toString())
        }
        if (result == null) {
            // Both a null errors list and an empty one count as having no errors, so
            // ApiException(body.toString(), 2) is thrown.
            if (errors == null || errors.isEmpty()) {
                throw ApiException(body.toString(), 2)
            }
            client.reportGraphQlErrors(body, url, request)
            if (errors.any { it.message == "PersistedQueryNotFound" }) {
                throw PersistedQueryNotFoundException()
            }
            throw ApiException(
                ErrorType.GRAPHQL,
                client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body)
            )
        }
        result
    }.getOrElse { throw client.mapError(it) }

    // This part of the class sends the VOD watch-session mutation and reads its response.
    // It uses hasText(), declared with the rest of the class.
    override suspend fun recordVodWatchSession(
        id: String,
        contentDuration: Long,
        watchDuration: Long
    ): Any {
        // The WatchedVOD is built before the token check because it is needed only for the local
        // cache step below.
        val watch = WatchedVOD(id, contentDuration, watchDuration)
        if (!hasText()) {
            // The cache step stores only when no token is set. The request further down is sent
            // either way.
            with(SessionCaches.tertiaryCache) {
                // ids that are already stored are not stored again
                if (this.none { it.id == watch.id }) {
                    // Only save if it's at least half-watched, keeping no more than 30
                    if (contentDuration > 0 && watch.watchDuration >= contentDuration * 0.5) {
                        // Watches of at least half are stored. For example, with contentDuration
                        // 100, a watchDuration of 50 is stored and 49 is not. When 30 entries are
                        // already held, the first is removed before the new one is appended.
                        if (this.size >= 30) this.removeAt(0)
                        this.add(watch)
                    }
                }
            }
        }

        val url = getLocalConfig().graphqlUrl
        val query = """
            mutation recordVODWatchSession(
                ${'$'}id: ID!,
                ${'$'}watchDuration: Duration!
            ) {
                recordVODWatchSession(
                    id: ${'$'}id,
                    watchDuration: ${'$'}watchDuration
                )
            }
            """.trimIndent()
        // contentDuration is not sent to the server. It only decides the 50% check for the local
        // cache.
        val variables = mapOf(
            "id" to toJsonElement(id),
            "watchDuration" to toJsonElement(watchDuration)
        )
        val operationName = "recordVODWatchSession"

        try {
            // sendFullQuery is read once, inside the try. An exception from getPlatformInfo() is
            // caught below and rethrown, because it is not a PersistedQueryNotFoundException.
            val sendFullQuery = getPlatformInfo().sendFullQuery
            val result = runCatching {
                if (RequestUtils.isLocalUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                // Without the full query only the persisted query hash is sent
                val request = GraphQLRequest(
                    if (sendFullQuery) query else null,
                    variables,
                    GraphQLRequestExtensions(GraphQLRequestPersistedQuery(query.sha256()))
                )
                val response = client.httpClient.post(url) {
                    // This call sets only an Accept header of application/json in place of
                    // HeadersConfigurator, and applies client.session with configureRequest.
                    headers { append(HttpHeaders.Accept, "application/json") }
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val graphQLResponse = response.body<GraphQLResponse<JsonObject>>()
                val errors = graphQLResponse.errors
                // A missing or null element gives a null value. Any other element is decoded from
                // its JSON text as a Boolean, and decoding throws when the element is not a
                // boolean.
                val element = graphQLResponse.data?.get(operationName)?.takeUnless { it is JsonNull }
                val value = if (element != null) {
                    client.json.decodeFromString(Boolean.serializer(), element.toString())
                } else {
                    null
                }
                if (value == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(graphQLResponse.toString(), 2)
                    }
                    client.reportGraphQlErrors(graphQLResponse, url, request)
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(
                            GraphQLResponse.serializer(JsonObject.serializer()),
                            graphQLResponse
                        )
                    )
                }
                value
            }
            // The captured failure is mapped with mapError and thrown inside the try, so the catch
            // below sees the mapped exception. A retry happens only if that exception is a
            // PersistedQueryNotFoundException.
            result.exceptionOrNull()?.let { throw client.mapError(it) }
            // This is reached only on success, so getOrThrow returns the decoded Boolean, typed
            // here as Any.
            return result.getOrThrow()
        } catch (e: Throwable) {
            e.printStackTrace()
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }
            // The server does not know the persisted query, so send it again with the full query
            val result = runCatching {
                // This retry is identical to the first attempt except that the query text is
                // always sent. Its failures, including a repeated PersistedQueryNotFound, are
                // mapped and thrown to the caller.
                if (RequestUtils.isLocalUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                val request = GraphQLRequest(
                    query,
                    variables,
                    GraphQLRequestExtensions(GraphQLRequestPersistedQuery(query.sha256()))
                )
                val response = client.httpClient.post(url) {
                    headers { append(HttpHeaders.Accept, "application/json") }
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val graphQLResponse = response.body<GraphQLResponse<JsonObject>>()
                val errors = graphQLResponse.errors
                val element = graphQLResponse.data?.get(operationName)?.takeUnless { it is JsonNull }
                val value = if (element != null) {
                    client.json.decodeFromString(Boolean.serializer(), element.toString())
                } else {
                    null
                }
                if (value == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(graphQLResponse.toString(), 2)
                    }
                    client.reportGraphQlErrors(graphQLResponse, url, request)
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(
                            GraphQLResponse.serializer(JsonObject.serializer()),
                            graphQLResponse
                        )
                    )
                }
                value
            }
            // The exception is mapped with mapError before it is thrown out of the catch block.
            // There is no further retry after this point.
            result.exceptionOrNull()?.let { throw client.mapError(it) }
            return result.getOrThrow()
        }
    }
}

