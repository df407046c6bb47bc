package app.model.response

/**
 * Wired to the hand-written serializer, so the defaults below are what omitted keys become.
 */
@kotlinx.serialization.Serializable(with = AuthorizationChallengeResultSerializer::class)
data class AuthorizationChallengeResult(
    val authorizationCode: String = "",
    val sessionNote: SessionNote? = null
) {
    // Used by the serializer: properties whose bit is missing from the mask keep their defaults.
    constructor(
        seen: Int,
        authorizationCode: String?,
        sessionNote: SessionNote?
    ) : this(
        if ((seen and 0x1) == 0) "" else authorizationCode!!,
        if ((seen and 0x2) == 0) null else sessionNote
    )
}
