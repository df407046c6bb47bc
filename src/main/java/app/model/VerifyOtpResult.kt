/*
 * Holds three nullable fields, with equality, hashing and text output all built from the same
 * three.
 */
package app.model

import app.auth.NextStep

class VerifyOtpResult(val deviceSession: String? = null, val nextStep: NextStep? = null, val authorizationCode: String? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerifyOtpResult) return false

        if (deviceSession != other.deviceSession) return false
        if (nextStep != other.nextStep) return false
        if (authorizationCode != other.authorizationCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Nulls count as 0 and each step multiplies by 31; with only authorizationCode = "a" set,
        // the result goes 0, then 0, then 97.
        var result = deviceSession?.hashCode() ?: 0
        result = 31 * result + (nextStep?.hashCode() ?: 0)
        result = 31 * result + (authorizationCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VerifyOTPResult(deviceSession=$deviceSession, nextStep=$nextStep, authorizationCode=$authorizationCode)"
    }

}
