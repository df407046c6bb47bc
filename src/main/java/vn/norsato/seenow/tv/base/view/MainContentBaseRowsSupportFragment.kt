package vn.norsato.seenow.tv.base.view

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.main.MenuViewModel
import app.tv.lifecycle.RowsLifecycleCoroutine
import kotlinx.coroutines.launch
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.lifecycle.ViewModelProvider
import app.content.BlockType
import app.home.HomePageItem
import app.home.presenters.ActionRow
import app.home.presenters.ActionType
import app.home.presenters.ContentRowPresenter
import app.home.presenters.RowType
import app.home2.HomePageBlock
import app.host.ActivityHost
import app.main.ActivityRef
import app.main.MainViewModel
import app.model.serializers.ActionItem
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The rows screen of a side-nav menu (home, channels, a content page): the menu's homepage blocks
 * as rows of cards, with action rows (sign-in or subscription offer, error) and the bottom row of
 * buttons; placeholder rows while loading. The rows come from [viewModel] (the blocks of the menu
 * named by the "menu_id" argument); subclasses give the presenters.
 */
abstract class MainContentBaseRowsSupportFragment : RowsSupportFragment(), GeneratedComponentManager<Any> {

    /** The main activity, set when the fragment is created for a menu. */
    @JvmField
    var host: ActivityHost? = null

    var listener: ActivityHost?
        get() = host
        set(value) {
            host = value
        }

    val hostCallback: ActivityHost?
        get() = host

    val navigator: ActivityHost?
        get() = host

    val activityRef: ActivityRef?
        get() = host as? ActivityRef

    /** What the bottom row of buttons hands its actions to. */
    val rowStyle: ActivityRef?
        get() = activityRef

    val viewModel: MainViewModel by viewModels()

    /** The main activity's menu view model (the viewer's sign-in state for the offer rows). */
    val menuViewModel: MenuViewModel by activityViewModels()

    lateinit var rowsAdapter: ArrayObjectAdapter

    private val componentManager by lazy { FragmentComponentManager(this) }

    abstract fun getRowsPresenterSelector(): PresenterSelector

    fun viewModel(): MainViewModel = viewModel

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** The fragment's component, for its injection. */
    fun getValue(): Any = generatedComponent()

    /** Injects the fragment's members; fragments with members to inject override it. */
    open fun inject() {}

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        inject()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rowsAdapter = ArrayObjectAdapter(getRowsPresenterSelector())
        adapter = rowsAdapter
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The menu's rows while the page is started (RowsStateCollector).
        viewLifecycleOwner.lifecycleScope.launch { RowsLifecycleCoroutine(this@MainContentBaseRowsSupportFragment, viewModel.profileState, this@MainContentBaseRowsSupportFragment) }
    }

    /** One row per block: its title and its cards, in the look of its block type. */
    open fun buildContentRows(items: List<*>): List<Row> = items.filterIsInstance<HomePageBlock>().map { block ->
        val rowType = rowTypeOf(block.layoutType)
        val cards = ArrayObjectAdapter(ContentRowPresenter(rowType, this, false, this, viewLifecycleOwner))
        cards.addAll(0, block.itemPagination.data.mapIndexed { index, item ->
            HomePageItem(block.id + "/" + item.id, item, block.layoutType, index)
        })
        ListRow(HeaderItem(block.title.text.orEmpty()), cards)
    }

    /** A row with one action card: the sign-in or subscription offer, or the error in place of the rows. */
    fun createActionRow(title: String?, type: ActionType, error: Any?): Row {
        val cards = ArrayObjectAdapter(ContentRowPresenter(RowType.ACTION, this, false, this, viewLifecycleOwner))
        // The error card shows the error; the sign-in and subscription offers show as cards of the same kind.
        val card = error ?: when (type) {
            ActionType.LOGIN_CTA -> ActionItem.SIGN_IN_OFFER
            ActionType.SUBSCRIPTION_CTA -> ActionItem.SUBSCRIPTION_OFFER
            ActionType.ERROR -> null
        }
        if (card != null) cards.add(card)
        return ActionRow(title, HeaderItem(title.orEmpty()), RowType.ACTION, cards)
    }

    /** Placeholder rows shown while the blocks load. */
    open fun createLoadingRows(): List<Row> = List(LOADING_ROWS) { index ->
        val cards = ArrayObjectAdapter(ContentRowPresenter(RowType.LOADING, this, false, this, viewLifecycleOwner))
        cards.addAll(0, List(LOADING_CARDS) { it })
        ListRow(HeaderItem(index.toLong(), ""), cards)
    }

    /** Called when the content rows are in place. */
    open fun onRowsUpdated() {}

    /** Up from the bottom row of an empty page goes back to the drawer. */
    fun onBottomRowUpWhenEmptyData() {
        updateHeadersState(true)
    }

    /** With [show], the focus goes back to the navigation drawer (the headers of these rows). */
    fun updateHeadersState(show: Boolean) {
        if (show) host?.focusNavigationDrawer()
    }

    /** Gives the focus to the rows, at the selected row. */
    fun focusRows() {
        verticalGridView?.requestFocus()
    }

    companion object {
        const val LOADING_ROWS = 3
        const val LOADING_CARDS = 6

        /** The look of a block type's row. */
        fun rowTypeOf(type: BlockType?): RowType = when (type) {
            BlockType.CHANNEL -> RowType.CHANNEL
            BlockType.CHANNEL_WITH_BROADCASTING_PROGRAMME -> RowType.PROGRAMME_GUIDE
            BlockType.TOP_10_VODS_POSTER -> RowType.TOP_TEN
            BlockType.STUDIO_PROFILES -> RowType.STUDIO
            BlockType.COLOR_GRADIENT_POSTER, BlockType.SHORT_POSTER, BlockType.TOP_SHORT_POSTER,
            BlockType.POSTER_BY_STUDIO, BlockType.REMINDABLE_POSTER -> RowType.POSTER
            BlockType.UPCOMING_EVENTS, BlockType.EVENT_CALENDAR, BlockType.SEASONAL_EVENT -> RowType.EVENT_CALENDAR
            BlockType.VOD_THUMBNAIL_BIG, BlockType.THUMBNAIL_MEDIUM -> RowType.THUMBNAIL_ART
            else -> RowType.PREVIEW
        }
    }
}
