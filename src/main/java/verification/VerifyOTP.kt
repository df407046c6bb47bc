/*
 * Call result holding a nullable flag for whether the user is new.
 */
package verification

data class VerifyOTP(val isNewUser: Boolean?) : Call()
