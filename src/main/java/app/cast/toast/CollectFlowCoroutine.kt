/*
 * Invoking it collects the ChannelState StateFlow into a PlayingContent collector through
 * FlowMappingCollector; StateFlow collection never completes normally, so the call suspends until
 * it is cancelled.
 */
package app.cast.toast

import app.flow4.FlowMappingCollector
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

class CollectFlowCoroutine(
	val flow: StateFlow<ChannelState>,
) {
	suspend operator fun invoke(collector: FlowCollector<PlayingContent?>) {
		flow.collect(FlowMappingCollector(collector, 11))
	}
}
