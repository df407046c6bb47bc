/*
 * Holds an OTP error message, possibly null, printed as Error(message=...).
 */
package otp2

import otp2.OtpUiState as ConfigRepository

data class ErrorState(val message: String?) : ConfigRepository {
    override fun toString(): String = "Error(message=$message)"
}
