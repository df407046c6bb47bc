/*
 * Reads the view model's events channel as a flow and drops any event followed by another within
 * 400 ms. The remaining events go to a ControlsHideCollector built on the same view model. invoke
 * suspends while it collects.
 */
package ads

import app.tv.channel.ControlsHideCollector
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow

class DebouncedCollector(
    private val source: PlayerViewModel,
) {
    suspend operator fun invoke() {
        source.events.receiveAsFlow()
            .debounce(400.toDuration(DurationUnit.MILLISECONDS))
            .collect(ControlsHideCollector(source))
    }
}
