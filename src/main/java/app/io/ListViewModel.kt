package app.io

import androidx.lifecycle.ViewModel
import app.ui.common.ActivityCallbackEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update

/**
 * A view model with one-time events for its activity: each event waits in a queue until the
 * activity reports it handled ([onEventConsumed]), so none is lost while the activity is stopped.
 */
abstract class ListViewModel : ViewModel() {
    private val eventQueue = MutableStateFlow<List<ActivityCallbackEvent>>(emptyList())
    private var nextEventId = 0L

    /** The oldest event not yet consumed. */
    val events: Flow<ActivityCallbackEvent> = eventQueue.mapNotNull { it.firstOrNull() }.distinctUntilChanged()

    fun dispatch(event: Any) {
        val id = nextEventId++
        eventQueue.update { it + ActivityCallbackEvent(id, event) }
    }

    fun onEventConsumed(eventId: Long) {
        eventQueue.update { queue -> queue.filterNot { it.eventId == eventId } }
    }
}
