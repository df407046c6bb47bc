/*
 * Carries the device-code response fields, where null and zero defaults stand for fields that are
 * absent from the input.
 */
package app.model.response

/**
 * DeviceCodeResponseSerializer skips encoding any property equal to these defaults unless the
 * format requests defaults, so a default changed here must also change there.
 */
@kotlinx.serialization.Serializable(with = DeviceCodeResponseSerializer::class)
data class DeviceCodeResponse(
    val deviceCode: String? = null,
    val userCode: String? = null,
    val verificationUri: String? = null,
    val verificationUriComplete: String? = null,
    val expiresIn: Int = 0,
    val interval: Int = 0
) {
    // Used by the serializer: properties whose bit is missing from the mask keep their defaults.
    constructor(
        seen: Int,
        deviceCode: String?,
        userCode: String?,
        verificationUri: String?,
        verificationUriComplete: String?,
        expiresIn: Int,
        interval: Int
    ) : this(
        if ((seen and 0x1) == 0) null else deviceCode,
        if ((seen and 0x2) == 0) null else userCode,
        if ((seen and 0x4) == 0) null else verificationUri,
        if ((seen and 0x8) == 0) null else verificationUriComplete,
        if ((seen and 0x10) == 0) 0 else expiresIn,
        if ((seen and 0x20) == 0) 0 else interval
    )
}
