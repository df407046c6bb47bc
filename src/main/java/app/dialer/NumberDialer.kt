package app.dialer

import app.schedule.ChannelCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Channel dialing with the remote's number keys: the digits typed build [number] (at most three; a
 * fourth starts over), and when no digit follows for [INPUT_DELAY_MS] the channel with that number
 * is opened through [onChannelFound] (channel id and name), or [onNotFound] is called. The channel
 * list is loaded first when [ChannelCache] is still empty. The menu view model holds it and closes
 * it when cleared (a pending dial is dropped).
 */
class NumberDialer(
    private val scope: CoroutineScope,
    private val loadChannels: suspend () -> Any?,
    private val onChannelFound: (String, String) -> Unit,
    private val onNotFound: () -> Unit,
) : AutoCloseable {
    /** The digits typed so far, null when none. */
    val number = MutableStateFlow<String?>(null)

    /** [number], as the menu view model reads it. */
    val state get() = number

    /** Waits for the next digit, then dials. */
    var inputJob: Job? = null

    fun input(digit: Int) {
        val typed = number.value.orEmpty()
        val next = if (typed.length >= MAX_DIGITS) digit.toString() else typed + digit
        number.value = next
        inputJob?.cancel(null)
        inputJob = scope.launch {
            delay(INPUT_DELAY_MS)
            dial(next)
        }
    }

    private suspend fun dial(typed: String) {
        if (ChannelCache.items.isEmpty()) {
            loadChannels()
        }
        val wanted = typed.toInt()
        val channel = ChannelCache.items.find { it.number?.toIntOrNull() == wanted }
        number.value = null
        if (channel != null) onChannelFound(channel.channelId, channel.nameChannel) else onNotFound()
    }

    override fun close() {
        inputJob?.cancel(null)
    }

    companion object {
        const val MAX_DIGITS = 3
        const val INPUT_DELAY_MS = 2000L
    }
}
