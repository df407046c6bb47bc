package vn.norsato.seenow.tv.presentation.main.home

import app.codec.PlayerLauncher
import android.os.Bundle
import android.view.View
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.lifecycle.lifecycleScope
import app.content.BlockType
import app.home.HomePageItem
import app.home2.HomePageBlock
import app.main.TrackBlockClickJob
import app.ui.home.HomeFragmentAction
import home.spotlight.SpotlightBlock
import kotlinx.coroutines.launch
import spotlight.ShimmerItem
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment

/**
 * The home menu's rows: the spotlight banner of the spotlight blocks, then a row of cards per block.
 * Choosing a card opens it (the player, a series, a collection, a studio) and counts a click on
 * its block.
 */
class HomeContentFragment : MainContentBaseRowsSupportFragment() {

    private val homeSelector by lazy { HomeFragmentAction(this, 0).invoke() as PresenterSelector }

    /** The block of each row, for the click tracking. */
    private val rowBlocks = mutableMapOf<Row, String>()

    /** True while placeholder rows are shown. */
    var isLoading = false
        private set

    /** True while the spotlight row is the selected row. */
    var isSpotlightSelected = false
        private set

    override fun getRowsPresenterSelector(): PresenterSelector = homeSelector

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, row ->
            if (item is HomePageItem) openItem(item, rowBlocks[row].orEmpty())
        }
    }

    override fun buildContentRows(items: List<*>): List<Row> {
        rowBlocks.clear()
        val blocks = items.filterIsInstance<HomePageBlock>()
        return blocks.flatMap { block ->
            if (block.layoutType in SPOTLIGHT_TYPES) {
                val spotlightItems = block.itemPagination.data.mapIndexed { index, item ->
                    HomePageItem(item.id, item, block.layoutType, index)
                }
                listOf(SpotlightBlock(block.id, ArrayList(spotlightItems)))
            } else {
                super.buildContentRows(listOf(block)).onEach { rowBlocks[it] = block.id }
            }
        }
    }

    override fun createLoadingRows(): List<Row> = List(LOADING_ROWS) { ShimmerItem() }

    override fun onRowsUpdated() {
        showLoading(false)
    }

    fun showLoading(loading: Boolean) {
        isLoading = loading
    }

    fun onSpotlightSelected(selected: Boolean) {
        isSpotlightSelected = selected
    }

    /** Counts a click on the card's block and opens the card's content (the player, a series, a collection, a studio). */
    fun openItem(item: HomePageItem, blockId: String) {
        lifecycleScope.launch { TrackBlockClickJob(viewModel, blockId).run() }
        PlayerLauncher.openPlayerFromFragment(this, item.item)
    }

    /** The row of [row] as a block id, when it is a row of cards. */
    fun blockOf(row: Any?): String? = (row as? ListRow)?.let { rowBlocks[it] }

    companion object {
        val SPOTLIGHT_TYPES = setOf(BlockType.SPOTLIGHT, BlockType.CAROUSEL_SPOTLIGHT, BlockType.SPOTLIGHT_SUBMENU, BlockType.HERO_AUTO)
    }
}
