package vn.norsato.seenow.tv.presentation.main.channel

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import app.channel2.ChannelViewModel
import app.codec.PlayerLauncher
import app.content.BlockType
import app.home.HomePageItem
import app.home.presenters.ChannelTabbedRow
import app.home.presenters.ChannelTabbedRowPresenter
import app.home.presenters.DefaultPresenterSelector
import app.home2.HomePageBlock
import app.model.ChannelItem
import app.schedule.ScheduleRow
import app.schedule.ScheduleRowPresenter
import app.tv.channel.ChannelLifecycleCoroutine
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import serializers.Pagination

/**
 * The live TV menu's rows: its blocks of channels, those with the programme on air (the programme
 * guide) among them, and the channel groups, a tab each over the group's channels. Choosing a channel
 * plays it. Under them, the programme guide of [channelViewModel]: the channels and the chosen one's
 * schedule. The "channel_id" argument names a channel to select when the rows are in place (and the
 * guide's first channel).
 */
class ChannelFragment : Hilt_ChannelFragment() {

    /** The programme guide's channels and schedule. */
    val channelViewModel: ChannelViewModel by viewModels()

    private val tabPresenter by lazy { ChannelTabbedRowPresenter(this) }

    /** The chosen channel group's page of channels, for the groups' row grid (the last one kept). */
    val channelPage = MutableSharedFlow<Pagination<*>>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val schedulePresenter by lazy { ScheduleRowPresenter(this) { channelViewModel } }

    private val channelSelector by lazy {
        val rows = DefaultPresenterSelector()
        object : PresenterSelector() {
            override fun getPresenter(item: Any): Presenter? =
                when (item) {
                    is ChannelTabbedRow -> tabPresenter
                    is ScheduleRow -> schedulePresenter
                    else -> rows.getPresenter(item)
                }
        }
    }

    override fun getRowsPresenterSelector(): PresenterSelector = channelSelector

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is HomePageItem) openChannel(item)
        }
        viewLifecycleOwner.lifecycleScope.launch { ChannelLifecycleCoroutine(this@ChannelFragment, channelPage, this@ChannelFragment)() }
    }

    /**
     * The groups' block becomes the tabbed row; every other block a row of cards; then the programme
     * guide, on the "channel_id" argument's channel or else the first channel of the blocks.
     */
    override fun buildContentRows(items: List<*>): List<Row> {
        val blocks = items.filterIsInstance<HomePageBlock>()
        val firstChannel = blocks.flatMap { listOf(it) + it.childBlocks }.firstNotNullOfOrNull { it.itemPagination.items.firstOrNull()?.id }
        val guide = (arguments?.getString("channel_id") ?: firstChannel)?.let { ScheduleRow(it) }
        return blocks.flatMap { block ->
            if (block.layoutType == BlockType.TABBED) listOf(ChannelTabbedRow(block)) else super.buildContentRows(listOf(block))
        } + listOfNotNull(guide)
    }

    override fun onRowsUpdated() {
        arguments?.getString("channel_id")?.let { scrollToChannel(it) }
    }

    /** The channel groups' row. */
    fun channelRows(): ChannelTabbedRowPresenter = tabPresenter

    /** Chooses group [index] of the channel groups' row. */
    fun selectChannel(index: Int) {
        tabPresenter.showTab(index)
    }

    /** A key the rows hand on: back to the drawer, up and down between rows, center opens [item]. */
    fun showChannel(key: ChannelItem, item: HomePageItem?) {
        when (key) {
            ChannelItem.KEY_BACK -> updateHeadersState(true)
            ChannelItem.KEY_UP -> moveRow(-1)
            ChannelItem.KEY_DOWN -> moveRow(1)
            ChannelItem.KEY_CENTER -> if (item != null) openChannel(item) else tabPresenter.setFocusArea(true)
        }
    }

    /** A key on a channel card. */
    fun onItemKey(key: ChannelItem, item: HomePageItem) {
        showChannel(key, item)
    }

    /** Plays the card's channel (a group's cards carry no content type: their query selects only the channel's fields). */
    fun openChannel(item: HomePageItem) {
        PlayerLauncher.openPlayerFromFragment(this, item.item.copy(contentType = app.content.ContentType2.CHANNEL))
    }

    /** Selects the first card of [channelId], in the first row that has it. */
    fun scrollToChannel(channelId: String) {
        for (index in 0 until rowsAdapter.size()) {
            val row = rowsAdapter.get(index)
            val position = when (row) {
                is ListRow -> (0 until row.adapter.size()).indexOfFirst { (row.adapter.get(it) as? HomePageItem)?.item?.id == channelId }
                else -> -1
            }
            if (position >= 0) {
                setSelectedPosition(index, true, androidx.leanback.widget.ListRowPresenter.SelectItemViewHolderTask(position))
                return
            }
        }
    }

    private fun moveRow(step: Int) {
        val next = selectedPosition + step
        if (next < 0) updateHeadersState(true) else if (next < rowsAdapter.size()) setSelectedPosition(next, true)
    }
}
