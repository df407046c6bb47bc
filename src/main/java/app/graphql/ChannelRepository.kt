/*
 * Loads channels, channel programmes and schedules from one GraphQL endpoint, and sends the like,
 * love, heartbeat and K+ validation mutations to it, using automatic persisted queries. Each
 * public method builds a GraphQLRequest whose extensions carry the query hash; on the first
 * attempt the query text is included only when getPlatformInfo().sendFullQuery is true. The
 * request is posted as JSON through ApiClient2, and one named field is read from the data object.
 * A missing or null field with no errors raises an ApiException; reported GraphQL errors raise
 * PersistedQueryNotFoundException or an ApiException of ErrorType.GRAPHQL. Catching
 * PersistedQueryNotFoundException, each public method sends one more request with the full query
 * text, and loadChannel may then call validateKplusAccess for K+ channels.
 */
package app.graphql

import app.config.ClientConfig
import app.network.ApiClient2
import app.content.Partner
import app.graphql.models.GraphQLResponse
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.model.ChannelResponse
import app.network.RequestUtils
import app.config5.ChannelQueries
import io.ktor.client.call.body
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.datetime.Clock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import app.graphql.models.GraphQlResponse
import app.network.HeadersConfigurator
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatform
import com.draribex.plugin.adapters.base.getPlatformInfo
import com.draribex.plugin.adapters.base.getStreamingType
import app.model.ChannelPaginationResponse
import kotlinx.serialization.json.JsonElement
import app.model.ProgrammeResponse as Programme
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import app.network.ApiException
import app.network.ErrorType
import app.network.PersistedQueryNotFoundException
import app.network.AccessDeniedException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import app.model.ValidateKPlusResponse
import app.config5.DeviceQueries
import app.graphql.QueryHasher.hash as hashQuery
import app.graphql.QueryHasher.hash as queryHash

/**
 * Holds the ApiClient2 that supplies the HTTP client, the JSON instance and the error helpers for
 * every call. Also holds the ClientConfig whose stored preferences and saveKplusValidationTime
 * back the K+ session check.
 */
class ChannelRepository(
    val client: ApiClient2,
    val settings: ClientConfig
) {
    /**
     * Loads a channel over GraphQL with a persisted query. When the server does not know
     * the persisted query, the request is sent again with the full query text.
     */
    suspend fun loadChannel(
        channelId: String
    ): ChannelResponse {

        // Read once per call, so the first request and the retry go to the same endpoint.
        val url = getLocalConfig().graphqlUrl
        // The hash in the extensions is computed from this exact text, so the first request and
        // the retry name the same persisted query.
        val channelQuery = ChannelQueries.channelDrmQuery
        // channelID is the only variable, and the retry reuses this map unchanged.
        val variables = mapOf(
            "channelID" to JsonPrimitive(channelId)
        )
        // Name of the field read from the data object. If it does not match the query, every
        // successful response looks empty and ends in the error path.
        val key = "channel"

        // channel receives the first attempt's result, or the retry's result only after a
        // PersistedQueryNotFoundException. Any other failure leaves the method before the K+ check
        // below.
        val channel = try {
            // Read for the first attempt only; the retry always includes the query text.
            val includeQuery = getPlatformInfo().sendFullQuery

            val result = runCatching {
                // The url check runs inside runCatching, so its ApiException with code 1 also
                // passes through client.mapError before reaching the catch.
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }

                // Both branches send the hash. includeQuery only decides whether the server also
                // receives the text it can register under that hash.
                val persisted =
                    GraphQLRequestPersistedQuery(
                        hashQuery(channelQuery)
                    )

                val ext =
                    GraphQLRequestExtensions(persisted)

                val request =
                    if (includeQuery)
                        GraphQLRequest(
                            query = channelQuery,
                            variables = variables,
                            extensions = ext
                        )
                    else
                        GraphQLRequest(
                            query = null,
                            variables = variables,
                            extensions = ext
                        )

                // Accept and content type are set before RequestUtils.configureRequest applies
                // client.requestConfig to the builder, and setBody adds the request object last.
                val response =
                    client.httpClient.post(url) {
                        headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                        contentType(ContentType.Application.Json)
                        RequestUtils.configureRequest(this, client.requestConfig)
                        setBody(request)
                    }

                // Non-2xx statuses never reach body parsing. handleErrorResponse turns the
                // response and request into the exception that is thrown.
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }

                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // takeUnless turns an explicit JSON null into the same null as a missing key, so
                // {"data":{"channel":null}} and {"data":{}} both go to the error handling below.
                val element = body.data?.get(key)?.takeUnless { it is JsonNull }
                val parsed =
                    if (element != null)
                        // The field is re-serialized to text and decoded with
                        // ChannelResponse.serializer(). A decoding failure throws inside
                        // runCatching and is mapped like any other error.
                        client.json.decodeFromString(ChannelResponse.serializer(), element.toString())
                    else
                        null

                // Reached only when there is no channel. If there are no errors at all, an
                // ApiException with code 2 carries the body text; otherwise the errors are
                // reported first and then classified.
                parsed ?: run {
                    if (errors == null || errors.isEmpty()) {
                        throw ApiException(body.toString(), 2)
                    }
                    client.reportGraphQlErrors(body, url, request)
                    // If any entry has exactly this message, the retry signal is thrown even when
                    // other errors are present. Otherwise the whole body is re-encoded into an
                    // ApiException of type GRAPHQL.
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body)
                    )
                }
            }

            // Failures are rethrown through client.mapError, so the catch below sees the mapped
            // throwable and retries only if it is a PersistedQueryNotFoundException.
            result.exceptionOrNull()?.let { throw client.mapError(it) }
            result.getOrThrow()
        } catch (e: Throwable) {
            // Every failure of the first attempt is printed, including the ones rethrown unchanged
            // just after.
            e.printStackTrace()
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }

            // The server did not know the persisted query: send the full query text.
            val result = runCatching {
                // The retry repeats the first attempt step by step, except that the query text is
                // always included. There is no further retry, so a second
                // PersistedQueryNotFoundException leaves the method through mapError.
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }

                val persisted =
                    GraphQLRequestPersistedQuery(
                        hashQuery(channelQuery)
                    )

                val ext =
                    GraphQLRequestExtensions(persisted)

                // Unlike the first attempt, query is always set here, so the server receives the
                // text together with the same hash.
                val request =
                    GraphQLRequest(
                        query = channelQuery,
                        variables = variables,
                        extensions = ext
                    )

                val response =
                    client.httpClient.post(url) {
                        headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                        contentType(ContentType.Application.Json)
                        RequestUtils.configureRequest(this, client.requestConfig)
                        setBody(request)
                    }

                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }

                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                val element = body.data?.get(key)?.takeUnless { it is JsonNull }
                val parsed =
                    if (element != null)
                        client.json.decodeFromString(ChannelResponse.serializer(), element.toString())
                    else
                        null

                parsed ?: run {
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
            }

            // Mapped exactly like the first attempt. This is the last attempt, so whatever is
            // thrown here reaches the caller.
            result.exceptionOrNull()?.let { throw client.mapError(it) }
            result.getOrThrow()
        }

        // The K+ check runs only after a channel has loaded successfully, and only when its
        // partner is Partner.K_PLUS.
        if (channel.partner == Partner.K_PLUS) {
            // A missing key yields 0, so the elapsed time equals the current epoch milliseconds,
            // which exceeds the limit and forces validation.
            val sessionStart = settings.storage.preferences.getLong("k_plus_session_start_timestamp", 0L)
            // 8 hours since the K+ session started
            if (Clock.System.now().toEpochMilliseconds() - sessionStart >= 28800000L) {
                // validateKplusAccess swallows every failure except AccessDeniedException, so only
                // a denial stops this method from returning the channel.
                validateKplusAccess()
            }
        }

        return channel

    }

    /**
     * Fetches one programme of a channel over GraphQL, using the client's HTTP setup and JSON parser.
     */
    // ##########################################
    //  Channel
    // ##########################################

    suspend fun fetchProgramme(
        channel: String, programmeId: String?): ChannelResponse {

        // Read once, so both attempts post to the same endpoint.
        val url = getLocalConfig().graphqlUrl
        val query = ChannelQueries.channelQuery

        // programmeId may be null and goes through toJsonElement like the others. screenScale,
        // clientType and protocolType send the enum names of the platform info, the platform and
        // the streaming type.
        val variables = mapOf(
            Pair("channelID", channel.toJsonElement()),
            Pair("programmeID", programmeId.toJsonElement()),
            Pair("screenScale", getPlatformInfo().screenScale.name.toJsonElement()),
            Pair("clientType", getPlatform().name.toJsonElement()),
            Pair("protocolType", getStreamingType().name.toJsonElement()),
        )

        try {
            // Decides only the first request; the retry sets the query text regardless.
            val sendFullQuery = getPlatformInfo().sendFullQuery
            return runCatching {
                if (RequestUtils.isInvalidUrl(url)) throw ApiException(1, Throwable("Invalid url: $url"))

                val persistedQuery = GraphQLRequestPersistedQuery(QueryHasher.hash(query))
                val extensions = GraphQLRequestExtensions(persistedQuery)
                // without the query text only the persisted query is sent
                val request = GraphQLRequest(if (sendFullQuery) query else null, variables, extensions)

                // This path uses HeadersConfigurator(0) and RequestUtils.applyConfig rather than
                // the Accept header and configureRequest used by loadChannel. Header or config
                // changes must therefore be made in each method separately.
                val response = client.httpClient.post(url) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.applyConfig(this, client.requestConfig)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw client.handleErrorResponse(response, request)

                // The whole envelope is decoded as GraphQlResponse, then only the channel field is
                // decoded a second time into ChannelResponse.
                val body = response.body<GraphQlResponse<JsonObject>>()
                val errors = body.errors
                // An explicit JSON null is treated the same as a missing channel key.
                val data = body.data?.get("channel")?.takeUnless { it is JsonNull }
                val channelResponse = if (data != null) {
                    client.json.decodeFromString(ChannelResponse.serializer(), data.toString())
                } else null

                // With no channel, missing or empty errors give ApiException code 2. Otherwise the
                // errors are logged, then either the retry signal or a GRAPHQL ApiException is
                // thrown.
                if (channelResponse == null) {
                    if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                    client.logRequestError(body, url, request)

                    if (errors.any { it.message == "PersistedQueryNotFound" })
                        throw PersistedQueryNotFoundException()
                    throw ApiException(ErrorType.GRAPHQL, client.json.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), body))
                }
                // getOrElse maps any captured failure through client.mapException, so the
                // surrounding catch decides on the mapped type.
                channelResponse
            }.getOrElse { throw client.mapException(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Anything other than the retry signal propagates unchanged after being printed.
            if (e !is PersistedQueryNotFoundException) throw e

            // try again, this time sending the full query text
            return runCatching {
                // Second and final attempt, identical except that query is always sent. A repeated
                // PersistedQueryNotFoundException is mapped and thrown to the caller.
                if (RequestUtils.isInvalidUrl(url)) throw ApiException(1, Throwable("Invalid url: $url"))

                val persistedQuery = GraphQLRequestPersistedQuery(QueryHasher.hash(query))
                val extensions = GraphQLRequestExtensions(persistedQuery)
                val request = GraphQLRequest(query, variables, extensions)

                val response = client.httpClient.post(url) {
                    headers(HeadersConfigurator(0))
                    contentType(ContentType.Application.Json)
                    RequestUtils.applyConfig(this, client.requestConfig)
                    setBody(request)
                }
                if (!response.status.isSuccess()) throw client.handleErrorResponse(response, request)

                val body = response.body<GraphQlResponse<JsonObject>>()
                val errors = body.errors
                val data = body.data?.get("channel")?.takeUnless { it is JsonNull }
                val channelResponse = if (data != null) {
                    client.json.decodeFromString(ChannelResponse.serializer(), data.toString())
                } else null

                if (channelResponse == null) {
                    if (errors == null || errors.isEmpty()) throw ApiException(body.toString(), 2)
                    client.logRequestError(body, url, request)

                    if (errors.any { it.message == "PersistedQueryNotFound" })
                        throw PersistedQueryNotFoundException()
                    throw ApiException(ErrorType.GRAPHQL, client.json.encodeToString(GraphQlResponse.serializer(JsonObject.serializer()), body))
                }
                channelResponse
            }.getOrElse { throw client.mapException(it) }
        }
    }

    /**
     * Pages through channels: channelGroupId and cursor may be null, pageSize is passed as sent,
     * and both programme time variables are fixed at 0L. Each attempt is delegated to postQuery,
     * with one retry including the query text on PersistedQueryNotFoundException.
     */
    suspend fun fetchChannels(
        channelGroupId: String?,
        pageSize: Int,
        cursor: String?,
    ): ChannelPaginationResponse {
        // Read once; both postQuery calls use localConfig.graphqlUrl.
        val localConfig = getLocalConfig()

        val query = ChannelQueries.channelsQuery
        val variables = mapOf(
            "channelGroupID" to channelGroupId.toJsonElement(),
            "cursor" to cursor.toJsonElement(),
            "pageSize" to pageSize.toJsonElement(),
            "programmeStartTime" to 0L.toJsonElement(),
            "programmeStopTime" to 0L.toJsonElement(),
            "screenScale" to getPlatformInfo().screenScale.name.toJsonElement(),
            "clientType" to getPlatform().name.toJsonElement(),
            "protocolType" to getStreamingType().name.toJsonElement()
        )
        return try {
            // useHash holds sendFullQuery and goes straight to includeQuery, so true sends the
            // query text on the first try.
            val useHash = getPlatformInfo().sendFullQuery
            postQuery(
                url = localConfig.graphqlUrl,
                query = query,
                variables = variables,
                includeQuery = useHash
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only the retry signal leads to the second postQuery call, which forces includeQuery
            // to true. Failures of that call are not caught here.
            if (e !is PersistedQueryNotFoundException) throw e
            // re-trying with query string
            postQuery(
                url = localConfig.graphqlUrl,
                query = query,
                variables = variables,
                includeQuery = true
            )
        }
    }

    /**
     * Performs one attempt for fetchChannels. It builds the request, posts it, decodes the
     * channels field into ChannelPaginationResponse, and throws every failure as the result of
     * client.mapException.
     */
    private suspend fun postQuery(
        url: String,
        query: String,
        variables: Map<String, JsonElement>,
        includeQuery: Boolean,
    ): ChannelPaginationResponse {
        return runCatching {
            if (RequestUtils.isInvalidUrl(url)) {
                throw ApiException(1, Throwable("Invalid url: $url"))
            }
            // takeIf keeps the query text only when includeQuery is true; otherwise query is null
            // while the hash is still sent.
            val request = GraphQLRequest(
                query = query.takeIf { includeQuery },
                variables = variables,
                extensions = GraphQLRequestExtensions(
                    GraphQLRequestPersistedQuery(QueryHasher.hash(query))
                ),
            )
            // This path posts through client.client, with HeadersConfigurator() and
            // client.session.
            val response = client.client.post(url) {
                headers(HeadersConfigurator())
                contentType(ContentType.Application.Json)
                RequestUtils.configureRequest(this, client.session)
                setBody(request)
            }
            // On a 2xx status the channels field is decoded; any other status goes to
            // handleErrorResponse in the else branch.
            if (response.status.isSuccess()) {
                val json: GraphQLResponse<JsonObject> = response.body()
                val errors = json.errors
                json.data
                    ?.get("channels")
                    ?.let {
                        client.json.decodeFromString(
                            ChannelPaginationResponse.serializer(),
                            it.toString()
                        )
                    }
                    ?: run {
                        // isNullOrEmpty covers both a missing and an empty errors list, and either
                        // case gives ApiException code 2 with the response text.
                        if (errors.isNullOrEmpty()) {
                            throw ApiException(json.toString(), 2)
                        }
                        client.reportGraphQlErrors(json, url, request)
                        // One entry with exactly this message is enough to signal the retry to
                        // fetchChannels.
                        if (errors.any { it.message == "PersistedQueryNotFound" }) {
                            throw PersistedQueryNotFoundException()
                        }
                        throw ApiException(
                            ErrorType.GRAPHQL,
                            client.json.encodeToString(
                                GraphQLResponse.serializer(JsonObject.serializer()),
                                json
                            )
                        )
                    }
            } else {
                throw client.handleErrorResponse(response, request)
            }
        }.getOrElse { throw client.mapException(it) }
    }

    /**
     * Returns the programmes of one channel between startTime and stopTime, decoded as a list from
     * the programmesSchedule field. It follows the same two-attempt persisted-query pattern as the
     * other calls.
     */
    suspend fun fetchProgrammesSchedule(
        channelId: String,
        startTime: Long,
        stopTime: Long,
    ): List<Programme> {

        val url = getLocalConfig().graphqlUrl

        val query = ChannelQueries.programmesScheduleQuery
        // Variables are built directly as JsonPrimitive values, and protocolType is not among
        // them.
        val variables = mapOf(
            "channelID" to JsonPrimitive(channelId),
            "startTime" to JsonPrimitive(startTime),
            "stopTime" to JsonPrimitive(stopTime),
            "screenScale" to JsonPrimitive(getPlatformInfo().screenScale.name),
            "clientType" to JsonPrimitive(getPlatform().name)
        )

        // Name of the data field that holds the list. A mismatch with the query sends every
        // successful response into the error path.
        val operationName = "programmesSchedule"

        return try {
            // shouldLogBody holds sendFullQuery and only chooses whether the first request
            // includes the query text.
            val shouldLogBody = getPlatformInfo().sendFullQuery

            runCatching {
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                // Without the flag only the persisted query hash is sent, not the query document.
                val request = if (shouldLogBody) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    GraphQLRequest(null, variables, extensions)
                }
                val response = client.httpClient.post(url) {
                    headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val body = response.body<GraphQlResponse<JsonObject>>()
                val errors = body.errors
                // Decoded with the reified decodeFromString for List<Programme>. An empty JSON
                // array yields an empty list, which is returned rather than treated as missing.
                val programmes = body.data?.get(operationName)?.takeUnless { it is JsonNull }?.let {
                    client.json.decodeFromString<List<Programme>>(it.toString())
                }
                if (programmes == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(body.toString(), 2)
                    }
                    client.reportGraphQlErrors(body, url, request)
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    // Here encodeToString infers the serializer from the type of body instead of
                    // naming it.
                    throw ApiException(ErrorType.GRAPHQL, client.json.encodeToString(body))
                }
                programmes
            }.getOrElse { throw client.mapError(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only the retry signal continues to the second request; everything else propagates
            // after printing.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }

            // The server does not know the persisted query: send it again with the full query document.
            runCatching {
                // Final attempt with the query document always included. Its mapped failure is
                // what the caller receives.
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                val request = GraphQLRequest(query, variables, extensions)
                val response = client.httpClient.post(url) {
                    headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val body = response.body<GraphQlResponse<JsonObject>>()
                val errors = body.errors
                val programmes = body.data?.get(operationName)?.takeUnless { it is JsonNull }?.let {
                    client.json.decodeFromString<List<Programme>>(it.toString())
                }
                if (programmes == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(body.toString(), 2)
                    }
                    client.reportGraphQlErrors(body, url, request)
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(ErrorType.GRAPHQL, client.json.encodeToString(body))
                }
                programmes
            }.getOrElse { throw client.mapError(it) }
        }
    }

    /**
     * Sends like event to server
     */
    suspend fun sendLikeEvent(channelId: String): Any {
        val url = getLocalConfig().graphqlUrl
        val query = ChannelQueries.likeEventMutation
        // The channel id is sent under the variable name id.
        val variables = mapOf("id" to JsonPrimitive(channelId))
        // Field that holds the Boolean result of the mutation.
        val field = "likeEvent"

        // A successful first attempt returns from inside the try. Control reaches the code after
        // the catch only when the first attempt threw PersistedQueryNotFoundException.
        try {
            val sendFullQuery = getPlatformInfo().sendFullQuery
            return runCatching {
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(hashQuery(query)))
                val request = if (sendFullQuery) {
                    GraphQLRequest(query, variables, extensions)
                } else {
                    GraphQLRequest(null, variables, extensions)
                }
                val response = client.httpClient.post(url) {
                    // The literal string here is the same media type that
                    // ContentType.Application.Json names elsewhere.
                    headers { append(HttpHeaders.Accept, "application/json") }
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                // The field is decoded with Boolean.serializer(). false is a valid result and is
                // returned; only a missing or null field counts as absent.
                val value = body.data?.get(field)?.takeUnless { it is JsonNull }?.let { client.json.decodeFromString(Boolean.serializer(), it.toString()) }
                if (value == null) {
                    if (errors.isNullOrEmpty()) {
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
                // Returned through the Any return type, so callers receive the Boolean as Any.
                value
            }.getOrElse { throw client.mapError(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Any other failure leaves here, so the retry below never runs for it.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }
        }

        // The server does not know the query hash: send the full query along with it
        return runCatching {
            // Retry with the query text always included. A second PersistedQueryNotFoundException
            // is mapped and thrown to the caller.
            if (RequestUtils.isInvalidUrl(url)) {
                throw ApiException(1, Throwable("Invalid url: $url"))
            }
            val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(hashQuery(query)))
            val request = GraphQLRequest(query, variables, extensions)
            val response = client.httpClient.post(url) {
                headers { append(HttpHeaders.Accept, "application/json") }
                contentType(ContentType.Application.Json)
                RequestUtils.configureRequest(this, client.session)
                setBody(request)
            }
            if (!response.status.isSuccess()) {
                throw client.handleErrorResponse(response, request)
            }
            val body = response.body<GraphQLResponse<JsonObject>>()
            val errors = body.errors
            val value = body.data?.get(field)?.takeUnless { it is JsonNull }?.let { client.json.decodeFromString(Boolean.serializer(), it.toString()) }
            if (value == null) {
                if (errors.isNullOrEmpty()) {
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
            value
        }.getOrElse { throw client.mapError(it) }
    }

    /**
     * Sends the given channel IDs with the loveChannels GraphQL operation.
     *
     * @param channelIds List of channel IDs
     * @return the decoded `loveChannels` field of the response
     */
    suspend fun fetchLoveChannels(channelIds: List<String>): Any? {
        // This local settings shadows the ClientConfig property for the rest of the method. It
        // holds the result of getLocalConfig and is used only for graphqlUrl.
        val settings = getLocalConfig()
        val url = settings.graphqlUrl

        val query = ChannelQueries.loveChannelsMutation

        // toJsonElement is called as a function on the whole list and produces the channelIDs
        // variable.
        val variables = mapOf(
            "channelIDs" to toJsonElement(channelIds)
        )

        return try {
            val platformInfo = getPlatformInfo()
            // canPersisted holds sendFullQuery: true includes the query text in the first request,
            // false sends only the hash.
            val canPersisted = platformInfo.sendFullQuery

            runCatching {
                // Here the url test is RequestUtils.isLocalUrl, and the ApiException is built with
                // only a cause.
                if (RequestUtils.isLocalUrl(url)) throw ApiException(cause = Throwable("Invalid url: $url"))

                // The hash comes from query.sha256() rather than QueryHasher.hash.
                val persistedQuery = GraphQLRequestPersistedQuery(sha256Hash = query.sha256())
                val extensions = GraphQLRequestExtensions(persistedQuery)
                val request = GraphQLRequest(
                    query = if (canPersisted) { query } else { null },
                    variables = variables,
                    extensions = extensions
                )

                val response = client.client.post(url) {
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                if (response.status.isSuccess()) {
                    val decoded = response.body<GraphQLResponse<JsonObject>>()

                    // An explicit null loveChannels value is treated like a missing field.
                    val dataJson = decoded.data?.get("loveChannels")?.takeUnless { it is JsonNull }
                    val data = if (dataJson != null) {
                        client.json.decodeFromString(Boolean.serializer(), dataJson.toString())
                    } else {
                        null
                    }

                    // There are three outcomes. No data with errors is a GraphQL failure, no data
                    // without errors is an ApiException carrying the response text, and otherwise
                    // the decoded Boolean is returned.
                    if (data == null && decoded.errors.orEmpty().isNotEmpty()) {
                        client.logRequestError(decoded, url, request)
                        val errors = decoded.errors.orEmpty()
                        // errors was just checked to be non-empty, so find scans it for an entry
                        // whose message is exactly PersistedQueryNotFound.
                        if (errors.isNotEmpty()) {
                            val find = errors.find { (it.message == "PersistedQueryNotFound") }
                            if (find != null) throw PersistedQueryNotFoundException()
                        }
                        throw ApiException(
                            errorType = ErrorType.GRAPHQL,
                            body = client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), decoded)
                        )
                    } else if (data == null && decoded.errors.orEmpty().isEmpty()) {
                        throw ApiException(decoded.toString())
                    }
                    // data is non-null here because both null cases above throw, and false is
                    // returned as a normal result.
                    data
                } else {
                    throw client.handleErrorResponse(response, request)
                }
            }.getOrElse { throw client.mapError(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only the retry signal reaches the second request below.
            if (e !is PersistedQueryNotFoundException) throw e

            // The server does not know the hash: retry with the full query text.
            runCatching {
                // Final attempt, always including the query text. Its mapped failure reaches the
                // caller.
                if (RequestUtils.isLocalUrl(url)) throw ApiException(cause = Throwable("Invalid url: $url"))

                val persistedQuery = GraphQLRequestPersistedQuery(sha256Hash = query.sha256())
                val extensions = GraphQLRequestExtensions(persistedQuery)
                val request = GraphQLRequest(
                    query = query,
                    variables = variables,
                    extensions = extensions
                )
                val response = client.client.post(url) {
                    headers(HeadersConfigurator())
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                // Here a failed status is checked with an early throw before decoding; the outcome
                // matches the if/else of the first attempt.
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val decoded = response.body<GraphQLResponse<JsonObject>>()
                val dataJson = decoded.data?.get("loveChannels")?.takeUnless { it is JsonNull }
                val data = if (dataJson != null) {
                    client.json.decodeFromString(Boolean.serializer(), dataJson.toString())
                } else {
                    null
                }
                if (data == null && decoded.errors.orEmpty().isNotEmpty()) {
                    client.logRequestError(decoded, url, request)
                    val errors = decoded.errors.orEmpty()
                    if (errors.isNotEmpty()) {
                        val find = errors.find { (it.message == "PersistedQueryNotFound") }
                        if (find != null) throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        errorType = ErrorType.GRAPHQL,
                        body = client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), decoded)
                    )
                } else if (data == null && decoded.errors.orEmpty().isEmpty()) {
                    throw ApiException(decoded.toString())
                }
                data
            }.getOrElse { throw client.mapError(it) }
        }
    }

    // Sends the channel heartbeat mutation and reads its boolean result.
    suspend fun sendHeartbeat(id: String): Boolean {
        // Name of the data field whose Boolean value is the method's result.
        val operationName = "sendChannelHeartbeat"
        val url = getLocalConfig().graphqlUrl
        val query = ChannelQueries.sendChannelHeartbeatMutation
        val variables = mapOf(
            "id" to id.toJsonElement(),
        )

        // Performs one attempt; the first request and the retry both go through this local
        // function. Every failure, including the ApiExceptions it throws itself, is mapped through
        // client.mapException.
        suspend fun send(request: GraphQLRequest): Boolean {
            try {
                if (RequestUtils.isLocalUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                val response = client.client.post(url) {
                    // The headers block is empty, so no header is appended here; only the content
                    // type and what RequestUtils.configureRequest adds from client.session are
                    // set.
                    headers { }
                    contentType(ContentType.Application.Json)
                    RequestUtils.configureRequest(this, client.session)
                    setBody(request)
                }
                // A failed status is turned into an exception by the client
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val body = response.body<GraphQLResponse<JsonObject>>()
                // Decoded as a nullable Boolean, so a JSON null yields null and falls into the
                // error branch like a missing field. A true or false value returns from send at
                // once.
                body.data?.get(operationName)?.let {
                    client.settings.decodeFromString(Boolean.serializer().nullable, it.toString())
                }?.let {
                    return it
                } ?: run {
                    // If there are no errors, an ApiException carrying the body's text is thrown.
                    if(body.errors.isNullOrEmpty()){
                        throw ApiException("$body")
                    }
                    client.logRequestError(body, url, request)

                    // forEach throws on the first entry with the retry message. If none matches,
                    // the loop ends and the GraphQL ApiException below is thrown.
                    body.errors?.forEach { error ->
                        if (error.message == "PersistedQueryNotFound") {
                            throw PersistedQueryNotFoundException()
                        }
                    }

                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.settings.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()),body)
                    )
                }
            } catch (e: Throwable) {
                throw client.mapException(e)
            }
        }


        return try {
            // canUsePersisted holds sendFullQuery; true puts the query text in the first request.
            val canUsePersisted: Boolean = getPlatformInfo().sendFullQuery
            val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(query.sha256()))
            val request = when (canUsePersisted) {
                true -> GraphQLRequest(query = query,
                    variables = variables,                     extensions =  extensions)
                false -> GraphQLRequest(query = null, variables = variables,
                    extensions =  extensions)
            }
            // Exceptions from send are already mapped. The catch only tests whether the mapped one
            // is a PersistedQueryNotFoundException.
            send(request)
        } catch (e: Throwable) {
            e.printStackTrace()
            if (e is PersistedQueryNotFoundException) {
                // Retry with the query text and the same hash. Its failures leave the method
                // uncaught.
                send(GraphQLRequest(query, variables, GraphQLRequestExtensions(GraphQLRequestPersistedQuery(query.sha256()))))
            } else {
                throw e
            }
        }
    }

    // Sends the unlike event mutation. When the server reports the persisted query
    // as not found, the request is sent again with the full query.
    suspend fun unlikeEvent(eventId: String): Boolean {
        val serverUrl = getLocalConfig().graphqlUrl
        val gql = ChannelQueries.unlikeEventMutation
        val variables = mapOf(
            "id" to eventId.toJsonElement()
        )

        try {
            // persisted holds sendFullQuery and is passed as sendUnlike's persisted flag, which
            // adds the query text when true.
            val persisted = getPlatformInfo().sendFullQuery
            val result = runCatching {
                // sendUnlike throws raw exceptions. They are captured here and mapped through
                // client.mapException before the catch inspects them.
                sendUnlike(serverUrl, gql, variables, persisted, "unlikeEvent")
            }
            result.exceptionOrNull()?.let { throw client.mapException(it) }
            return result.getOrThrow()
        } catch (notFound: Throwable) {
            notFound.printStackTrace()
            // Any failure other than the retry signal leaves the method here.
            if (notFound !is PersistedQueryNotFoundException) {
                throw notFound
            }
            val result = runCatching {
                // The retry passes true so the query text is included, and its mapped failure is
                // thrown straight out of the catch.
                sendUnlike(serverUrl, gql, variables, true, "unlikeEvent")
            }
            result.exceptionOrNull()?.let { throw client.mapException(it) }
            return result.getOrThrow()
        }

    }

    /**
     * Performs one unlike attempt and reads fieldName as a Boolean. It does not map its own
     * failures; unlikeEvent does that.
     */
    private suspend fun sendUnlike(
        serverUrl: String,
        gql: String,
        variables: Map<String, JsonElement>,
        persisted: Boolean,
        fieldName: String,
    ): Boolean {
        // The url check comes before any request is built, so a rejected url sends nothing.
        if (RequestUtils.isLocalUrl(serverUrl)) {
            throw ApiException(1, Throwable("Invalid url: $serverUrl"))
        }
        // persisted true sends gql together with its hash, and false sends only the hash. Both
        // branches compute the same QueryHasher.hash(gql).
        val payload = if (persisted) {
            val query = QueryHasher.hash(gql)
            GraphQLRequest(
                query = gql,
                variables = variables,
                extensions = GraphQLRequestExtensions(
                    GraphQLRequestPersistedQuery(
                        sha256Hash = query
                    )
                )
            )
        } else {
            GraphQLRequest(
                query = null,
                variables = variables,
                extensions = GraphQLRequestExtensions(
                    GraphQLRequestPersistedQuery(
                        sha256Hash = QueryHasher.hash(gql)
                    )
                )
            )
        }
        val response = client.client.post(serverUrl) {
            headers(HeadersConfigurator(0))
            contentType(ContentType.Application.Json)
            RequestUtils.configureRequest(this, client.session)
            setBody(payload)
        }
        if (!response.status.isSuccess()) {
            throw client.handleErrorResponse(
                response,
                payload
            )
        }
        val body = response.body<GraphQLResponse<JsonObject>>()
        // The elvis run always throws, so after it field is a non-null JsonElement.
        val field = body.data?.get(fieldName)?.takeUnless { it is JsonNull }
            ?: run {
                val errors = body.errors
                if (errors.isNullOrEmpty()) {
                    throw ApiException(body.toString(), 2)
                }
                client.logRequestError(body, serverUrl, payload)
                // One entry with exactly this message marks the retry case for unlikeEvent.
                val hasError = errors.any { error ->
                    error.message == "PersistedQueryNotFound"
                }
                if (hasError) {
                    throw PersistedQueryNotFoundException()
                }
                throw ApiException(
                    ErrorType.GRAPHQL,
                    client.settings.encodeToString(
                        GraphQLResponse.serializer(JsonObject.serializer()),
                        body
                    )
                )
            }
        // The final decode is outside any try. A value that is not a Boolean makes
        // decodeFromString throw, and unlikeEvent maps that exception.
        return client.settings.decodeFromString(Boolean.serializer(), field.toString())
    }

    // Holds the unloveChannels call: it sends the mutation for the given channel ids,
    // reads the GraphQL response, and maps any failure to an exception.
    suspend fun unloveChannels(channelIds: List<String>): Boolean {
        val url = getLocalConfig().graphqlUrl
        val query = ChannelQueries.unloveChannelsMutation
        // channelIds becomes the channelIDs variable through its toJsonElement extension.
        val variables = mapOf("channelIDs" to channelIds.toJsonElement())
        val dataKey = "unloveChannels"
        return try {
            // sendQueryText holds sendFullQuery and affects only the first request.
            val sendQueryText = getPlatformInfo().sendFullQuery
            runCatching {
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: $url"))
                }
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                // Persisted query: the query text goes along only when enabled, otherwise just its hash.
                val request =
                    if (sendQueryText) {
                        GraphQLRequest(query, variables, extensions)
                    } else {
                        GraphQLRequest(null, variables, extensions)
                    }
                val response =
                    client.httpClient.post(url) {
                        headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                        contentType(ContentType.Application.Json)
                        RequestUtils.configureRequest(this, client.session)
                        setBody(request)
                    }
                // The success branch decodes; any other status goes to handleErrorResponse in the
                // else.
                if (response.status.isSuccess()) {
                    val body = response.body<GraphQLResponse<JsonObject>>()
                    val errors = body.errors
                    val data =
                        body.data?.get(dataKey)?.takeUnless { it is JsonNull }?.let {
                            client.json.decodeFromString(Boolean.serializer(), it.toString())
                        }
                    // Missing data with no errors gives code 2. With errors, they are logged
                    // through logGraphQlErrors and then classified.
                    if (data == null) {
                        if (errors.isNullOrEmpty()) {
                            throw ApiException(body.toString(), 2)
                        }
                        client.logGraphQlErrors(body, url, request)
                        if (errors.any { it.message == "PersistedQueryNotFound" }) {
                            throw PersistedQueryNotFoundException()
                        }
                        throw ApiException(
                            ErrorType.GRAPHQL,
                            client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body),
                        )
                    }
                    data
                } else {
                    throw client.handleErrorResponse(response, request)
                }
            }.getOrElse { throw client.mapException(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Only the retry signal leads to the second request.
            if (e !is PersistedQueryNotFoundException) {
                throw e
            }
            // The server does not know the hash: send again with the full query text.
            runCatching {
                // Final attempt, always sending the query text. A second
                // PersistedQueryNotFoundException is mapped and thrown.
                if (RequestUtils.isInvalidUrl(url)) {
                    throw ApiException(1, Throwable("Invalid url: " + url))
                }
                val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(queryHash(query)))
                val request = GraphQLRequest(query, variables, extensions)
                val response =
                    client.httpClient.post(url) {
                        headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                        contentType(ContentType.Application.Json)
                        RequestUtils.configureRequest(this, client.session)
                        setBody(request)
                    }
                if (!response.status.isSuccess()) {
                    throw client.handleErrorResponse(response, request)
                }
                val body = response.body<GraphQLResponse<JsonObject>>()
                val errors = body.errors
                val data =
                    body.data?.get(dataKey)?.takeUnless { it is JsonNull }?.let {
                        client.json.decodeFromString(Boolean.serializer(), it.toString())
                    }
                if (data == null) {
                    if (errors.isNullOrEmpty()) {
                        throw ApiException(body.toString(), 2)
                    }
                    client.logGraphQlErrors(body, url, request)
                    if (errors.any { it.message == "PersistedQueryNotFound" }) {
                        throw PersistedQueryNotFoundException()
                    }
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.json.encodeToString(GraphQLResponse.serializer(JsonObject.serializer()), body),
                    )
                }
                data
            }.getOrElse { throw client.mapException(it) }
        }
    }

    /**
     * Asks the server whether K+ access is still valid. A valid answer stores the time taken at
     * the start of the call. Otherwise the stored time is cleared and an AccessDeniedException is
     * thrown, naming the current devices when the server returns any. The outer catch swallows
     * every other failure, including network and GraphQL errors, and the method returns normally.
     */
    suspend fun validateKplusAccess() {
        try {
            // Taken before the request, so the saved time marks when validation began. This uses
            // java.time.Clock in epoch milliseconds, and loadChannel compares against kotlinx
            // Clock in epoch milliseconds.
            val startTime = java.time.Clock.systemUTC().instant().toEpochMilli()
            val apiUrl = getLocalConfig().graphqlUrl
            // The mutation comes from DeviceQueries and is sent with an empty variables map.
            val query = DeviceQueries.validateKplusMutation

            val validateKplusResponse = try {
                // sendQuery holds sendFullQuery and affects only the first request.
                val sendQuery = getPlatformInfo().sendFullQuery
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
                        RequestUtils.configureRequest(this, client.requestConfig)
                        setBody(request)
                    }
                    if (!response.status.isSuccess()) {
                        throw client.handleErrorResponse(response, request)
                    }
                    val body = response.body<GraphQLResponse<JsonObject>>()
                    val errors = body.errors
                    // A present, non-null validateKplus field is decoded into
                    // ValidateKPlusResponse. Otherwise the errors decide which exception is
                    // thrown.
                    body.data?.get("validateKplus")?.takeUnless { it is JsonNull }?.let { element ->
                        client.json.decodeFromString(ValidateKPlusResponse.serializer(), element.toString())
                    } ?: run {
                        // The order here differs from the other methods, but the outcome matches.
                        // Errors are logged, then either the retry signal or a GRAPHQL
                        // ApiException is thrown, and no errors falls through to code 2.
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
                // Only the retry signal continues to the second request. Any other failure goes to
                // the outer catch, which drops it.
                if (e !is PersistedQueryNotFoundException) {
                    throw e
                }
                // The server does not know the persisted query yet, so retry with the full query text
                runCatching {
                    // Final attempt with the query text. Its failure also ends in the outer catch.
                    if (RequestUtils.isInvalidUrl(apiUrl)) {
                        throw ApiException(1, Throwable("Invalid url: $apiUrl"))
                    }
                    val extensions = GraphQLRequestExtensions(GraphQLRequestPersistedQuery(QueryHasher.hash(query)))
                    val request = GraphQLRequest(query, emptyMap(), extensions)
                    val response = client.httpClient.post(apiUrl) {
                        headers { append(HttpHeaders.Accept, ContentType.Application.Json.toString()) }
                        contentType(ContentType.Application.Json)
                        RequestUtils.configureRequest(this, client.requestConfig)
                        setBody(request)
                    }
                    if (!response.status.isSuccess()) {
                        throw client.handleErrorResponse(response, request)
                    }
                    val body = response.body<GraphQLResponse<JsonObject>>()
                    val errors = body.errors
                    body.data?.get("validateKplus")?.takeUnless { it is JsonNull }?.let { element ->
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

            // Only reached when one of the two attempts returned a response.
            val isValid = validateKplusResponse.isValid
            if (isValid) {
                // The return keeps the valid case away from the clearing and the denial below.
                settings.saveKplusValidationTime(startTime)
                return
            }
            // The stored time is cleared before any denial is thrown.
            settings.saveKplusValidationTime(null)

            val currentDevices = validateKplusResponse.currentDevices
            // A non-empty device list gives a message that joins each device's name with ", "
            // after a fixed prefix. A null or empty list falls through to the generic message.
            if (!currentDevices.isNullOrEmpty()) {
                val message = "Vui lòng xem kênh K+ trên thiết bị đã đăng ký: " +
                    currentDevices.joinToString(", ") { device -> device.name }

                throw AccessDeniedException(message)
            }
            throw AccessDeniedException("Tài khoản của bạn tạm thời không thể truy cập vào các kênh K+")
        } catch (e: Throwable) {
            // Only access denials reach the caller; other failures are ignored
            if (e is AccessDeniedException) {
                // The AccessDeniedException thrown above is caught here too, so this rethrow is
                // what lets it reach loadChannel.
                throw e
            }
        }
    }
}
