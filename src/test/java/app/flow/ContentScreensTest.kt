/*
 * Robolectric tests that open the series, collection, movies and channel screens on a landscape TV
 * configuration and check what each one shows and which activity it starts, with which extras. The
 * activity tests launch a screen through intent(). They then poll with await until a view-model
 * state or a shown text appears, re-laying out the decor view on each try. Next they click through
 * the search helpers and read the started intent from the activity's shadow. The fragment tests
 * take their blocks from menuBlocks and attach the fragment to ChannelHost through host(). Every
 * test ends by destroying its controller and idling the main looper, so that teardown work runs
 * before the next test. One test edits the backend's catalog through reflection and undoes the
 * edit in a finally block.
 */
package app.flow

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.content.ContentType2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.AnalyticsStandIn
import testing.BackendStandIn
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.presentation_compose.screens.collection.CollectionsActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import vn.norsato.seenow.tv.presentation_compose.screens.series.DetailSeriesActivity
import app.collection.CollectionUiState
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.ListRow
import app.home.HomePageItem
import android.view.KeyEvent
import app.home.presenters.ChannelGridAdapter
import app.home.presenters.ChannelTabbedRow
import app.home.presenters.ContentItemAdapter
import app.home.presenters.ItemKeyListener
import app.home2.HomePageBlock
import app.main.await
import app.main.getMenus
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.managers.ActivityComponentManager
import androidx.lifecycle.SavedStateHandle
import app.di.AppComponents
import app.di.ApplicationComponentImpl
import app.di.ViewModelComponentImpl
import vn.norsato.seenow.tv.MainApplication
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import serializers.Pagination
import vn.norsato.seenow.tv.presentation.main.channel.ChannelFragment
import vn.norsato.seenow.tv.presentation.main.content.ContentFragment
import app.schedule.ScheduleRow
import search.click
import search.focusedNode
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import search.layOut
import search.shownTexts

/** The channel page, and the series and collection pages opened as the openers open them: they load from the stand-in and play what is picked. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class ContentScreensTest {
    /**
     * The class rule starts BackendStandIn once for the whole class, so every test shares its
     * server and data. A test that changes that data must restore it.
     */
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    /**
     * Both branches use the same extra key. A SeriesInfo goes in as itself and is read back with
     * getParcelableExtra. Anything else goes in as its toString(), which is why a collection id is
     * read back with getStringExtra.
     */
    private fun intent(target: Class<*>, data: Any) = Intent(ApplicationProvider.getApplicationContext(), target).apply {
        // The smart cast in the SeriesInfo branch picks the putExtra overload for that type. The
        // else branch always picks the String overload.
        when (data) {
            is SeriesInfo -> putExtra("EXTRA_ACTIVITY_DATA", data)
            else -> putExtra("EXTRA_ACTIVITY_DATA", data.toString())
        }
    }

    /**
     * The 1 given to SeriesInfo is the same number this test later expects as the player's
     * episodeOffset.
     */
    @Test
    fun aSeriesPagePlaysTheSeriesFromItsEpisode() {
        val controller = Robolectric.buildActivity(DetailSeriesActivity::class.java, intent(DetailSeriesActivity::class.java, SeriesInfo("se-family", 1))).setup()
        val activity = controller.get()
        // The as? cast yields null while the state is anything but Success, and the data cast
        // yields null if there is no Series yet. The wait therefore ends only on a loaded series,
        // which is then used without a null check.
        val series = await("series") { (activity.viewModel.seriesState.value as? UiState.Success<*>)?.data as Series? }
        assertEquals("Family Ties", series.title)
        // The description is shown as text, not as its HTML.
        val root = activity.window.decorView
        // The text is compared after trim(), so whitespace around the converted description does
        // not fail the match.
        await("the description") { layOut(root); shownTexts(root).firstOrNull { it.trim() == "Three generations under one roof." } }
        // The play button plays the series from the first episode of the range shown.
        await("the first episode") { layOut(root); shownTexts(root).firstOrNull { it == "Episode 1" } }
        // Play is clicked only once "Episode 1" is on screen, so the episode range has loaded
        // before the click.
        click(root, "Play")
        // nextStartedActivity takes the next intent the activity started. If Play started nothing,
        // it is null and the next lines fail.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        assertEquals(ContentType2.SERIES, started.getParcelableExtra<PlayerArgs>("EXTRA_PLAYER_DATA")?.contentType)
        assertEquals(1, started.getParcelableExtra<PlayerArgs>("EXTRA_PLAYER_DATA")?.episodeOffset)
        // Destroying the activity and then idling 100 ms lets work posted during teardown run
        // inside this test.
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    @Test
    fun aSeriesOfMoreThanThirtyEpisodesChangesSeasonOnItsRangeButton() {
        // This series is opened with -1 as the second SeriesInfo argument instead of an episode
        // number.
        val controller = Robolectric.buildActivity(DetailSeriesActivity::class.java, intent(DetailSeriesActivity::class.java, SeriesInfo("se-saga", -1))).setup()
        val activity = controller.get()
        val root = activity.window.decorView
        // Keeps texts such as "Episode 1" and leaves out range labels. An empty set becomes null,
        // so await keeps polling until episodes are drawn.
        fun episodesShown() = await("episodes") {
            layOut(root)
            shownTexts(root).filter { it.startsWith("Episode ") && !it.startsWith("Episodes") }.toSet().takeIf { it.isNotEmpty() }
        }
        // Two seasons, ranges of 30 episodes; the first is shown.
        await("the ranges") { layOut(root); shownTexts(root).firstOrNull { it.endsWith("Episodes 31 - 32") } }
        // With 32 episodes the ranges are 1–30 and 31–32, and the first range is shown on opening.
        assertTrue("Episode 1" in episodesShown())
        // Clicking the second range's label replaces the episode list with that range.
        click(root, "Episodes 31 - 32")
        await("the second season") { layOut(root); shownTexts(root).firstOrNull { it == "Episode 31" } }
        // "Episode 1" being gone shows the list was replaced, not extended.
        assertFalse("Episode 1" in episodesShown())
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    /**
     * Instrumenting the Firebase analytics package lets AnalyticsStandIn shadow it. The logged
     * events then collect in AnalyticsStandIn.events.
     */
    @Test
    @Config(shadows = [AnalyticsStandIn::class], instrumentedPackages = ["com.google.firebase.analytics"])
    fun aCollectionPagePlaysThePickedVideoAsPartOfTheCollectionAndLogsThePick() {
        // The collection id is a plain String, so intent() stores it as a string extra.
        val controller = Robolectric.buildActivity(CollectionsActivity::class.java, intent(CollectionsActivity::class.java, "col-harbor")).setup()
        val activity = controller.get()
        val state = await("collection") { (activity.viewModel.playlistState.value as? UiState.Success<*>)?.data as CollectionUiState? }
        assertEquals("Harbor Classics", state.playlist.title)
        // Index 1 is the second video. It is expected as content_position "2", so the logged
        // position is 1-based.
        val video = state.itemPagination.data[1] as OverviewItem
        val root = activity.window.decorView
        // The test waits for the video's title on screen before clicking it, because click looks
        // the text up in the current layout.
        await(video.title) { layOut(root); shownTexts(root).firstOrNull { it == video.title } }
        click(root, video.title)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        val args = started.getParcelableExtra<PlayerArgs>("EXTRA_PLAYER_DATA")
        // Comparing pairs checks that the player gets both the video id and the collection it was
        // picked from.
        assertEquals(video.id to "col-harbor", args?.contentId to args?.collectionId)
        // Events are not cleared in this class, so only the most recent event, the pick, is
        // examined.
        val (name, params) = AnalyticsStandIn.events.last()
        assertEquals("select_collection_item", name)
        // filterKeys ignores any other parameters the event carries and compares only these three.
        assertEquals(mapOf("collection_id" to "col-harbor", "content_id" to video.id, "content_position" to "2"), params.filterKeys { it in setOf("collection_id", "content_id", "content_position") })
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    /** The main screen's stand-in as the channel page's host: a Hilt activity of the app's component. */
    class ChannelHost : FragmentActivity(), GeneratedComponentManager<Any> {
        /**
         * generatedComponent() hands out this manager's activity component. Hilt-injected
         * fragments added to this host reach the app's graph through it.
         */
        private val components = ActivityComponentManager(this)
        override fun generatedComponent(): Any = components.generatedComponent()
    }

    /** The blocks of menu [menuId], as the menu's rows collector gets them from the app's content API. */
    private fun menuBlocks(menuId: String): List<HomePageBlock> {
        // The cast to ApplicationComponentImpl fails if the application's component is of another
        // type.
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as ApplicationComponentImpl
        // A fresh view-model component and an empty SavedStateHandle are built here. The object
        // downloadController() returns is the one whose getMenus is called.
        val contentApi = AppComponents(component, ViewModelComponentImpl(component), SavedStateHandle()).downloadController()
        // last() waits for the flow to complete and keeps only its final emission, so earlier
        // loading states are skipped.
        val menu = runBlocking { contentApi.getMenus(menuId).last() }
        // If the final state is not a Success holding a Pagination, these casts throw and the test
        // fails at this point.
        return ((menu as UiState.Success<*>).data as Pagination<*>).data.map { it as HomePageBlock }
    }

    /** [fragment] as a menu's page on the main screen's stand-in. */
    private fun host(fragment: androidx.fragment.app.Fragment): org.robolectric.android.controller.ActivityController<ChannelHost> {
        // The Leanback theme is set before setup() creates the activity, so the fragment's views
        // inflate under it.
        val controller = Robolectric.buildActivity(ChannelHost::class.java)
        controller.get().setTheme(androidx.leanback.R.style.Theme_Leanback)
        // commitNow attaches the fragment synchronously, so callers can use it as soon as host
        // returns.
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return controller
    }

    @Test
    fun theMoviesPagesSeriesAndCollectionCardsOpenTheirPages() {
        // The blocks come from a separate menu fetch, not from the fragment's own load. The cards
        // below are built from them.
        val blocks = menuBlocks("menu-movies")
        val fragment = ContentFragment()
        val controller = host(fragment)
        val activity = controller.get()
        // Builds a card for the block's first item with id "blockId/itemId" and position 0. It
        // calls the fragment's click listener directly with null view holder and row, then returns
        // whatever activity that started.
        fun open(blockId: String): Intent {
            val block = blocks.first { it.id == blockId }
            val card = HomePageItem(block.id + "/" + block.itemPagination.items[0].id, block.itemPagination.items[0], block.layoutType, 0)
            fragment.onItemViewClickedListener.onItemClicked(null, card, null, null)
            return shadowOf(activity).nextStartedActivity
        }
        val series = open("blk-series")
        assertEquals(DetailSeriesActivity::class.java.name, series.component?.className)
        assertEquals("se-family", series.getParcelableExtra<SeriesInfo>("EXTRA_ACTIVITY_DATA")?.id)
        val collection = open("blk-collections")
        assertEquals(CollectionsActivity::class.java.name, collection.component?.className)
        assertEquals("col-weekend", collection.getStringExtra("EXTRA_ACTIVITY_DATA"))
        // setup() left the host resumed, so it is paused and stopped before destruction.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    }

    @Test
    fun aVideoOfASeriesOpensTheSeriesPageAtItsEpisodeMarkedAndFocused() {
        // Test-only: on the stand-in, the film of the movies row is the series' second episode (the catalog's videos belong to none).
        val server = BackendStandIn::class.java.getDeclaredField("server").apply { isAccessible = true }.get(null)
        val catalog = server.javaClass.getDeclaredField("catalog").apply { isAccessible = true }.get(server)
        @Suppress("UNCHECKED_CAST")
        val film = catalog.javaClass.getDeclaredMethod("find", String::class.java).apply { isAccessible = true }.invoke(catalog, "vod-river") as MutableMap<String, Any?>
        // Adding a "series" entry with episodeOffset 2 makes the film read as the second episode
        // of se-family.
        film["series"] = mapOf("id" to "se-family", "episodeOffset" to 2)
        // The menu is fetched while the entry is present. The finally block removes it even if the
        // fetch fails, so later tests see the original catalog.
        val block = try { menuBlocks("menu-movies").first { it.id == "blk-movies" } } finally { film.remove("series") }
        val fragment = ContentFragment()
        val movies = host(fragment)
        // The card id is "blk-movies/vod-river", and the card's item is the block's first item as
        // fetched with the series entry.
        fragment.onItemViewClickedListener.onItemClicked(null, HomePageItem(block.id + "/vod-river", block.itemPagination.items[0], block.layoutType, 0), null, null)
        val opened = shadowOf(movies.get()).nextStartedActivity
        // The offset 2 from the catalog entry is expected to reach the series page's SeriesInfo
        // unchanged.
        assertEquals(SeriesInfo("se-family", 2), opened.getParcelableExtra<SeriesInfo>("EXTRA_ACTIVITY_DATA"))
        movies.pause().stop().destroy()

        // The intent the movies page started is used as-is to launch the series page.
        val controller = Robolectric.buildActivity(DetailSeriesActivity::class.java, opened).setup()
        val activity = controller.get()
        val root = activity.window.decorView
        // The episode is marked and takes the focus from the play button: the remote's centre plays it.
        fun SemanticsNode.shows(text: String): Boolean = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || children.any { it.shows(text) }
        // Waits until the focused node shows "• Episode 2", with the marker, rather than the play
        // button.
        await("the episode's focus") { layOut(root); focusedNode(root)?.takeIf { it.shows("• Episode 2") } }
        // A full press needs both down and up, and both go through the activity's key dispatch.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        // The player may start asynchronously after the key, so its intent is polled for.
        val started = await("the player") { shadowOf(activity).nextStartedActivity }
        assertEquals(2, started.getParcelableExtra<PlayerArgs>("EXTRA_PLAYER_DATA")?.episodeOffset)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    @Test
    fun theChannelPageShowsTheGuideAndTheGroupsAndTheRemotesKeysChooseAGroupAndPlayAChannel() {
        // The channel page's blocks come from the "menu-tv" menu.
        val blocks = menuBlocks("menu-tv")
        val fragment = ChannelFragment()
        val controller = host(fragment)
        val activity = controller.get()
        // The rows as the rows collector hands them over: the guide's cards, then the groups' tabbed row.
        fragment.rowsAdapter.setItems(fragment.buildContentRows(blocks), null)
        // onRowsUpdated runs as it would after the collector's delivery, and the looper is then
        // idled so its posted work finishes.
        fragment.onRowsUpdated()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        val guide = fragment.rowsAdapter.get(0) as ListRow
        assertEquals("On air now", guide.headerItem.name)
        // Sorting the ids checks which channels are in the row regardless of their order.
        assertEquals(listOf("ch-kids", "ch-kplus", "ch-movies", "ch-music", "ch-news", "ch-sport"),
            (0 until guide.adapter.size()).map { (guide.adapter.get(it) as HomePageItem).item.id }.sorted())
        assertEquals("blk-tv-groups", (fragment.rowsAdapter.get(1) as ChannelTabbedRow).block.id)

        // The groups' row: the first group's tab is chosen; the remote's keys on the tabs and cards go through ItemKeyListener.
        val groups = fragment.channelRows()
        assertEquals(listOf(true, false), groups.tags.map { it.active })
        val tabs = groups.viewHolder!!.binding.tagGridView.adapter as ChannelGridAdapter
        // Calls the listener's onKey with a null view and a key-down event. It returns the
        // listener's boolean, which tells whether the key was handled.
        fun press(listener: ItemKeyListener, code: Int) = listener.onKey(null, code, KeyEvent(KeyEvent.ACTION_DOWN, code))
        // Right on the first tab (index 0) makes the second tab active.
        press(ItemKeyListener(tabs, groups.tags[0], 0, 1), KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(listOf(false, true), groups.tags.map { it.active })
        // Left on the second tab (index 1) moves back to the first.
        press(ItemKeyListener(tabs, groups.tags[1], 1, 1), KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(listOf(true, false), groups.tags.map { it.active })
        // Left on the first tab stays there.
        press(ItemKeyListener(tabs, groups.tags[0], 0, 1), KeyEvent.KEYCODE_DPAD_LEFT)
        assertEquals(listOf(true, false), groups.tags.map { it.active })
        // The chosen group's channels reach the grid through the page's collector.
        shadowOf(Looper.getMainLooper()).idle()
        // The collector's delivery of the chosen group's channels only arrives once the looper has
        // been idled.
        assertEquals(6, groups.items.size)
        // The tab listener returns false for MENU, leaving that key unhandled.
        assertFalse(press(ItemKeyListener(tabs, groups.tags[0], 0, 1), KeyEvent.KEYCODE_MENU))

        // Center on a channel card of the chosen group plays that channel.
        val cards = groups.viewHolder!!.binding.gridView.adapter as ContentItemAdapter
        // The second card of the chosen group, at index 1, is the one pressed.
        val card = groups.items[1] as HomePageItem
        press(ItemKeyListener(cards, card, 1, 0), KeyEvent.KEYCODE_DPAD_CENTER)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        assertEquals(ContentType2.CHANNEL, (started.getParcelableExtra<PlayerArgs>("EXTRA_PLAYER_DATA"))?.contentType)
        // The channel played is the pressed card's item, not the first one in the grid.
        assertEquals(card.item.id, started.getParcelableExtra<PlayerArgs>("EXTRA_PLAYER_DATA")?.contentId)

        // The programme guide under the rows: the opening channel's day, then the day of each channel chosen in its list.
        val scheduleRow = fragment.rowsAdapter.get(fragment.rowsAdapter.size() - 1) as ScheduleRow
        // The last row is selected without animation so the guide is brought into the layout
        // before its texts are checked.
        fragment.setSelectedPosition(fragment.rowsAdapter.size() - 1, false)
        val root = activity.window.decorView
        // Polls until any one of the given programme titles is on screen.
        fun showsAny(titles: List<String>) = await("programmes $titles") {
            layOut(root)
            shownTexts(root).firstOrNull { it in titles }
        }
        // The expected programme titles for each channel's day, keyed by channel id.
        val schedules = mapOf(
            "ch-news" to listOf("Morning Bulletin", "World Today", "Business Hour", "Evening News"),
            "ch-sport" to listOf("Match Day", "Goals of the Week", "Tennis Live"),
            "ch-kids" to listOf("Cartoon Time", "Science Club", "Story Hour"),
            "ch-movies" to listOf("Afternoon Movie", "Classic Cinema"),
            "ch-music" to listOf("Top 40", "Acoustic Session", "Night Mix"),
            "ch-kplus" to listOf("Premier Football", "Studio Talk"),
        )
        // Which channel the guide opens on is read from scheduleRow.channelId, not assumed.
        showsAny(schedules.getValue(scheduleRow.channelId))
        await("the guide's channels") { layOut(root); shownTexts(root).firstOrNull { it == "002" } }
        // Clicking the "002" entry in the guide's channel list brings up ch-sport's programmes.
        click(root, "002")
        showsAny(schedules.getValue("ch-sport"))
        // "001" brings back ch-news's day.
        click(root, "001")
        showsAny(schedules.getValue("ch-news"))
        // The host was resumed by setup(), so the full lifecycle is run down.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
    }
}
