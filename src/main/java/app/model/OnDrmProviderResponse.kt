package app.model

import kotlinx.serialization.Serializable

/**
 * typeName defaults to "OnDrm" and overrides the PlanTypeSerializable member.
 */
@Serializable
data class OnDrmProviderResponse(
    val id: String = "",
    val drmLicenseToken: String = "",
    val typeName: String = "OnDrm",
) : PlanTypeSerializable {
    /** Used by OnDrmProviderResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, id: String?, drmLicenseToken: String?, typeName: String?) : this(
        if (seen and 1 == 0) "" else id!!,
        if (seen and 2 == 0) "" else drmLicenseToken!!,
        if (seen and 4 == 0) "OnDrm" else typeName!!,
    )
}
