package app.tutorial

import app.errors.ChannelTutorial
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The channel banner the live player shows over the video (channel, programme, times), null while
 * none is shown. Closed with the view model that holds it: the banner goes.
 */
class ChannelTutorialHolder : AutoCloseable {
    val state = MutableStateFlow<ChannelTutorial?>(null)

    override fun close() {
        state.value = null
    }
}
