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
) : PlanTypeSerializable
