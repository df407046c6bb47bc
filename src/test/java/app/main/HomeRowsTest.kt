package app.main

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.leanback.widget.ListRow
import app.adapter.AuthActions
import app.adapter.MultiAdapter
import app.auth.AuthUseCase
import app.config.ClientConfig
import app.config2.ContentTrackingHolder
import app.config2.TrackingSuggestionHolder
import app.content.ContentType2
import app.content2.ContentApi
import app.content2.RemoteConfigManager
import app.content2.TrackingHub
import app.drm.AuthRepository
import app.graphql.AuthRemoteDataSource
import app.graphql.ContentRepository
import app.graphql.EndChannelWatchSessionCall
import app.graphql.EpisodeRemoteSource
import app.graphql.HomepageRepository
import app.graphql.StudioProfileRepository
import app.home2.HomePageBlock
import app.media3.SubtitleParserFactory
import app.presenter.ContentViewHolder
import app.presenter.SimpleCardPresenter
import app.network.ApiClient
import app.remoteconfig.RemoteConfigClient
import app.response.PlainHttpClient
import app.secure.SecureStorage
import app.serialization.AppConfig as JsonConfig
import app.tracking.TrackingContentType
import app.tracking.TrackingEventType
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import home.spotlight.SpotlightBlock
import io.obvibex.tracking.internal.OnProcessTrackingContentListener
import io.obvibex.tracking.internal.TrackingContentProcessor
import io.obvibex.tracking.internal.TrackingSuggestionContentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import search.StandInData
import serializers.Pagination
import testing.BackendStandIn
import tracking.model.ContentTrackingModel
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.presentation.main.home.HomeContentFragment

/** A menu's rows: its blocks from the stand-in through MainViewModel, shown by the home fragment's presenters. */
@RunWith(RobolectricTestRunner::class)
class HomeRowsTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    /** The block events the view model's tracker reports ("id type event"). */
    private val blockEvents = mutableListOf<String>()

    /** The view model's tracking processor: it records the block events. */
    private val processor = object : TrackingContentProcessor {
        // All members except trackingBlock do nothing. The force-send members and stopTrackingAll
        // answer true.
        override suspend fun clearAllTrackingContentAndBlock() = Unit
        override suspend fun filterAndHandleAvailableTrackingBlock() = Unit
        override suspend fun filterAndHandleAvailableTrackingContent(contents: List<ContentTrackingModel>?) = Unit
        override suspend fun forceSendRemainTrackingBlock() = true
        override suspend fun forceSendRemainTrackingContent() = true
        override suspend fun initProcessTracking() = Unit
        override fun setOnProcessListener(listener: OnProcessTrackingContentListener) = Unit
        override suspend fun startTracking(id: String, type: ContentType2) = Unit
        override suspend fun stopTracking(id: String, type: ContentType2) = Unit
        override suspend fun stopTrackingAll() = true
        override suspend fun trackingBlock(blockId: String, contentType: TrackingContentType, eventType: TrackingEventType) {
            // Each event is recorded as one string: block id, content type and event type,
            // separated by spaces. The click test compares against a string built the same way.
            blockEvents += "$blockId $contentType $eventType"
        }
    }

    /**
     * Wires the view model from parts. The menu id reaches it only through the "menu_id" key of
     * its SavedStateHandle.
     */
    private fun viewModel(menuId: String): MainViewModel {
        val api = StandInData.configure()
        val context = StandInData.context
        val config = ClientConfig(SecureStorage(context))
        // FirebaseRemoteConfig.getInstance needs a default FirebaseApp. The emptiness check stops
        // a second test from initializing it twice, which throws.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        val remoteConfig = RemoteConfigManager(
            FirebaseRemoteConfig.getInstance(), RemoteConfigClient(PlainHttpClient()), Dispatchers.IO, context, JsonConfig.json,
        )
        val content = ContentApi(HomepageRepository(api), StudioProfileRepository(api), ContentRepository(api), EpisodeRemoteSource(api, config), remoteConfig)
        val auth = AuthRepository(AuthRemoteDataSource(ApiClient(config), api, config), config, MultiAdapter(0, false), context, Dispatchers.IO)
        val service = EndChannelWatchSessionCall(api, config)
        // One holder fills four constructor slots below. Because it wraps the recording processor,
        // block events end up in blockEvents.
        val tracker = TrackingSuggestionHolder(TrackingSuggestionContentRepository(service, processor), null)
        return MainViewModel(
            AuthUseCase(auth, 0), content, ContentTrackingHolder(TrackingHub(CoroutineScope(Dispatchers.Main), service)),
            tracker, tracker, tracker, SubtitleParserFactory(2), tracker, SavedStateHandle(mapOf("menu_id" to menuId)),
        )
    }

    /** Runs the main looper until [done] holds (at most 60 s). */
    private fun <T> StateFlow<T>.await(done: (T) -> Boolean): T {
        // The 60-second limit is wall time, not looper time.
        val deadline = System.currentTimeMillis() + 60_000
        while (!done(value)) {
            // On timeout, the message shows the last state reached.
            check(System.currentTimeMillis() < deadline) { "state not reached: $value" }
            // Idling runs the work posted to the main thread, such as state updates.
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives threads off the main thread time to make progress before the next
            // check.
            Thread.sleep(10)
        }
        // Returns the value that met the condition.
        return value
    }

    /**
     * Every cast here is unchecked. Any state other than Success holding a Pagination of blocks
     * throws ClassCastException.
     */
    private fun blocksOf(state: UiState) = ((state as UiState.Success<*>).data as Pagination<*>).data.map { it as HomePageBlock }

    /** The home fragment showing [blocks]' rows, as the rows collector hands them over (ContentFlowCollector, mode 8). */
    private fun showRows(blocks: List<HomePageBlock>): Pair<ActivityController<FragmentActivity>, HomeContentFragment> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The Leanback theme has to be set before setup so the fragment's views inflate with it.
        controller.get().setTheme(androidx.leanback.R.style.Theme_Leanback)
        val fragment = HomeContentFragment()
        // commitNow attaches the fragment synchronously, so rowsAdapter is ready on the next line.
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // A null diff callback replaces the adapter's items as a whole.
        fragment.rowsAdapter.setItems(fragment.buildContentRows(blocks), null)
        // Idling lets the grid bind its row views before their texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        return controller to fragment
    }

    /** The texts shown under [view], in order. */
    private fun shownTexts(view: android.view.View): List<String> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    @Test
    fun theHomeMenuShowsItsSpotlightAndRowsOfCardsAndCountsClicks() {
        val viewModel = viewModel("menu-home")
        // Loading is done once the profile state becomes Success.
        val loaded = viewModel.profileState.await { it is UiState.Success<*> }
        val blocks = blocksOf(loaded)
        assertEquals("blk-spotlight", blocks.first().id)
        // countMenus must equal the number of loaded blocks.
        assertEquals(blocks.size, viewModel.countMenus())

        val (controller, fragment) = showRows(blocks)
        val rows = (0 until fragment.rowsAdapter.size()).map { fragment.rowsAdapter.get(it) }

        // The spotlight blocks become the banner; every other block a titled row of its cards.
        assertTrue(rows.first() is SpotlightBlock)
        val cardRows = rows.filterIsInstance<ListRow>()
        // The row headers must match the titles of the non-spotlight blocks, in order. A null
        // title counts as an empty header.
        assertEquals(blocks.filterNot { it.layoutType in HomeContentFragment.SPOTLIGHT_TYPES }.map { it.title.text.orEmpty() }, cardRows.map { it.headerItem.name })
        val texts = shownTexts(fragment.requireView())
        // Takes the first card of the first card row.
        val firstCard = (cardRows.first().adapter.get(0) as app.home.HomePageItem).item
        assertTrue("${firstCard.title} not in $texts", texts.any { it.contains(firstCard.title.orEmpty()) })
        // The channel card shows the channel's number (JSON "number"), zero-padded.
        assertTrue("001 not in $texts", firstCard.number == 1 && "001" in texts)

        // A click on a card counts a click on its block (the job the fragment launches).
        kotlinx.coroutines.runBlocking { TrackBlockClickJob(viewModel, fragment.blockOf(cardRows.first())!!).run() }
        // The click event may be delivered on another thread, so this polls without idling the
        // looper.
        val deadline = System.currentTimeMillis() + 60_000
        while (blockEvents.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // Exactly one event must arrive, and it must be the click on the first card row's block.
        assertEquals(listOf("${fragment.blockOf(cardRows.first())} HOMEPAGE_BLOCK CLICK"), blockEvents)
        // Tearing the activity down and idling briefly runs the work it posts while shutting down.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    }

    @Test
    fun aThumbnailCardShowsItsTitleWhereItHasNoTitleArt() {
        // The More menu's collections (THUMBNAIL_MEDIUM): ContentViewHolder's thumbnail cards, bound through PlanItemBinding.
        val blocks = blocksOf(viewModel("menu-more").profileState.await { it is UiState.Success<*> })
        val (controller, fragment) = showRows(blocks)
        val texts = shownTexts(fragment.requireView())
        // The title text must be visible in the shown views.
        assertTrue("Weekend Picks not in $texts", "Weekend Picks" in texts)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    }

    @Test
    fun aThumbnailCardShowsItsTitleWhereItsTitleArtFailsToLoad() {
        val block = blocksOf(viewModel("menu-more").profileState.await { it is UiState.Success<*> }).first { it.id == "blk-collections" }
        val item = block.itemPagination.items[0].copy(titleArtUrl = BackendStandIn.BASE_URL + "/no-such-art.png")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val parent = android.widget.FrameLayout(activity).also { activity.setContentView(it) }
        val holder = SimpleCardPresenter(7).onCreateViewHolder(parent) as ContentViewHolder
        // The holder's view is added to a parent attached to the activity, so it sits in a live
        // hierarchy.
        parent.addView(holder.itemView)
        holder.bind(app.home.HomePageItem("card", item, block.layoutType, 0))
        // Right after binding, the title stays hidden while the title art loads.
        assertEquals(android.view.View.GONE, holder.contentBinding.txtTitle.visibility)
        // The title art's load fails (the stand-in has no such path): PlanItemBinding kind 1 shows the title.
        val deadline = System.currentTimeMillis() + 30_000
        // The check waits up to 30 seconds for the failed load to reveal the title.
        while (holder.contentBinding.txtTitle.visibility != android.view.View.VISIBLE) {
            check(System.currentTimeMillis() < deadline) { "the title stays hidden" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            Thread.sleep(10)
        }
        assertEquals("Weekend Picks", holder.contentBinding.txtTitle.text.toString())
    }

    @Test
    fun aPremiumChannelCardKeepsItsBadgeWhenItsViewIsReused() {
        // Uses the first block that is not a spotlight.
        val block = blocksOf(viewModel("menu-home").profileState.await { it is UiState.Success<*> }).first { it.layoutType !in HomeContentFragment.SPOTLIGHT_TYPES }
        // The PREMIUM label is added to a copy of the first card.
        val card = app.home.HomePageItem("card", block.itemPagination.items[0].copy(labels = listOf(app.content.AccessTier.PREMIUM)), block.layoutType, 0)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val holder = app.presenter.ContentSource(false, 0).onCreateViewHolder(android.widget.FrameLayout(activity)) as app.presenter.OverviewViewHolder
        // Bind, unbind, then bind again mimics a recycled view taking the same card.
        holder.bind(card)
        holder.unbind()
        holder.bind(card)
        // After the rebind, the ImageView in cardBinding.divider must still hold a drawable.
        assertTrue((holder.cardBinding.divider as android.widget.ImageView).drawable != null)
    }
}
