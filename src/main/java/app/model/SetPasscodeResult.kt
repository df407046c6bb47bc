/*
 * Holds an authorization code and an optional flag that defaults to null.
 */
package app.model

data class SetPasscodeResult(
    val authorizationCode: String,
    val isCreatePasswordForPartnerOnUser: Boolean? = null,
)
