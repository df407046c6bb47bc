/*
 * Sends each auth operation to AuthRepository, and the integer kind fixed at construction picks
 * which repository call runs. Login with kind 3 passes PlanHolder.LOGIN and returns the repository
 * result unchanged. Any other kind passes PlanHolder.RECOVER_PASS and reduces the result to a
 * Boolean.
 */
package app.adapter

import app.auth.LoginType as PlanHolder
import app.content.UserType
import app.drm.AuthRepository
import app.model.OtpChannel
import app.graphql.DrmTodayClient as UserProfileStore
import verification.Call as VerificationResult
import verification.VerifySuccess as VerificationSuccess
import app.device.auth.DeviceCodeItem
import app.drm.FetchTokenResult

/**
 * Calls on the auth repository; [kind] selects the flow used by each action.
 */
class AuthActions(
    private val authRepository: AuthRepository,
    val kind: Int
) {
    fun isUserRole(): Boolean {
        // runCatching catches any exception from the cast or the call, for example when
        // userProfile is not a UserProfileStore, so the result becomes null and the method returns
        // false instead of throwing.
        val role = runCatching {
            (authRepository.userProfile as UserProfileStore).getAccountType()
        }

        return role.getOrNull() == UserType.USER
    }

    suspend fun login(phone: String, otp: String?): Result<Any?> =
        when (kind) {
            3 -> {
                val result = authRepository.loginWithNonce(phone, null, otp, PlanHolder.LOGIN)
                result
            }

            else -> {
                val result =
                    authRepository.loginWithNonce(phone, null, otp, PlanHolder.RECOVER_PASS)
                // A success becomes true only when its value is a VerificationSuccess, and any
                // other value gives false. A failure passes through with its exception unchanged.
                result.map { it is VerificationSuccess }
            }
        }

    suspend fun logout(): Result<Any?> =
        when (kind) {
            2 -> authRepository.refreshSession()
            else -> authRepository.checkSession()
        }

    suspend fun updateProfile(profile: OtpChannel): Result<Any?> =
        authRepository.submitAuthForm(profile)

    suspend fun sendOtp(phone: String): Result<Any?> =
        when (kind) {
            // Kind 5 routes the phone number to resetPassword, and every other kind sends a
            // regular OTP.
            5 -> authRepository.resetPassword(phone)
            else -> authRepository.sendOtp(phone)
        }

    /** The device code of the QR sign-in, or with [otp] the check of the sign-in's OTP. */
    suspend fun requestCode(): Result<DeviceCodeItem> = authRepository.FetchTokenResult()

    suspend fun requestCode(otp: String): Result<Any?> = authRepository.verifyOtp(otp)

    /** Sets the passcode of the account being signed up. */
    suspend fun signUp(passcode: String) = authRepository.signUp(passcode)
}
