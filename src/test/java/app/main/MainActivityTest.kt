package app.main

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ListRow
import app.auth.LoginType
import app.home.presenters.ActionButtonsPresenter
import app.menu2.DrawerFocusAction
import app.menu2.MenuData
import app.menu2.MenuSection
import app.model.serializers.ActionItem
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import androidx.test.core.app.ApplicationProvider
import app.di.ApplicationComponentImpl
import kotlinx.coroutines.runBlocking
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendStandIn
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import vn.norsato.seenow.tv.presentation.main.MainActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import vn.norsato.seenow.tv.presentation.main.content.ContentFragment
import vn.norsato.seenow.tv.presentation.main.home.HomeContentFragment
import vn.norsato.seenow.tv.presentation.main.submenu.SubmenuContentFragment
import vn.norsato.seenow.tv.presentation.main.submenu.SubmenuFragment
import vn.norsato.seenow.tv.presentation.widget.ErrorView
import vn.norsato.seenow.tv.presentation_compose.screens.search.SearchComposeFragment
import vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionsActivity

/** Lets the main looper's clock run until [value] gives something (at most 60 s of wall time: loaded machines). */
internal fun <T> await(what: String, state: () -> Any? = { "" }, value: () -> T?): T {
    val end = System.currentTimeMillis() + 60_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "$what not within 60 s ${state()}" }
        Thread.sleep(10)
    }
}

/** The main screen through the real activity: the drawer with the stand-in's menus, home's rows, and a menu switching the page. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    /** The side navigation synced into the app's menu table, as the splash does before it opens the main screen. */
    @Before
    fun syncMenus() {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as ApplicationComponentImpl
        runBlocking { component.homepageRepositoryProvider.get().syncHomepage().getOrThrow() }
    }


    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun errorViewIn(view: View): ErrorView? = when (view) {
        is ErrorView -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { errorViewIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theMainScreenShowsTheMenusAndHomesRowsAndAMenuSwitchesThePage() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val drawer = activity.binding.navigationDrawer
        // (Their titles show while a drawer row has the focus: the other test checks that.)
        await("menus") { drawer.binding.rows.map { it.findViewById<TextView>(R.id.drawer_title).text.toString() }.takeIf { it.containsAll(listOf("Home", "Live TV", "Movies")) } }

        // Home, the first menu, is chosen: its page shows the menu's blocks as rows of cards.
        val home = await("home") { activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id) as? HomeContentFragment }
        val rows = await("rows") { (0 until home.rowsAdapter.size()).map { home.rowsAdapter.get(it) }.filterIsInstance<ListRow>().takeIf { it.size > 2 } }
        assertTrue(rows.map { it.headerItem?.name }.containsAll(listOf("Live channels", "Movies", "Series")))

        // Signed out, home offers the sign-in in a card of its own, whose button opens the sign-in.
        val offerRow = (0 until home.rowsAdapter.size()).first { (home.rowsAdapter.get(it) as? ListRow)?.adapter?.let { a -> a.size() > 0 && a.get(0) == ActionItem.SIGN_IN_OFFER } == true }
        home.setSelectedPosition(offerRow)
        val offer = await("offer card") { errorViewIn(home.requireView()) }
        assertTrue(shownTexts(offer).containsAll(listOf("Sign in to watch more", "Sign in")))
        offer.actionButton.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        // Choosing Movies in the drawer replaces the page with the content page of that menu.
        activity.onMenuSelected(activity.viewModel.viewState.value.menus.first { it.name == "Movies" })
        val page = await("movies page") { activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id) as? ContentFragment }
        assertEquals("menu-movies", page.requireArguments().getString("menu_id"))
        await("movies rows") { page.rowsAdapter.takeIf { it.size() > 0 && it.get(0) is ListRow } }

        // A menu without blocks shows only the bottom row with its buttons.
        activity.onMenuSelected(MenuData("menu-none", "None", "", MenuSection.CONTENT_2))
        val empty = await("empty page") { (activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id) as? ContentFragment)?.takeIf { it.requireArguments().getString("menu_id") == "menu-none" } }
        await("bottom row only") { empty.rowsAdapter.takeIf { it.size() == 1 && (it.get(0) as? ListRow)?.adapter?.get(0) is ActionButtonsPresenter } }

        // The slot past the five sections ("More") opens a submenu: the first five slots as its tabs, the first one's page below.
        activity.onMenuSelected(activity.viewModel.viewState.value.menus.first { it.nav == MenuSection.SUBMENU })
        val submenu = await("submenu") { activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id) as? SubmenuFragment }
        await("tabs") { shownTexts(submenu.requireView()).takeIf { it.containsAll(listOf("Home", "Live TV", "Movies", "Series", "Events")) } }
        val tabPage = await("tab page") { submenu.childFragmentManager.fragments.filterIsInstance<SubmenuContentFragment>().firstOrNull() }
        assertEquals("menu-home", tabPage.requireArguments().getString("menu_id"))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun theDrawerHandsThePageTheFocusAndBackGivesItBackAtTheChosenMenu() {
        // The menus and home's rows come before the window shows (the drawer's own request fails while detached):
        // its first focus must still go to the drawer, not to the page laid out before it.
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start()
        val activity = controller.get()
        val drawer = activity.binding.navigationDrawer
        val home = await("home") { activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id) as? HomeContentFragment }
        await("rows") { home.rowsAdapter.takeIf { it.size() > 2 } }
        controller.postCreate(null).resume().visible()
        // The screen opens with the focus on the chosen menu's row, the drawer widened to show its titles.
        assertEquals("menu-home", (await("first focus", { "(focus on ${activity.window.decorView.findFocus()})" }) { drawer.findFocus() }.tag as? MenuData)?.id)
        await("titles shown") { drawer.binding.viewItem1.findViewById<View>(R.id.drawer_title).width.takeIf { it > 0 } }
        activity.onDrawerClosed()
        // On a card: the grid itself holds the focus until its cards are laid out, and a BACK it does not consume closes the screen.
        await("page focus") { home.requireView().findFocus()?.takeIf { it !is androidx.leanback.widget.BaseGridView } }

        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        val focused = await("drawer focus") { drawer.findFocus() }
        assertEquals("menu-home", (focused.tag as? MenuData)?.id)
        assertFalse(activity.isFinishing)

        // The remote's digits dial a channel: "02" shows while typed, then plays channel 2.
        for (key in listOf(KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_2)) {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        }
        await("number shown") { activity.binding.channelNumberDisplay.takeIf { it.isShown && it.text.toString() == "02" } }
        val player = await("player") { shadowOf(activity).nextStartedActivity }
        assertEquals("ch-sport", player.getParcelableExtra<PlayerArgs>("EXTRA_PLAYER_DATA")?.contentId)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun backFromACardOfARowGoesToTheDrawer() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val home = await("home") { activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id) as? HomeContentFragment }
        home.setSelectedPosition(await("movies row") { (0 until home.rowsAdapter.size()).firstOrNull { (home.rowsAdapter.get(it) as? ListRow)?.headerItem?.name == "Movies" } })
        activity.onDrawerClosed()
        await("card focus") { home.requireView().findFocus()?.takeIf { it !is androidx.leanback.widget.BaseGridView } }
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        await("drawer focus") { activity.binding.navigationDrawer.findFocus() }
        assertFalse(activity.isFinishing)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun signedInTheScreenClosesWhileAComposePageHoldsTheFocus() {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as ApplicationComponentImpl
        runBlocking { component.authRepositoryProvider.get().loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val drawer = activity.binding.navigationDrawer
        await("avatar") { drawer.userName.takeIf { !it.isNullOrEmpty() } }
        // Signed in, home offers the plans in the sign-in offer's place; its button opens the subscriptions.
        val home = await("home") { activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id) as? HomeContentFragment }
        val offerRow = await("plans offer") { (0 until home.rowsAdapter.size()).firstOrNull { (home.rowsAdapter.get(it) as? ListRow)?.adapter?.let { a -> a.size() > 0 && a.get(0) == ActionItem.SUBSCRIPTION_OFFER } == true } }
        home.setSelectedPosition(offerRow)
        await("plans card") { errorViewIn(home.requireView()) }.actionButton.performClick()
        assertEquals(SubscriptionsActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        activity.onMenuSelected(drawer.menuItems.first { it.nav == MenuSection.SEARCH })
        val page = await("search page") { (activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainer.id) as? SearchComposeFragment)?.view }
        // Right from the drawer's row: it narrows and hands the page the focus.
        DrawerFocusAction(drawer, 18).invoke()
        await("page focus") { page.hasFocus().takeIf { it } }
        assertFalse(drawer.isOpen)
        // The page's view goes first and the focus falls to a drawer row, which widens the drawer and loads the avatar again.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertTrue(drawer.isOpen)
    }
}
