/*
 * Holds six reply fields, four nullable strings for error details and tokens plus two Long
 * lifetimes, each of which defaults to null or 0L when absent.
 */
package app.model.response

/**
 * DeviceVerifyResponseSerializer leaves out properties equal to these defaults unless the format
 * requests defaults, so both places must agree.
 */
@kotlinx.serialization.Serializable(with = DeviceVerifyResponseSerializer::class)
data class DeviceVerifyResponse(
    val error: String? = null,
    val errorDescription: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val expiresIn: Long = 0L,
    val refreshExpiresIn: Long = 0L
) {
    // Used by the serializer: properties whose bit is missing from the mask keep their defaults.
    constructor(
        seen: Int,
        error: String?,
        errorDescription: String?,
        accessToken: String?,
        refreshToken: String?,
        expiresIn: Long,
        refreshExpiresIn: Long
    ) : this(
        if ((seen and 0x1) == 0) null else error,
        if ((seen and 0x2) == 0) null else errorDescription,
        if ((seen and 0x4) == 0) null else accessToken,
        if ((seen and 0x8) == 0) null else refreshToken,
        if ((seen and 0x10) == 0) 0L else expiresIn,
        if ((seen and 0x20) == 0) 0L else refreshExpiresIn
    )
}
