/*
 * Builds a MenuViewModel from real parts and checks what it publishes. The parts are a
 * HomepageRepository over an in-memory Room database, a content repository and an auth repository,
 * which share one session and API clients that reach the backend rule. setUp syncs the homepage
 * into the local menu table before the view model is built, and both setUp and tearDown clear the
 * global ChannelCache. One test checks the drawer's menus, their sections and the selection. The
 * other types digits into the number dialer, advances the main looper past its delay and reads the
 * events emitted.
 */
package app.main

import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.adapter.AuthActions
import app.adapter.ItemRepositoryUseCase
import app.adapter.MultiAdapter
import app.auth.AuthUseCase
import app.config.ClientConfig
import app.content2.AnalyticsTracker
import app.content2.ChannelHolder
import app.content2.ContentRepository2
import app.content2.HomepageRepository
import app.drm.AuthRepository
import app.graphql.AuthRemoteDataSource
import app.graphql.ChannelRepository
import app.graphql.EpisodeRemoteSource
import app.graphql.HomepageRepository as HomepageService
import app.menu2.MenuSection
import app.network.ApiClient
import app.network.ApiClient2
import app.playback.useStandIn
import app.schedule.ChannelCache
import app.secure.SecureStorage
import app.ui.common.ActivityCallbackEvent
import app.validator.CodeValidator
import app.webrtc.PeerConnectionManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendStandIn
import vn.norsato.seenow.tv.data.local.AppDatabase

/** The main screen's menu view model, built as the component's slot 12 builds it, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MenuViewModelTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private lateinit var database: AppDatabase
    private lateinit var viewModel: MenuViewModel

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val remoteConfig = useStandIn(context)
        val session = ClientConfig(SecureStorage(context))
        val api = ApiClient2(session)
        val auth = AuthRepository(AuthRemoteDataSource(ApiClient(session), api, session), session, MultiAdapter(0, false), context, Dispatchers.Main)
        // A fresh in-memory database per test, so menus synced by one test never reach the next;
        // tearDown closes it.
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val menus = HomepageRepository(HomepageService(api), database.localMenuDao(), Dispatchers.IO)
        // The splash syncs the side navigation into the local table before the main screen opens.
        runBlocking { menus.syncHomepage().getOrThrow() }
        val content = ContentRepository2(EpisodeRemoteSource(api, session), ChannelRepository(api, session), remoteConfig)
        // ChannelCache is global and the dialer test waits for exactly six entries, so anything
        // left by an earlier test must go before the view model starts filling it.
        ChannelCache.items.clear()
        viewModel = MenuViewModel(
            menus, AuthUseCase(auth, 1), androidx.appcompat.view.menu.f_2(ChannelHolder()), ItemRepositoryUseCase(content, 0),
            MultiAdapter(ItemRepositoryUseCase(content, 0), 0), AuthActions(auth, 0), CodeValidator(auth), AuthActions(auth, 6),
            PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(context)), auth, AuthActions(auth, 0)),
        )
    }

    @After
    fun tearDown() {
        database.close()
        ChannelCache.items.clear()
    }

    @Test
    fun theSyncedSideNavigationBecomesTheDrawersMenusWithTheFirstChosenUntilAnotherIs() {
        // Collects viewState in the view model's own scope for the rest of the test; the
        // assertions then read viewState.value instead of collecting.
        viewModel.viewState.launchIn(viewModel.viewModelScope)
        // The block yields null until the menus arrive, so await returns the first state that has
        // them.
        val state = await("menus") { viewModel.viewState.value.takeIf { it.menus.isNotEmpty() } }
        assertEquals(listOf("Home", "Live TV", "Movies", "Series", "Events", "More"), state.menus.map { it.name })
        // Each slot opens the section of its position; a slot past them opens a submenu.
        assertEquals(
            listOf(MenuSection.HOME, MenuSection.CHANNEL, MenuSection.CONTENT_1, MenuSection.CONTENT_2, MenuSection.CONTENT_3, MenuSection.SUBMENU),
            state.menus.map { it.nav },
        )
        assertEquals("menu-home", state.selectedMenu?.id)

        viewModel.selectedMenu.value = state.menus[1]
        // Waiting for any id other than the default one and then expecting menu-tv, the id of
        // menus[1], shows the state followed the assignment rather than still holding the old
        // value.
        assertEquals("menu-tv", await("choice") { viewModel.viewState.value.selectedMenu?.id?.takeIf { it != "menu-home" } })
    }

    @Test
    fun aDialedNumberOpensItsChannelAndAnUnknownOneSaysSo() {
        // The view model fills the dialer's channel list from the stand-in as it starts.
        await("channels") { ChannelCache.items.takeIf { it.size == 6 } }
        val events = mutableListOf<ActivityCallbackEvent>()
        viewModel.events.onEach { events += it }.launchIn(viewModel.viewModelScope)
        // Read once: the same dialer object receives every digit typed below.
        val dialer = viewModel.numberDialer.value

        dialer.input(0)
        dialer.input(2)
        // Two seconds without another digit dial the number typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_100))
        val opened = await("dial") { events.firstOrNull() }
        assertEquals(OpenChannel("ch-sport"), opened.event)
        // The opened event is acknowledged by its eventId before the next digit; the second event
        // is then read at index 1 of the list.
        viewModel.onEventConsumed(opened.eventId)

        // A lone 9 matches none of the six cached channels, so after the delay the view model
        // emits AddLikeContinuation instead of an OpenChannel.
        dialer.input(9)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_100))
        assertEquals(AddLikeContinuation, await("not found") { events.getOrNull(1) }.event)
    }
}
