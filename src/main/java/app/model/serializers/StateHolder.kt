/*
 * Sealed result type whose only case wraps an arbitrary nullable value.
 */
package app.model.serializers

sealed class DrmTodayResult {
    data class StateHolder(val data: Any?) : DrmTodayResult()
}
