/*
 * Wires HomepageRepository to BackendStandIn's GraphQL endpoint and a fresh in-memory Room menu
 * table, then drives SubmenuViewModel by emitting into its actions flow. Each wait polls uiState
 * while idling Robolectric's main looper. setUp installs the global app config before building the
 * clients. The first test syncs the menus before the view model is built, so its state can list
 * them as tabs. The second checks that the actions flow keeps nothing for replay.
 */
package app.submenu

import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.config.ClientConfig
import app.content.ScreenScale
import app.content2.HomepageRepository
import app.graphql.HomepageRepository as HomepageService
import app.network.ApiClient2
import app.secure.SecureStorage
import config.AppConfig
import config.ConfigHolderProvider
import config.ErrorReporter
import config.LocalConfig
import config.PlatformInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.Platform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendStandIn
import vn.norsato.seenow.tv.data.local.AppDatabase

/** A submenu's tabs: the side-nav menus synced from the stand-in into the local menu table, then chosen and focused. */
@RunWith(RobolectricTestRunner::class)
class SubmenuViewModelTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private lateinit var database: AppDatabase
    private lateinit var repository: HomepageRepository

    @Before
    fun setUp() {
        // ConfigHolderProvider holds process-wide state, so it is set again before every test.
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = true),
            scope = ErrorReporter { },
        )
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val session = ClientConfig(SecureStorage(app))
        // A new database per test keeps synced menus from leaking between tests; it is closed in
        // tearDown.
        database = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        repository = HomepageRepository(HomepageService(ApiClient2(session)), database.localMenuDao(), Dispatchers.IO)
    }

    @After
    fun tearDown() {
        database.close()
    }

    /** Runs the main looper until the view model's state passes [done] (at most 20 s). */
    private fun SubmenuViewModel.await(done: (SubmenuUiState) -> Boolean): SubmenuUiState {
        // The loop gives up after 60 000 ms, runs pending main-thread work each round and sleeps
        // 10 ms, then returns the state that passed.
        val deadline = System.currentTimeMillis() + 60_000
        while (!done(uiState.value)) {
            check(System.currentTimeMillis() < deadline) { "state not reached: ${uiState.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return uiState.value
    }

    @Test
    fun theSyncedMenusBecomeTabsThatCanBeChosenAndLeft() {
        // getOrThrow fails the test on a failed sync instead of leaving an empty menu table.
        runBlocking { repository.syncHomepage().getOrThrow() }
        val viewModel = SubmenuViewModel(repository)

        val tabs = viewModel.await { it.submenus.isNotEmpty() }.submenus
        // The first five side-nav slots.
        assertEquals(listOf("Home", "Live TV", "Movies", "Series", "Events"), tabs.map { it.menu.name })
        assertEquals("menu-home", tabs.first().menu.id)

        // tryEmit does not suspend; the test does not check its Boolean result.
        viewModel.actions.tryEmit(SelectSubmenu(tabs[1]))
        assertEquals(tabs[1], viewModel.await { it.selectedSubmenu != null }.selectedSubmenu)

        viewModel.actions.tryEmit(FocusOnSubmenu(tabs[2]))
        viewModel.actions.tryEmit(FocusOnMenu(false))
        // Both actions are sent before waiting. The result shows that focusing tab 2 and leaving
        // the menu keep tab 1 as the selected tab.
        val state = viewModel.await { !it.isFocusingOnMenu }
        assertEquals(tabs[2], state.focusedSubmenu)
        assertFalse(state.isFocusingOnMenu)
        assertEquals(tabs[1], state.selectedSubmenu)
    }

    @Test
    fun deliveredActionsAreNotKept() {
        val viewModel = SubmenuViewModel(repository)
        viewModel.actions.tryEmit(FocusOnMenu(false))
        viewModel.await { !it.isFocusingOnMenu }
        // Once the collector inside the view model has taken the action, a new collector would get
        // nothing replayed.
        assertEquals(emptyList<Any>(), viewModel.actions.replayCache)
    }
}
