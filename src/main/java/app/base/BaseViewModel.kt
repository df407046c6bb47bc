package app.base

import androidx.lifecycle.ViewModel
import app.events.QueuedEvent
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The base of the player screens' view models, with their one-shot events (the Cast sender's notices,
 * the dialer's): each queued with its id until the screen has handled it.
 */
abstract class BaseViewModel : ViewModel() {
    private val events = MutableStateFlow<List<QueuedEvent>>(emptyList())
    private val lastId = AtomicLong()

    /** The oldest event not handled yet, null when there is none. */
    val event: Flow<QueuedEvent?> = events.map { it.firstOrNull() }.distinctUntilChanged()

    fun emitEvent(content: Any) {
        val id = lastId.incrementAndGet()
        events.update { it + QueuedEvent(id, content) }
    }

    /** The screen has handled the event [id]: it leaves the queue. */
    fun handle(id: Long) {
        events.update { queued -> queued.filterNot { it.id == id } }
    }
}
