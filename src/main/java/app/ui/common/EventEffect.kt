package app.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.Flow

/** While composed (started again when [key] changes), passes each event of [events] to [onEvent], one at a time. */
@Composable
fun <T : Any> EventEffect(events: Flow<T?>, key: Any?, onEvent: suspend (T) -> Unit) {
    val currentOnEvent by rememberUpdatedState(onEvent)
    LaunchedEffect(events, key) {
        events.collect { event -> if (event != null) currentOnEvent(event) }
    }
}
