/*
 * Drives sign-in against an identity server's native-app authorize endpoint and its OpenID Connect
 * token, device and logout endpoints, and keeps the resulting tokens. Each network call builds a
 * form-urlencoded POST by hand, checks the URL, applies the client's request config, executes it,
 * and passes any failure through client.mapError, so callers only ever see mapped errors. The step
 * methods checkPasscode, authenticate, signIn and requestOtp all go through authorize, and some
 * read the server's nextStep from a GenericErrorResult to turn certain refusals into results that
 * say what to supply next. Tokens are the shared state: exchangeToken and pollDeviceVerification
 * clear the session's bearer token and save new tokens in tokenStore, logout empties them and the
 * session caches, and getAccountType reads the stored access token.
 */
package app.graphql

import app.cache.SessionCaches
import app.content.AuthAction
import app.content.MigrationSource
import app.content.UserType
import app.auth.NextStep
import app.network.ApiException
import app.network.GenericErrorResult
import app.model.AuthorizeResult
import app.model.OtpChannel
import app.model.SetPasscodeResult
import app.model.VerifyOtpResult
import app.model.response.AuthorizationChallengeResult
import app.model.response.DeviceCodeResponse
import app.model.response.DeviceVerifyResponse
import app.model.response.ExchangeTokenResponse
import app.network.ApiClient
import app.network.ApiClient2
import app.network.RequestUtils
import app.dorleza.request.AuthorizationChallengeRequest
import app.dorleza.request.ExchangeTokenRequest
import app.config.ClientConfig
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.util.appendIfNameAbsent
import com.draribex.plugin.adapters.base.getLocalConfig
import com.draribex.plugin.adapters.base.getPlatformInfo
import com.draribex.plugin.core.identityApiUrl

/**
 * client supplies the HTTP client, request config, error mapping and the generic request used by
 * logout; session only has its bearer token cleared here; tokenStore holds the access token,
 * refresh token, user info and user id that this class writes and reads.
 */
class AuthRemoteDataSource(
    private val client: ApiClient,
    private val session: ApiClient2,
    private val tokenStore: ClientConfig,
) : DrmTodayClient {

    /**
     * Returns the authorization code when the OTP is accepted. A refusal whose nextStep is
     * PASSCODE_REQUIRED is returned as a result instead: for example a refusal with message "s2"
     * gives VerifyOtpResult(deviceSession = "s2", nextStep = PASSCODE_REQUIRED), so the server's
     * message becomes the session id for the next call.
     */
    suspend fun checkPasscode(
        otp: String,
        deviceSession: String
    ): VerifyOtpResult {
        val clientId = getLocalConfig().authClientId
        val request = AuthorizationChallengeRequest(
            clientId = clientId,
            otp = otp,
            deviceSession = deviceSession,
        )

        try {
            val authorizationCode = authorize(request).authorizationCode
            return VerifyOtpResult(
                authorizationCode = authorizationCode
            )
        } catch (ex: Throwable) {
            // An error that is not a GenericErrorResult gives null here, so the when below reaches
            // else and rethrows it.
            val errorResult = ex as? GenericErrorResult
            val errorResponse = errorResult?.errorResponse
            when (errorResponse?.nextStep) {
                NextStep.PASSCODE_REQUIRED -> {
                    return VerifyOtpResult(
                        deviceSession = errorResponse?.message,
                        nextStep = errorResponse?.nextStep
                    )
                }

                else -> {
                    throw ex
                }
            }
        }
    }

    /**
     * Has no catch, so every refusal from authorize, whatever its nextStep, reaches the caller as
     * an exception.
     */
    suspend fun authenticate(
        socialToken: String,
        deviceSession: String
    ): SetPasscodeResult {
        val clientId = getLocalConfig().authClientId
        val request = AuthorizationChallengeRequest(
            clientId = clientId,
            socialToken = socialToken,
            deviceSession = deviceSession,
        )

        val challengeResult = authorize(request)
        val sessionNote = challengeResult.sessionNote
        // The flag is true only when a session note exists and its migrationSource is NORSATO_ON;
        // a missing note compares null with the enum and gives false.
        return SetPasscodeResult(
            authorizationCode = challengeResult.authorizationCode,
            isCreatePasswordForPartnerOnUser = (sessionNote?.migrationSource == MigrationSource.NORSATO_ON)
        )
    }

    /**
     * Sends the full authorization request with a PKCE challenge. With method "S256" the challenge
     * must be the SHA-256, base64url form of the verifier that exchangeToken later sends as
     * code_verifier. Null optional arguments are left out of the form by authorize.
     */
    suspend fun signIn(
        phoneNumber: String,
        passcode: String,
        codeChallenge: String,
        action: AuthAction? = null,
        restorationApproval: Boolean? = null,
        socialToken: String? = null,
        deviceSession: String? = null,
        attestationToken: String? = null,
    ): AuthorizeResult {
        val clientId = getLocalConfig().authClientId
        val request = AuthorizationChallengeRequest(
            action = action,
            phoneNumber = phoneNumber,
            clientId = clientId,
            codeChallenge = codeChallenge,
            codeChallengeMethod = "S256",
            scope = "openid profile",
            socialToken = socialToken,
            passcode = passcode,
            deviceSession = deviceSession,
            restorationApproval = restorationApproval,
            attestationToken = attestationToken,
        )
        return try {
            val challengeResult = authorize(request)
            val sessionNote = challengeResult.sessionNote
            AuthorizeResult(
                authorizationCode = challengeResult.authorizationCode,
                isNewUser = sessionNote?.isNewUser,
                isCreatePasswordForNorsaToOnUser = sessionNote?.migrationSource == MigrationSource.NORSATO_ON
            )
        } catch (error: Throwable) {
            val errorResult = error as? GenericErrorResult
            val errorResponse = errorResult?.errorResponse
            // Only these six steps are turned into a normal result carrying nextStep. Any other
            // step, a missing error response, or an error that is not a GenericErrorResult is
            // rethrown, because null nextStep is not in the list.
            if (errorResponse?.nextStep in listOf(
                    NextStep.OTP_REQUIRED,
                    NextStep.OTP_CHANNEL_REQUIRED,
                    NextStep.PASSCODE_REQUIRED,
                    NextStep.PHONE_REQUIRED,
                    NextStep.RESTORATION_APPROVAL_REQUIRED,
                    NextStep.PASSCODE_RETRY_EXCEEDED
                )
            ) {
                AuthorizeResult(
                    deviceSession = if (errorResponse != null && errorResponse.nextStep != NextStep.PASSCODE_RETRY_EXCEEDED) {
                        errorResponse.message ?: ""
                    } else {
                        ""
                    },
                    isNewUser = errorResponse?.sessionNote?.isNewUser,
                    isCreatePasswordForNorsaToOnUser = errorResponse?.sessionNote?.migrationSource == MigrationSource.NORSATO_ON,
                    deletionDate = errorResponse?.sessionNote?.deletionDate,
                    nextStep = errorResponse?.nextStep
                )
            } else {
                throw error
            }
        }
    }

    /**
     * Asks authorize to send an OTP over the given channel. The server is expected to refuse with
     * nextStep OTP_REQUIRED; that refusal is swallowed, so a normal return means either that
     * refusal or a successful response, whose body is discarded.
     */
    suspend fun requestOtp(
        deviceSession: String,
        otpChannel: OtpChannel
    ) {
        val clientId = getLocalConfig().authClientId
        val request = AuthorizationChallengeRequest(
            clientId = clientId,
            otpChannel = otpChannel,
            deviceSession = deviceSession,
        )

        try {
            authorize(request)
        } catch (ex: Throwable) {
            val errorResult = ex as? GenericErrorResult
            when (errorResult?.errorResponse?.nextStep) {
                NextStep.OTP_REQUIRED -> {}
                else -> throw ex
            }
        }
    }

    /**
     * Posts to the token endpoint and, only after a successful parse, replaces the stored tokens.
     * If the request or parsing fails, the exception is thrown before the bearer token is cleared,
     * so the stored tokens stay as they were.
     */
    suspend fun exchangeToken(request: ExchangeTokenRequest): ExchangeTokenResponse {
        val context = "${identityApiUrl()}/protocol/openid-connect/token"
        val builder = HttpRequestBuilder()
        builder.url(context)
        builder.method = HttpMethod.Post
        builder.contentType(ContentType.Application.FormUrlEncoded)
        builder.setBody(
            FormDataContent(
                Parameters.build {
                    append("grant_type", request.grantType)
                    append("code_verifier", request.codeVerifier)
                    append("client_id", request.clientId)
                    // code is sent only when an authorization code is set and refresh_token only
                    // when a refresh token is set, so the same method serves both an
                    // authorization-code exchange and a refresh, with grantType choosing which.
                    request.authorizationCode?.let { append("code", request.authorizationCode) }
                    request.refreshToken?.let { append("refresh_token", it) }
                }
            )
        )
        val result = try {
            // This ApiException is thrown inside the try, so it also passes through mapError like
            // a network failure.
            if (RequestUtils.isInvalidUrl(builder.url.buildString())) {
                throw ApiException(1, Throwable("Invalid url: ${builder.url.buildString()}"))
            }
            // contentType above already set Content-Type to form-urlencoded, so this append finds
            // the name present and leaves the form type in place.
            if (builder.method != HttpMethod.Get) {
                builder.headers.appendIfNameAbsent(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            }
            // Config is applied after the headers are set and before the request is built into a
            // statement.
            RequestUtils.applyConfig(builder, client.requestConfig)
            val response = HttpStatement(builder, client.httpClient).execute()
            if (!response.status.isSuccess()) {
                // The error built from the failed response is thrown inside the try, so the catch
                // hands it to mapError as well; that mapped error is what the step methods test
                // for GenericErrorResult.
                throw client.handleErrorResponse(response, builder.body)
            }
            response.call.body<ExchangeTokenResponse>()
        } catch (error: Throwable) {
            error.printStackTrace()
            throw client.mapError(error)
        }
        // Reached only after a successful response, and the bearer token is cleared before the new
        // access token is saved.
        session.clearBearerToken()
        tokenStore.saveAccessToken(result.accessToken)
        // A response without a refresh token keeps the refresh token sent in the request, or stores "" when none was sent.
        tokenStore.saveRefreshToken(result.refreshToken ?: request.refreshToken ?: "")
        return result
    }

    /**
     * Shared by every sign-in step method. response_type, client_id and ask_for_otp_channel are
     * always sent; each other field is appended only when non-null, so one request type describes
     * an OTP check, a social-token check, a full sign-in or an OTP request depending on which
     * fields are set.
     */
    suspend fun authorize(request: AuthorizationChallengeRequest): AuthorizationChallengeResult {
        val context = "${identityApiUrl()}/first-party-native-app/authorize"
        val builder = HttpRequestBuilder()
        builder.url(context)
        builder.method = HttpMethod.Post
        builder.contentType(ContentType.Application.FormUrlEncoded)
        builder.setBody(
            FormDataContent(
                Parameters.build {
                    append("response_type", request.responseType)
                    // The action goes out as its enum constant name in lower case, while
                    // otp_channel below is sent upper-cased.
                    request.action?.let { append("action", it.name.lowercase()) }
                    request.phoneNumber?.let { append("phone_number", it) }
                    append("client_id", request.clientId)
                    request.codeChallenge?.let { append("code_challenge", it) }
                    request.codeChallengeMethod?.let { append("code_challenge_method", it) }
                    request.scope?.let { append("scope", it) }
                    request.otp?.let { append("otp", it) }
                    request.otpChannel?.let { append("otp_channel", it.name.uppercase()) }
                    request.passcode?.let { append("passcode", it) }
                    // The device session is sent under the form name session_id.
                    request.deviceSession?.let { append("session_id", it) }
                    request.socialToken?.let { append("social_token", it) }
                    request.restorationApproval?.let {
                        append(
                            "restoration_approval",
                            request.restorationApproval.toString()
                        )
                    }
                    append("ask_for_otp_channel", request.askForOtpChannel.toString())
                    request.attestationToken?.let { append("attestation_token", it) }
                }
            )
        )
        try {
            if (RequestUtils.isInvalidUrl(builder.url.buildString())) {
                throw ApiException(1, Throwable("Invalid url: ${builder.url.buildString()}"))
            }
            if (builder.method != HttpMethod.Get) {
                builder.headers.appendIfNameAbsent(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            }
            RequestUtils.applyConfig(builder, client.requestConfig)
            val response = HttpStatement(builder, client.httpClient).execute()
            if (!response.status.isSuccess()) {
                throw client.handleErrorResponse(response, builder.body)
            }
            return response.call.body<AuthorizationChallengeResult>()
        } catch (error: Throwable) {
            error.printStackTrace()
            throw client.mapError(error)
        }
    }

    /**
     * Starts a device authorization flow with the configured client id, the platform's device id
     * and a fixed scope. Nothing is stored; the caller receives the parsed response and later
     * passes its device code to pollDeviceVerification.
     */
    suspend fun requestDeviceCode(): DeviceCodeResponse {
        val context = "${identityApiUrl()}/protocol/openid-connect/auth/device"
        val formData = Parameters.build {
            append("client_id", getLocalConfig().authClientId)
            append("device_id", getPlatformInfo().deviceId)
            append("scope", "openid profile")
        }
        val builder = HttpRequestBuilder()
        builder.url(context)
        builder.method = HttpMethod.Post
        builder.contentType(ContentType.Application.FormUrlEncoded)
        builder.setBody(FormDataContent(formData))
        try {
            if (RequestUtils.isInvalidUrl(builder.url.buildString())) {
                throw ApiException(1, Throwable("Invalid url: ${builder.url.buildString()}"))
            }
            if (builder.method != HttpMethod.Get) {
                builder.headers.appendIfNameAbsent(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            }
            RequestUtils.applyConfig(builder, client.requestConfig)
            val response = HttpStatement(builder, client.httpClient).execute()
            if (!response.status.isSuccess()) {
                throw client.handleErrorResponse(response, builder.body)
            }
            return response.call.body<DeviceCodeResponse>()
        } catch (error: Throwable) {
            error.printStackTrace()
            throw client.mapError(error)
        }
    }

    /**
     * Sends one device_code grant to the token endpoint. It returns true and stores tokens only
     * when both tokens are non-empty: access "a" with refresh "" returns false, saves nothing and
     * leaves the bearer token untouched. A non-success status is thrown as a mapped error, not
     * returned as false.
     */
    suspend fun pollDeviceVerification(deviceCode: String): Boolean {
        val context = "${identityApiUrl()}/protocol/openid-connect/token"
        val data = Parameters.build {
            append("grant_type", "urn:ietf:params:oauth:grant-type:device_code")
            append("client_id", getLocalConfig().authClientId)
            append("device_code", deviceCode)
        }
        val builder = HttpRequestBuilder()
        builder.url(context)
        builder.method = HttpMethod.Post
        builder.contentType(ContentType.Application.FormUrlEncoded)
        builder.setBody(FormDataContent(data))
        val result = try {
            if (RequestUtils.isInvalidUrl(builder.url.buildString())) {
                throw ApiException(1, Throwable("Invalid url: ${builder.url.buildString()}"))
            }
            if (builder.method != HttpMethod.Get) {
                builder.headers.appendIfNameAbsent(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            }
            RequestUtils.applyConfig(builder, client.requestConfig)
            val response = HttpStatement(builder, client.httpClient).execute()
            if (!response.status.isSuccess()) {
                throw client.handleErrorResponse(response, builder.body)
            }
            response.call.body<DeviceVerifyResponse>()
        } catch (error: Throwable) {
            error.printStackTrace()
            throw client.mapError(error)
        }
        val accessToken = result.accessToken
        val refreshToken = result.refreshToken

        if (accessToken.isNullOrEmpty() || refreshToken.isNullOrEmpty()) {
            return false
        }
        session.clearBearerToken()
        tokenStore.saveAccessToken(accessToken)
        tokenStore.saveRefreshToken(refreshToken)
        return true
    }

    suspend fun logout() {
        // Unlike the other calls, this one goes through client.request and does not build the
        // request by hand.
        val context = "${identityApiUrl()}/protocol/openid-connect/logout"
        val formData = Parameters.build {
            append("client_id", getLocalConfig().authClientId)
            // The refresh token is read here, before the local reset below empties it.
            append("refresh_token", tokenStore.refreshToken)
            append("token_type_hint", "refresh_token")
        }
        val content = FormDataContent(formData)
        // Failures are only printed, so logout never throws from the network call.
        try {
            client.request(context, HttpMethod.Post) {
                setBody(content)
            }
        } catch (error: Throwable) {
            println("sdk: logout api got error: ${error.message}")
            error.printStackTrace()
        }

        // The local session is cleared even when the logout call failed.
        session.clearBearerToken()
        // Saving an empty access token makes getAccountType return NONE afterwards.
        tokenStore.saveAccessToken("")
        tokenStore.saveUserInfo(null)
        tokenStore.saveRefreshToken("")
        tokenStore.saveUserId("")

        // All three session caches are cleared after the stored credentials are reset.
        SessionCaches.secondaryCache.clear()
        SessionCaches.primaryCache.clear()
        SessionCaches.tertiaryCache.clear()
    }

    /**
     * A blank access token, empty or only whitespace, counts as signed out; any other value counts
     * as a user without being checked against the server.
     */
    override fun getAccountType() =
        if (tokenStore.accessToken.isBlank()) UserType.NONE else UserType.USER

    /**
     * Sends an OTP for the given session over the given channel.
     */
    suspend fun sendOtp(
        deviceSession: String,
        otpChannel: OtpChannel
    ) {
        // Posts to the separate session OTP endpoint, always with client id, session id and the
        // upper-cased channel name. Unlike requestOtp, no nextStep is swallowed: any failure is
        // mapped and thrown.
        val clientId = getLocalConfig().authClientId
        val context = "${identityApiUrl()}/first-party-native-app/session/otp"

        val request = HttpRequestBuilder()
        request.url(context)
        request.method = HttpMethod.Post
        request.contentType(ContentType.Application.FormUrlEncoded)

        val formData = Parameters.build {
            append("client_id", clientId)
            append("session_id", deviceSession)
            append("otp_channel", otpChannel.name.uppercase())
        }

        request.setBody(FormDataContent(formData))

        try {
            if (RequestUtils.isInvalidUrl(request.url.buildString())) {
                throw ApiException(1, Throwable("Invalid url: ${request.url.buildString()}"))
            }
            if (request.method != HttpMethod.Get) {
                request.headers.appendIfNameAbsent(HttpHeaders.ContentType, ContentType.Application.Json.toString())
            }
            RequestUtils.applyConfig(request, client.requestConfig)
            val response = HttpStatement(request, client.httpClient).execute()
            if (!response.status.isSuccess()) {
                throw client.handleErrorResponse(response, request.body)
            }
            // The response body is read as Unit, so a successful response carries no data back to
            // the caller.
            response.call.body<Unit>()
        } catch (error: Throwable) {
            error.printStackTrace()
            throw client.mapError(error)
        }
    }
}
