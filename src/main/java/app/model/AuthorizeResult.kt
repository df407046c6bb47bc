package app.model

import app.auth.NextStep
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so any may be absent from input.
 */
@Serializable
data class AuthorizeResult(
    val deviceSession: String = "",
    val authorizationCode: String? = null,
    val isNewUser: Boolean? = null,
    val isCreatePasswordForNorsaToOnUser: Boolean? = null,
    val deletionDate: String? = null,

    val nextStep: NextStep? = null,
)
