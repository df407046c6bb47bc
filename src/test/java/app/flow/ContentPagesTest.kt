/*
 * Builds the channel, series, collection and studio view models from real repositories over one
 * ApiClient2 and ClientConfig aimed at the BackendStandIn server, then drives them to settled
 * states. The view models publish to state flows after loading elsewhere, so every read goes
 * through awaitValue. awaitValue idles Robolectric's main looper and polls until a value appears
 * or 60 seconds pass. setUp builds one AuthRepository into a PeerConnectionManager, which every
 * view model takes as its analytics. The channel test also flushes Compose snapshot writes and
 * advances the looper clock so focus and time changes are acted on.
 */
package app.flow

import android.content.Context
import android.os.Looper
import android.support.v4.media.session.s_2
import androidx.compose.runtime.snapshots.Snapshot
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.adapter.AuthActions
import app.adapter.ItemDataSource
import app.adapter.ItemRepositoryUseCase
import app.adapter.MultiAdapter
import app.channel2.ChannelSelectAction
import app.channel2.ChannelViewModel
import app.schedule.ScheduleChannelItem
import app.state.ChannelUiState
import app.state.FocusState
import app.collection.CollectionUiState
import app.collection.CollectionViewModel
import app.config.ClientConfig
import app.config2.ContentTrackingHolder
import app.content.ScreenScale
import app.content2.AnalyticsTracker
import app.content2.ChannelHolder
import app.content2.ContentApi
import app.content2.ContentRepository
import app.content2.ContentRepository2
import app.content2.PlaylistRepository
import app.content2.RemoteConfigManager
import app.content2.TrackingHub
import app.drm.AuthRepository
import app.graphql.AuthRemoteDataSource
import app.graphql.ChannelRepository
import app.graphql.EndChannelWatchSessionCall
import app.graphql.EpisodeRemoteSource
import app.graphql.HomepageRepository
import app.graphql.StudioProfileRepository
import app.network.ApiClient
import app.network.ApiClient2
import app.range.EpisodeRange
import app.remoteconfig.RemoteConfigClient
import app.response.PlainHttpClient
import app.secure.SecureStorage
import app.serialization.AppConfig as JsonConfig
import app.studio.ui.FollowStudio
import app.studio.ui.StudioViewModel
import app.studio.ui.UnfollowStudio
import app.webrtc.PeerConnectionManager
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppConfig
import config.ConfigHolderProvider
import config.ErrorReporter
import config.LocalConfig
import config.PlatformInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import model.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serializers.OffsetPagination
import serializers.Pagination
import vn.norsato.seenow.tv.domain.model.playlist.Playlist
import java.time.Duration
import testing.BackendStandIn
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile
import app.graphql.ContentRepository as PlaylistService

/** The channel, series, collection and studio pages' view models against the stand-in, built as the app's component builds them. */
@RunWith(RobolectricTestRunner::class)
class ContentPagesTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private lateinit var context: Context
    private lateinit var session: ClientConfig
    private lateinit var api: ApiClient2
    private lateinit var remoteConfig: RemoteConfigManager
    /**
     * studioPage casts this object's extra back to AuthRepository, so that property must hold the
     * repository built in setUp.
     */
    private lateinit var analytics: PeerConnectionManager

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = false),
            scope = ErrorReporter { },
        )
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        remoteConfig = RemoteConfigManager(
            FirebaseRemoteConfig.getInstance(), RemoteConfigClient(PlainHttpClient()), Dispatchers.IO, context, JsonConfig.json,
        )
        session = ClientConfig(SecureStorage(context))
        api = ApiClient2(session)
        // Dispatchers.Main under Robolectric runs on the main looper, which awaitValue idles.
        val auth = AuthRepository(AuthRemoteDataSource(ApiClient(session), api, session), session, MultiAdapter(0, false), context, Dispatchers.Main)
        analytics = PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(context)), auth, AuthActions(auth, 0))
    }

    /** Runs the main looper until [condition] holds (the view models load on IO and publish on the main thread). */
    private fun <T> awaitValue(what: String, value: () -> T?): T {
        // The deadline is fixed once, 60 seconds after the first call.
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            // idle() runs every task already queued on the paused main looper, where results from
            // other threads are delivered.
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            // check throws IllegalStateException naming what was awaited, which ends the test.
            check(System.currentTimeMillis() < end) { "$what not within 60 s" }
            // Sleeping 20 ms between passes lets IO threads make progress.
            Thread.sleep(20)
        }
    }

    /**
     * Each page reads its argument from the EXTRA_ACTIVITY_DATA key: a SeriesInfo for a series,
     * and a plain id string for a collection or a studio.
     */
    private fun handle(data: Any) = SavedStateHandle(mapOf("EXTRA_ACTIVITY_DATA" to data))

    @Test
    fun aSeriesPageShowsItsRangeOfEpisodesAndSelectsTheOneItWasOpenedAt() {
        val items = ContentRepository2(EpisodeRemoteSource(api, session), ChannelRepository(api, session), remoteConfig)
        val hub = TrackingHub(CoroutineScope(Dispatchers.IO), EndChannelWatchSessionCall(api, session))
        // The 2 in SeriesInfo is the episode the page was opened at.
        val viewModel = SeriesDetailViewModel(
            ItemRepositoryUseCase(items, 1), ItemDataSource(items, 0), ContentTrackingHolder(hub, 1), analytics, handle(SeriesInfo("se-family", 2)),
        )
        // The safe cast and the nullable Series keep the lambda at null until Success arrives,
        // which is what awaitValue waits for.
        val series = awaitValue("series") { (viewModel.seriesState.value as? UiState.Success<*>)?.data as Series? }
        assertEquals("Family Ties", series.title)
        // Three episodes make one range, which the picker makes current; its page is loaded.
        assertEquals(listOf(EpisodeRange(1, 3)), awaitValue("ranges") { viewModel.episodesState.value.takeIf { it.isNotEmpty() } })
        val page = awaitValue("episodes") { (viewModel.uiState.value as? UiState.Success<*>)?.data as OffsetPagination<*>? }
        assertEquals(listOf("ep-family-1", "ep-family-2", "ep-family-3"), page.data.map { (it as Episode).id })
        assertEquals(EpisodeRange(1, 3), viewModel.currentEpisodeRange)
        // Opened at the second episode (offsets count from 1): that episode is selected.
        assertEquals("ep-family-2", (awaitValue("selection") { viewModel.selectedEpisodeView.value } as Episode).id)

        // Picking an episode hands on the series with it as the current one.
        var played: Series? = null
        // Index 2 of the loaded page is ep-family-3, and the callback captures the Series the
        // handler passes on.
        EpisodeSelectedHandler(series, { played = it }, viewModel, 1).invoke(page.data[2] as Episode)
        assertEquals("ep-family-3", played?.currentEpisode?.id)
    }

    @Test
    fun aCollectionPageShowsThePlaylistAndItsVideos() {
        val content = ContentApi(
            HomepageRepository(api), StudioProfileRepository(api), PlaylistService(api), EpisodeRemoteSource(api, session), remoteConfig,
        )
        val viewModel = CollectionViewModel(PlaylistRepository(PlaylistService(api)), content, analytics, handle("col-harbor"))
        // Success carries a CollectionUiState holding both the playlist and the first page of its
        // items.
        val state = awaitValue("collection") { (viewModel.playlistState.value as? UiState.Success<*>)?.data as CollectionUiState? }
        assertEquals("Harbor Classics", state.playlist.title)
        // Three items, matching the totalItems that ContentRepositoriesTest asserts for the same
        // collection.
        assertEquals(3, state.itemPagination.data.size)
        assertTrue(state.itemPagination.data.all { it is OverviewItem })
    }

    /** [id]'s page's view model, built as the app's component builds it. */
    private fun studioPage(id: String) = StudioViewModel(
        androidx.appcompat.view.menu.f_2(null), MultiAdapter(null, 1),
        ContentRepository(StudioProfileRepository(api), EpisodeRemoteSource(api, session), PlaylistService(api), remoteConfig),
        AuthActions(analytics.extra as AuthRepository, 0), analytics, androidx.appcompat.view.menu.f_2(ChannelHolder()), handle(id),
    )

    @Test
    fun aStudioIsFollowedAndUnfollowed() {
        val viewModel = studioPage("st-sunrise")
        fun studio() = (viewModel.uiState.value as? UiState.Success<*>)?.data as StudioProfile?
        val before = awaitValue("studio") { studio() }
        assertEquals("Sunrise Studio", before.title)
        assertFalse(before.isFollowed)
        assertTrue(awaitValue("videos") { (viewModel.contentUiState.value as? UiState.Success<*>)?.data as List<*>? }.isNotEmpty())
        // ids waits until a row holds a Success with a Pagination, then maps its items to Playlist
        // ids. The cast throws if a row holds any other item type.
        fun ids(row: StateFlow<Any>) = awaitValue("the page of $row") { (row.value as? UiState.Success<*>)?.data as Pagination<*>? }.data.map { (it as Playlist).id }
        assertEquals(listOf("col-weekend"), ids(viewModel.pagingUiState))
        assertEquals(listOf("se-detective"), ids(viewModel.sectionUiState))

        // tryEmit returns false instead of suspending when the flow cannot take the event. Its
        // result is not checked; the await below shows whether the event was handled.
        viewModel.eventFlow.tryEmit(FollowStudio)
        val followed = awaitValue("follow") { studio()?.takeIf { it.isFollowed } }
        // Following adds exactly one to followerCount, and unfollowing restores the count from
        // before.
        assertEquals(before.followerCount + 1, followed.followerCount)
        viewModel.eventFlow.tryEmit(UnfollowStudio)
        assertEquals(before.followerCount, awaitValue("unfollow") { studio()?.takeIf { !it.isFollowed } }.followerCount)
    }

    @Test
    fun aStudiosRowGetsItsNextPageAddedFromItsCursorAndNoneAfterTheLast() {
        val viewModel = studioPage("st-harbor")
        fun page() = (viewModel.sectionState.value as? UiState.Success<*>)?.data as Pagination<*>?
        val first = awaitValue("the series") { page() }
        assertEquals(listOf("se-family", "se-saga"), first.data.map { (it as Playlist).id })
        // As if the page size were 1: the first series, the next from offset 1 (the stand-in's cursors are offsets).
        viewModel.sectionState.value = UiState.Success(Pagination(first.data.take(1), "1"))
        viewModel.loadMoreSeries()
        // Only the appended page gives more than one item, so takeIf waits for it.
        val more = awaitValue("the next page") { page()?.takeIf { it.data.size > 1 } }
        // The result equals the full first page with a null cursor: items are appended in order,
        // and null marks the end.
        assertEquals(Pagination(first.data, null), more)
        // The last page in: nothing more is asked.
        viewModel.loadMoreSeries()
        // After the second call the test expects unfollowJob to be null.
        assertEquals(null, viewModel.unfollowJob)
    }

    @Test
    fun theChannelPageListsTheChannelsAndLoadsTheDaysScheduleOfTheChosenChannel() {
        val items = ContentRepository2(EpisodeRemoteSource(api, session), ChannelRepository(api, session), remoteConfig)
        val viewModel = ChannelViewModel(
            MultiAdapter(ItemRepositoryUseCase(items, 0), 0), ItemDataSource(items, 1), SavedStateHandle(mapOf("channel_id" to "ch-sport")),
        )
        // launchIn starts one collector of both flows in viewModelScope, keeping them collected
        // for the rest of the test.
        merge(viewModel.channels, viewModel.programs).launchIn(viewModel.viewModelScope)
        // schedule stays null until programs holds Success and every programId starts with the
        // channel id and "@". A list left over from another channel therefore keeps awaitValue
        // waiting.
        fun schedule(channel: String) = ((viewModel.programs.value as? UiState.Success<*>)?.data as List<*>?)
            ?.map { it as ScheduleProgramItem }?.takeIf { list -> list.all { it.programId.startsWith("$channel@") } }

        val channels = awaitValue("channels") { viewModel.channels.value.takeIf { it.isNotEmpty() } }
        // The channel numbers are three-digit strings in list order.
        assertEquals(listOf("001", "002", "003", "004", "005", "006"), channels.map(ScheduleChannelItem::number))
        assertTrue(channels.single { it.channelId == "ch-kplus" }.isPremium)
        // Opened on a channel: it is selected and its programmes of today load (one-hour slots: a day's hours, the one on air among them).
        fun hours(time: Long?) = ((s_2.r(time) - s_2.I(time)) / 3600).toInt()
        assertEquals(hours(null), awaitValue("sport schedule") { schedule("ch-sport") }.size)
        assertEquals("ch-sport", viewModel.currentFocus().id)

        // The remote passes over another channel: its schedule follows once the focus rests there.
        ChannelSelectAction(viewModel, 0).invoke("ch-news")
        // sendApplyNotifications publishes snapshot writes made outside composition. idleFor then
        // advances the paused main looper by 600 ms of its own clock, running the tasks due in
        // that span.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The news schedule is expected to hold twice hours(null) items.
        assertEquals(2 * hours(null), awaitValue("news schedule") { schedule("ch-news") }.size)
        assertEquals("ch-news", viewModel.currentFocus().id)

        // Moving the schedule's time to tomorrow loads that day's programmes of the same channel.
        val tomorrow = s_2.r(null) * 1000 + 3_600_000
        viewModel.timeState.value = ChannelUiState(tomorrow, FocusState.FOCUSED)
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The first programme may start no earlier than one hour before tomorrow, which rules out
        // the list still held from before.
        val nextDay = awaitValue("tomorrow's schedule") { schedule("ch-news")?.takeIf { it.first().startTimeLong >= tomorrow - 3_600_000 } }
        assertEquals(2 * hours(tomorrow), nextDay.size)
        // A final 50 ms of looper time runs tasks still due before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
