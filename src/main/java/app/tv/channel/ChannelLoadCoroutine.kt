package app.tv.channel

import kotlinx.coroutines.flow.Flow as FlowAdapter
import vn.norsato.seenow.tv.presentation.main.channel.ChannelFragment

class ChannelLoadCoroutine(private val flow: FlowAdapter<Any>, private val fragment: ChannelFragment) {
    suspend operator fun invoke() {
        // Sends each Pagination to this fragment's channel rows (ContentFlowCollector's mode 0).
        flow.collect(ChannelGridCollector(fragment))
    }
}
