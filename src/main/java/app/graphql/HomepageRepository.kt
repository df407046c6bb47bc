/*
 * Fetches homepage data over GraphQL: the contents of one homepage block, the paged list of blocks
 * for a menu, and the smart-TV side navigation slots. Each fetch builds a variables map from local
 * config and platform info, POSTs it through sendRequest, reads the response as raw JSON and pulls
 * out one named field. That field is then decoded into a typed model with the client's
 * serialization settings. The first attempt may send only a persisted-query hash. If the server
 * answers PersistedQueryNotFound, the same variables are sent again with the full query text.
 * Non-success HTTP statuses, missing data and GraphQL errors all become exceptions passed through
 * the client's mapException.
 */
package app.graphql

import app.content.BlockType
import app.content.DeviceType
import app.content.ImageName
import app.model.HomePageBlockContentPaginationResponse
import app.model.HomePageBlockPaginationResponse
import app.network.ApiClient2
import app.network.RequestUtils
import app.graphql.request.GraphQLRequest
import app.graphql.request.GraphQLRequestExtensions
import app.graphql.request.GraphQLRequestPersistedQuery
import app.util2.getBannerPlacements
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.client.call.body
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import app.network.ApiException
import app.network.ErrorType
import app.network.PersistedQueryNotFoundException
import app.graphql.models.GraphQLResponse
import app.config5.HomepageQueries
import app.network.HeadersConfigurator
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatform
import com.draribex.plugin.adapters.base.getPlatformInfo

/**
 * Holds no state besides the injected client, whose HTTP client, session, serialization settings
 * and error helpers every method uses; nothing is cached between calls.
 */
class HomepageRepository(val client: ApiClient2) {
    /**
     * Returns one page of a block's contents. A null category or imageName becomes JSON null,
     * because JsonPrimitive of a null string yields JsonNull, so the server sees the key with a
     * null value rather than no key.
     */
    suspend fun fetchHomepageBlockContents(
        blockId: String,
        category: String?,
        imageName: ImageName?,
        pageSize: Int
    ): HomePageBlockContentPaginationResponse {
        // Config and platform info are read on every call, so a changed GraphQL URL or platform
        // takes effect on the next fetch.
        val url = getLocalConfig().graphqlUrl
        val clientType = getPlatform()
        val platformInfo = getPlatformInfo()
        // Device type derived from the operating system's ordinal
        val deviceType = when (platformInfo.platform.ordinal) {
            // Any ordinal not listed here falls through to PHONE; the result is used only for
            // getBannerPlacements below.
            2, 4, 5, 6, 7 -> DeviceType.TV
            8 -> DeviceType.IPAD
            9 -> DeviceType.TABLET
            else -> DeviceType.PHONE
        }

        // Built once and reused by the retry, so both attempts send identical variables. Two image
        // names are fixed strings, while the banner placements follow the device type; for
        // example, ordinal 8 gives IPAD and so getBannerPlacements(IPAD).
        val variablesMap = mapOf<String, JsonElement>(
            "blockID" to JsonPrimitive(blockId),
            "category" to JsonPrimitive(category),
            "clientType" to JsonPrimitive(clientType.name),
            "screenScale" to JsonPrimitive(platformInfo.screenScale.name),
            "imageNameStudioProfile" to JsonPrimitive("STUDIO_PROFILE"),
            "imageNameChannelLive" to JsonPrimitive("THUMBNAIL_BIG"),
            "imageNameHomePageBlockContent" to JsonPrimitive(imageName?.name),
            "imageNameHomePageBlockContents" to JsonPrimitive(getBannerPlacements(deviceType)),
            "pageSize" to JsonPrimitive(pageSize)
        )

        // The try covers the whole first attempt; whatever is rethrown after mapException lands in
        // the catch below.
        return try {
            val query = HomepageQueries.homepageBlockContentsByBlockIdQuery
            // When sendFullQuery is false, the first request carries only the persisted-query
            // extension built from QueryHasher.hash(query). The retry always sends the full text.
            val sendFullQuery = getPlatformInfo().sendFullQuery
            // runCatching collects every failure of this attempt, including the local-URL check in
            // sendRequest and decoding errors, so all of them pass through client.mapException
            // before reaching the catch.
            runCatching {
                // The hash is recomputed from the same query string for each request, so the first
                // attempt and the retry carry the same persisted-query hash.
                val request = GraphQLRequest(
                    if (sendFullQuery) query else null,
                    variablesMap,
                    extensions = GraphQLRequestExtensions(
                        persistedQuery = GraphQLRequestPersistedQuery(
                            QueryHasher.hash(
                                query
                            )
                        )
                    )
                )
                val res = sendRequest(url, request)
                // A non-2xx status is turned into an exception by the client before the body is
                // read, so the GraphQL error handling below only sees successful HTTP responses.
                if (!res.status.isSuccess()) throw client.handleErrorResponse(res, request)
                // The payload is kept as a raw JsonObject, so only the one named field has to
                // match the typed model and other fields in data are ignored.
                val gqlRes = res.call.body<GraphQLResponse<JsonObject>>()
                // If data is present but this field is missing or JSON null, the error branch runs.
                gqlRes.data?.get("homepageBlockContentsByBlockID")?.takeUnless { it is JsonNull }?.let {
                    // The field is re-serialized to a string and decoded with the client's own
                    // settings; a decoding failure thrown here is mapped like any other failure of
                    // this attempt.
                    client.settings.decodeFromString(
                        HomePageBlockContentPaginationResponse.serializer(),
                        it.toString()
                    )
                } ?: run {
                    // With no usable field and no errors, the whole response text becomes the
                    // exception message and nothing is logged.
                    if (gqlRes.errors.isNullOrEmpty()) throw ApiException(gqlRes.toString())
                    // Logging happens before the persisted-query check, so a hash miss is logged
                    // even though it leads to a retry.
                    client.logRequestError(gqlRes, url, request)
                    // The match is on the exact message text; any other wording falls through to
                    // the generic GRAPHQL error below, which does not lead to a retry.
                    if (gqlRes.errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                    // The full response, errors included, is re-encoded as JSON into the exception
                    // message for the caller.
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.settings.encodeToString(
                            GraphQLResponse.serializer(
                                JsonObject.serializer()
                            ), gqlRes
                        )
                    )
                }
            }.getOrElse { throw client.mapException(it) }
        } catch (e: Throwable) {
            // Every failure of the first attempt is printed, including those rethrown just below.
            e.printStackTrace()
            // A retry happens only if the exception that came out of mapException is still a
            // PersistedQueryNotFoundException; all other failures propagate unchanged.
            if (e !is PersistedQueryNotFoundException) throw e
            // The server does not know the persisted query hash: resend with the full query text
            runCatching {
                val query = HomepageQueries.homepageBlockContentsByBlockIdQuery
                // Unlike the first attempt, the query text is always present here, together with
                // the hash. A second PersistedQueryNotFound, or any other failure in this block,
                // is mapped and thrown to the caller with no further retry.
                val request = GraphQLRequest(
                    query,
                    variablesMap,
                    extensions = GraphQLRequestExtensions(
                        persistedQuery = GraphQLRequestPersistedQuery(
                            QueryHasher.hash(
                                query
                            )
                        )
                    )
                )
                val res = sendRequest(url, request)
                if (!res.status.isSuccess()) throw client.handleErrorResponse(res, request)
                val gqlRes = res.call.body<GraphQLResponse<JsonObject>>()
                // Same extraction as the first attempt: a missing or null field, together with
                // errors, raises an ApiException.
                gqlRes.data?.get("homepageBlockContentsByBlockID")?.takeUnless { it is JsonNull }?.let {
                    client.settings.decodeFromString(
                        HomePageBlockContentPaginationResponse.serializer(),
                        it.toString()
                    )
                } ?: run {
                    if (gqlRes.errors.isNullOrEmpty()) throw ApiException(gqlRes.toString())
                    client.logRequestError(gqlRes, url, request)
                    if (gqlRes.errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.settings.encodeToString(
                            GraphQLResponse.serializer(
                                JsonObject.serializer()
                            ), gqlRes
                        )
                    )
                }
            }.getOrElse { throw client.mapException(it) }
        }
    }

    /**
     * Returns one page of homepage blocks for a menu, continuing from cursor. The request and
     * retry flow matches fetchHomepageBlockContents; only the query, the variables and the final
     * filtering differ.
     */
    suspend fun fetchHomepageBlocks(
        menuId: String,
        blocksPageSize: Int,
        contentsPageSize: Int,
        cursor: String
    ): HomePageBlockPaginationResponse {
        val url = getLocalConfig().graphqlUrl
        val clientType = getPlatform()
        val platformInfo = getPlatformInfo()
        // Device type derived from the operating system's ordinal
        val deviceType = when (platformInfo.platform.ordinal) {
            2, 4, 5, 6, 7 -> DeviceType.TV
            8 -> DeviceType.IPAD
            9 -> DeviceType.TABLET
            else -> DeviceType.PHONE
        }
        // imageNameHomePageBlockContent is always sent as JSON null here. cursor is non-null and
        // is always sent as a string value.
        val inputMap = mapOf<String, JsonElement>(
            "menuID" to JsonPrimitive(menuId),
            "clientType" to JsonPrimitive(clientType.name),
            "screenScale" to JsonPrimitive(platformInfo.screenScale.name),
            "imageNameStudioProfile" to JsonPrimitive("STUDIO_PROFILE"),
            "imageNameChannelLive" to JsonPrimitive("THUMBNAIL_BIG"),
            "imageNameHomePageBlockContent" to JsonNull,
            "imageNameHomePageBlockContents" to JsonPrimitive(getBannerPlacements(deviceType)),
            "blocksPageSize" to JsonPrimitive(blocksPageSize),
            "contentsPageSize" to JsonPrimitive(contentsPageSize),
            "cursor" to JsonPrimitive(cursor)
        )

        // The try/catch expression yields the decoded page from whichever attempt succeeded, and
        // the let below post-processes that result.
        return try {
            val query = HomepageQueries.homepageBlocksQuery
            val sendFullQuery = getPlatformInfo().sendFullQuery
            runCatching {
                val request = GraphQLRequest(
                    if (sendFullQuery) query else null,
                    inputMap,
                    extensions = GraphQLRequestExtensions(
                        persistedQuery = GraphQLRequestPersistedQuery(
                            QueryHasher.hash(
                                query
                            )
                        )
                    )
                )
                val res = sendRequest(url, request)
                if (!res.status.isSuccess()) throw client.handleErrorResponse(res, request)
                val gqlRes = res.call.body<GraphQLResponse<JsonObject>>()
                // Only the homepageBlocks field is decoded. If it is absent or null, the error
                // branch decides between a retry signal and a GraphQL error.
                gqlRes.data?.get("homepageBlocks")?.takeUnless { it is JsonNull }?.let {
                    client.settings.decodeFromString(HomePageBlockPaginationResponse.serializer(), it.toString())
                } ?: run {
                    if (gqlRes.errors.isNullOrEmpty()) throw ApiException(gqlRes.toString())
                    client.logRequestError(gqlRes, url, request)
                    if (gqlRes.errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.settings.encodeToString(
                            GraphQLResponse.serializer(
                                JsonObject.serializer()
                            ), gqlRes
                        )
                    )
                }
            }.getOrElse { throw client.mapException(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            // As in fetchHomepageBlockContents, only a hash miss leads to the full-query resend
            // below.
            if (e !is PersistedQueryNotFoundException) throw e
            // The server does not know the persisted query hash: resend with the full query text
            runCatching {
                // The same query constant as the first attempt is used, so the hash sent alongside
                // the text is unchanged.
                val query = HomepageQueries.homepageBlocksQuery
                val request = GraphQLRequest(
                    query,
                    inputMap,
                    extensions = GraphQLRequestExtensions(
                        persistedQuery = GraphQLRequestPersistedQuery(
                            QueryHasher.hash(
                                query
                            )
                        )
                    )
                )
                val res = sendRequest(url, request)
                if (!res.status.isSuccess()) throw client.handleErrorResponse(res, request)
                val gqlRes = res.call.body<GraphQLResponse<JsonObject>>()
                gqlRes.data?.get("homepageBlocks")?.takeUnless { it is JsonNull }?.let {
                    client.settings.decodeFromString(HomePageBlockPaginationResponse.serializer(), it.toString())
                } ?: run {
                    if (gqlRes.errors.isNullOrEmpty()) throw ApiException(gqlRes.toString())
                    client.logRequestError(gqlRes, url, request)
                    if (gqlRes.errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                    throw ApiException(
                        ErrorType.GRAPHQL,
                        client.settings.encodeToString(
                            GraphQLResponse.serializer(
                                JsonObject.serializer()
                            ), gqlRes
                        )
                    )
                }
            }.getOrElse { throw client.mapException(it) }
        }.let {
            // Blocks of type NONE are dropped after decoding, on both the first-attempt and retry
            // paths. For example, three blocks of which one has type NONE come back as two, in
            // their original order, and copy keeps every other field of the response.
            it.copy(blocks = it.blocks.filter { block -> block.type != BlockType.NONE })
        }
    }

    /**
     * Returns the side navigation slots and sends no variables. The query text is built inline,
     * and the result is unwrapped from SmartTvSideNavSlotsResponse to its slots list.
     */
    suspend fun fetchSmartTvSideNavSlots(): List<SmartTvSideNavSlot> {
        val url = getLocalConfig().graphqlUrl
        // trimIndent strips the common indentation before hashing, so any change to the text or
        // its inner whitespace changes the persisted-query hash the server must know.
        val query = """
    query SmartTVSideNavSlots {
        smartTVSideNavSlots {
            slots{
                icon
                title
                menuID
                pageName
            }
        }
    }
    """.trimIndent()

        // Same two-step flow as the other fetches: hash-only first when sendFullQuery is false,
        // then the full query on PersistedQueryNotFound.
        return try {
            val sendFullQuery = getPlatformInfo().sendFullQuery
            runCatching {
                // An empty variables map is sent on both attempts.
                val request = GraphQLRequest(
                    if (sendFullQuery) query else null,
                    emptyMap(),
                    extensions = GraphQLRequestExtensions(
                        persistedQuery = GraphQLRequestPersistedQuery(QueryHasher.hash(query))
                    )
                )
                val res = sendRequest(url, request)
                if (!res.status.isSuccess()) throw client.handleErrorResponse(res, request)
                val gqlRes = res.call.body<GraphQLResponse<JsonObject>>()
                // A present smartTVSideNavSlots field is decoded as a whole; its slots list is
                // taken only after the try/catch.
                gqlRes.data?.get("smartTVSideNavSlots")?.takeUnless { it is JsonNull }
                    ?.let { client.settings.decodeFromString(SmartTvSideNavSlotsResponse.serializer(), it.toString()) }
                    ?: run {
                        if (gqlRes.errors.isNullOrEmpty()) throw ApiException(gqlRes.toString())
                        client.logRequestError(gqlRes, url, request)
                        if (gqlRes.errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        throw ApiException(
                            ErrorType.GRAPHQL,
                            client.settings.encodeToString(
                                GraphQLResponse.serializer(
                                    JsonObject.serializer()
                                ), gqlRes
                            )
                        )
                    }
            }.getOrElse { throw client.mapException(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
            if (e !is PersistedQueryNotFoundException) throw e
            // The server does not know the persisted query hash: resend with the full query text
            runCatching {
                // The retry reuses the same inline query string, so its hash matches the first
                // attempt.
                val request = GraphQLRequest(
                    query,
                    emptyMap(),
                    extensions = GraphQLRequestExtensions(
                        persistedQuery = GraphQLRequestPersistedQuery(QueryHasher.hash(query))
                    )
                )
                val res = sendRequest(url, request)
                if (!res.status.isSuccess()) throw client.handleErrorResponse(res, request)
                val gqlRes = res.call.body<GraphQLResponse<JsonObject>>()
                gqlRes.data?.get("smartTVSideNavSlots")?.takeUnless { it is JsonNull }
                    ?.let { client.settings.decodeFromString(SmartTvSideNavSlotsResponse.serializer(), it.toString()) }
                    ?: run {
                        if (gqlRes.errors.isNullOrEmpty()) throw ApiException(gqlRes.toString())
                        client.logRequestError(gqlRes, url, request)
                        if (gqlRes.errors.any { it.message == "PersistedQueryNotFound" }) throw PersistedQueryNotFoundException()
                        throw ApiException(
                            ErrorType.GRAPHQL,
                            client.settings.encodeToString(
                                GraphQLResponse.serializer(
                                    JsonObject.serializer()
                                ), gqlRes
                            )
                        )
                    }
            }.getOrElse { throw client.mapException(it) }
        }.slots
    }

    /**
     * Builds and runs one POST with a JSON content type against url. It returns the response
     * whatever its status and leaves the status check to the callers.
     */
    private suspend fun sendRequest(url: String, body: GraphQLRequest): HttpResponse {
        // URLs that RequestUtils classifies as local are rejected before any network call. The
        // ApiException is thrown inside the caller's runCatching, so it goes through mapException
        // like any other failure.
        if (RequestUtils.isLocalUrl(url)) throw ApiException(cause = Throwable("Invalid url: $url"))
        return client.client.prepareRequest {
            url(url)
            headers { }
            contentType(ContentType.Application.Json)
            // The client's session is passed to RequestUtils to configure this builder. The body
            // and the POST method are set after this call.
            RequestUtils.configureRequest(this, client.session)
            setBody(body)
            method = HttpMethod.Post
        }.execute()
    }
}
