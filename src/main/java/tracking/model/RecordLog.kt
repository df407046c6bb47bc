/*
 * Wraps a LogData payload with an id, timestamp, spec version, type and message.
 */
package tracking.model

import kotlinx.serialization.Serializable

@Serializable(with = RecordLogSerializer::class)
data class RecordLog(
    val id: String,
    val timestamp: String,
    val specVersion: String = "1.0",
    val type: String,
    val message: String,
    val data: LogData
)
