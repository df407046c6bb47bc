package app.tv.channel

import ads.PlayerViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * The player's play/pause indication (moved from ContentFlowCollector, mode 5): each debounced event
 * hides it.
 */
class ControlsHideCollector(private val target: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        (target as PlayerViewModel).controlsVisible.value = false
    }
}
