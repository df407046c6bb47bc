package app.model.serializers

/** The state of a screen's loading: nothing yet, loading, or an event carrying its data. */
open class ActionItemState

class Loading : ActionItemState()

/** A result to act on once: a config to check, an error to show. */
data class SplashEvent<T>(val data: T) : ActionItemState() {
    companion object {
        /** Publishes [data] on [flow] as an event. */
        fun setStateFlowData(flow: kotlinx.coroutines.flow.MutableStateFlow<Any>, data: Any?) {
            flow.value = SplashEvent(data)
        }
    }
}
