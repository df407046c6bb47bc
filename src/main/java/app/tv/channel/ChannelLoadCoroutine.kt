package app.tv.channel

import app.flow.FlowAdapter
import vn.norsato.seenow.tv.presentation.main.channel.ChannelFragment

class ChannelLoadCoroutine(private val flow: FlowAdapter<Any>, private val fragment: ChannelFragment) {
    suspend operator fun invoke() {
        // Mode 0 sends each Pagination to this fragment's channel rows.
        flow.collect(ContentFlowCollector(fragment, 0))
    }
}
