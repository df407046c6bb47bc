package app.fingerprint

import kotlinx.serialization.Serializable

/**
 * Every field is optional, so a payload that omits any of them still decodes.
 */
@Serializable
data class FingerPrintAdvanceSetting(
    val heartbeatInterval: Long? = null,
    val numberRetries: Int? = null,
    val retryInterval: Long? = null,
    val displayDuration: Long? = null,
    val textSize: Int? = null,
    val textColor: String? = null,
    val backgroundColor: String? = null,
    val mainDomain: String? = null,
    val backupDomains: List<String>? = null
)
