/*
 * Request body for an authorization challenge, serialized by kotlinx.serialization under
 * snake_case keys. It can carry a phone number, a PKCE code challenge, an OTP with its channel, a
 * passcode, a social token, a session, a restoration approval and an attestation token, alongside
 * the required clientId.
 */
package app.dorleza.request

import app.content.AuthAction as AuthorizationAction
import app.model.OtpChannel
import app.model.OtpChannelSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only clientId has no default. responseType defaults to code and askForOtpChannel to true, and
 * the Json encodeDefaults setting decides whether such defaults are written out. deviceSession is
 * written under the key session_id.
 */
@Serializable
@SerialName("com.obvibex.io.dorleza.v2.model.request.AuthorizationChallengeRequest")
data class AuthorizationChallengeRequest(
    @SerialName("action") val action: AuthorizationAction? = null,
    @SerialName("phone_number") val phoneNumber: String? = null,
    @SerialName("response_type") val responseType: String = "code",
    @SerialName("client_id") val clientId: String,
    @SerialName("code_challenge") val codeChallenge: String? = null,
    @SerialName("code_challenge_method") val codeChallengeMethod: String? = null,
    @SerialName("scope") val scope: String? = null,
    @SerialName("otp") val otp: String? = null,
    @SerialName("otp_channel") @Serializable(with = OtpChannelSerializer::class) val otpChannel: OtpChannel? = null,
    @SerialName("passcode") val passcode: String? = null,
    @SerialName("social_token") val socialToken: String? = null,
    @SerialName("session_id") val deviceSession: String? = null,
    @SerialName("restoration_approval") val restorationApproval: Boolean? = null,
    @SerialName("attestation_token") val attestationToken: String? = null,
    @SerialName("ask_for_otp_channel") val askForOtpChannel: Boolean = true
) {
}
