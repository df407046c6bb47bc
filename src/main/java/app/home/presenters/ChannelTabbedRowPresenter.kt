package app.home.presenters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.RowPresenter
import app.home.HomePageItem
import app.home2.HomePageBlock
import app.tag.RowChannelTabsBinding
import channel.ChannelTag
import serializers.Pagination
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment
import vn.norsato.seenow.tv.presentation.main.channel.ChannelFragment

/** The channel groups' row of the channel page: a block whose child blocks are the groups. */
class ChannelTabbedRow(val block: HomePageBlock) : androidx.leanback.widget.Row()

/**
 * Draws the channel groups' row: the groups' tabs, then the chosen group's channels. Moving along
 * the tabs chooses a group ([groupIndex]); down goes to its channels, up from them back to the
 * tabs.
 */
class ChannelTabbedRowPresenter(val channelFragment: ChannelFragment) : RowPresenter() {

    class ViewHolder(val binding: RowChannelTabsBinding) : RowPresenter.ViewHolder(binding.root)

    /** The row drawn, and its tabs. */
    var row: ChannelTabbedRow? = null
    var tags: List<ChannelTag> = emptyList()

    /** The chosen group's channels. */
    var items: List<*> = emptyList<Any>()

    /** The chosen group. */
    var groupIndex = 0

    /** The chosen channel's place in the grid: the first on each new page of channels. */
    var channelTabIndex = 0

    /** Cards with their titles under them. */
    var descriptionVisible = true

    /** The chosen group's card look. */
    var rowType: RowType = RowType.CHANNEL

    /** The row's view, while bound. */
    var viewHolder: ViewHolder? = null

    init {
        headerPresenter = null
        selectEffectEnabled = false
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
        ViewHolder(RowChannelTabsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        val tabsHolder = holder as ViewHolder
        viewHolder = tabsHolder
        val tabbedRow = item as ChannelTabbedRow
        row = tabbedRow
        tabsHolder.binding.title.text = tabbedRow.block.title.text.orEmpty()
        tags = tabbedRow.block.childBlocks.map { ChannelTag(it.id, it.title.text.orEmpty(), false, true) }
        ChannelGridAdapter(tabsHolder.binding.tagGridView, this, channelFragment).items = tags
        showTab(groupIndex)
    }

    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        if (viewHolder === holder) viewHolder = null
        super.onUnbindRowViewHolder(holder)
    }

    /** Shows the channels of group [index] (the first when out of range). */
    fun showTab(index: Int) {
        val groups = row?.block?.childBlocks.orEmpty()
        val group = groups.getOrNull(index) ?: groups.firstOrNull() ?: return
        groupIndex = groups.indexOf(group)
        tags.forEachIndexed { tagIndex, tag -> tag.active = tagIndex == groupIndex }
        viewHolder?.binding?.tagGridView?.adapter?.notifyDataSetChanged()
        rowType = MainContentBaseRowsSupportFragment.rowTypeOf(group.layoutType)
        // The group's channels, as a page, go to the grid through the page's collector
        // (ChannelLifecycleCoroutine, while the page is started).
        val channels = group.itemPagination.items.mapIndexed { position, item ->
            HomePageItem(group.id + "/" + item.id, item, group.layoutType, position)
        }
        channelFragment.channelPage.tryEmit(Pagination(channels, null))
    }

    /** The row's presenter, as the rows collector reads it (ContentFlowCollector mode 0: `channelRows().presenter()`). */
    fun presenter(): ChannelTabbedRowPresenter = this

    /** With [toChannels] the focus goes to the channels, else to the tabs. */
    fun setFocusArea(toChannels: Boolean) {
        val binding = viewHolder?.binding ?: return
        (if (toChannels) binding.gridView else binding.tagGridView).requestFocus()
    }

    /** Selects [position] among the channels ([inChannels]) or the tabs; out of range does nothing. */
    fun selectPosition(position: Int, inChannels: Boolean) {
        val binding = viewHolder?.binding ?: return
        val grid = if (inChannels) binding.gridView else binding.tagGridView
        val count = grid.adapter?.itemCount ?: 0
        if (position in 0 until count) grid.setSelectedPositionSmooth(position)
    }
}
