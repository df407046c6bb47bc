package vn.norsato.seenow.tv.domain.model_v2.player

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** OnDrm licence settings of a stream; a missing element decodes to "". */
@Serializable
@Parcelize
data class OnDrmProvider(
    val id: String = "",
    val drmLicenseToken: String = "",
) : DrmProvider {
    /** Used by OnDrmProviderSerializer: bit i of [seenMask] tells that element i was read. */
    constructor(seenMask: Int, id: String?, drmLicenseToken: String?) : this(
        if (seenMask and 1 == 0) "" else id!!,
        if (seenMask and 2 == 0) "" else drmLicenseToken!!,
    )
}
