/*
 * Shows each page of channels in the channel grid. It stores the page's list on the row presenter
 * and resets the selected tab to 0. When the presenter's view holder is bound, it then installs a
 * new ContentItemAdapter holding the page's channels in the grid.
 */
package app.tv.channel

import androidx.leanback.widget.HorizontalGridView
import app.home.presenters.ContentItemAdapter
import kotlinx.coroutines.flow.FlowCollector
import serializers.Pagination
import vn.norsato.seenow.tv.presentation.main.channel.ChannelFragment

/**
 * The channel page's grid (moved from ContentFlowCollector, mode 0): each page of channels goes to the
 * channel groups' row, from its first channel.
 */
class ChannelGridCollector(private val target: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val pagination = value as Pagination<*>
        val fragment = target as ChannelFragment
        val itemsPresenter = fragment.channelRows().presenter()
        itemsPresenter.items = pagination.data
        val tabPresenter = fragment.channelRows().presenter()
        val data = pagination.data
        // Every new page starts again from the first tab.
        tabPresenter.channelTabIndex = 0
        val binding = tabPresenter.viewHolder?.binding
        // With no bound view holder, no adapter is built and the grid is left as it was, though
        // the items stored above remain on the presenter.
        val adapter = if (binding != null) {
            ContentItemAdapter(
                binding.gridView as HorizontalGridView?,
                tabPresenter,
                tabPresenter.descriptionVisible,
                tabPresenter.channelFragment
            )
        } else {
            null
        }
        if (adapter != null) {
            adapter.items = data
            adapter.notifyDataSetChanged()
        }
        // The binding is read again, and nothing is assigned while it is null.
        val currentBinding = tabPresenter.viewHolder?.binding
        if (currentBinding != null) {
            currentBinding.gridView.adapter = adapter
        }
    }
}
