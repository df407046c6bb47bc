package ads

import app.flow5.FlowUtils
import app.tv.channel.ContentFlowCollector
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.debounce

class DebouncedCollector(
    private val source: PlayerViewModel,
) {
    suspend operator fun invoke() {
        // Events arriving within 400 ms of each other collapse into the last one.
        FlowUtils.asFlow(source.events)
            .debounce(400.toDuration(DurationUnit.MILLISECONDS))
            .collect(ContentFlowCollector(source, 5))
    }
}
