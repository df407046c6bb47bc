package vn.norsato.seenow.tv.domain.model_v2.player

import app.json.strategy.FieldChecks
import app.serial.DrmTodayProviderSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** DRMtoday licence settings of a stream. Every element is required. */
@Serializable
@Parcelize
data class DrmTodayProvider(
    val id: String,
    val sessionToken: String,
    val sessionID: String,
    val assetID: String,
    val operatorID: String,
    val externalUserID: String,
    val merchant: String,
) : DrmProvider {
    /** Used by DrmTodayProviderSerializer: bit i of [seenMask] tells that element i was read. */
    constructor(
        seenMask: Int,
        id: String?,
        sessionToken: String?,
        sessionID: String?,
        assetID: String?,
        operatorID: String?,
        externalUserID: String?,
        merchant: String?,
    ) : this(
        run {
            if (127 != (seenMask and 127)) {
                FieldChecks.throwMissingFieldException(seenMask, 127, DrmTodayProviderSerializer.descriptor)
            }
            id!!
        },
        sessionToken!!, sessionID!!, assetID!!, operatorID!!, externalUserID!!, merchant!!,
    )
}
