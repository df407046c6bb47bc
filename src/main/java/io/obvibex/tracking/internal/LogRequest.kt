/*
 * Serializable request body pairing a platform tag with the log records that LogClient sends.
 */
package io.obvibex.tracking.internal

import kotlinx.serialization.Serializable
import tracking.model.RecordLog

@Serializable
data class LogRequest(
    val platform: String,
    val payloads: List<RecordLog>
)
