package app.network

import app.auth.NextStep
import app.model.response.SessionNote
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The body of a failed REST answer. The identity API adds the sign-in step it wants next and a
 * note on the session.
 */
@Serializable
data class ErrorResponse(
    val message: String? = null,
    @SerialName("error") val code: String? = null,
    val nextStep: NextStep? = null,
    val sessionNote: SessionNote? = null,
)
