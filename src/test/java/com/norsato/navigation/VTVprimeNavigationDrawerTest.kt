/*
 * Exercises VTVprimeNavigationDrawer inside a FragmentActivity configured as a landscape
 * television screen. setUp makes the drawer the content view and gives it a listener that records
 * each chosen menu and counts closings. Each test passes three server menus, or none, to setMenus,
 * then checks which binding row shows which title, where DPAD keys move the focus, and what enter,
 * right and goHome report through the listener. Every key goes through press, which waits out the
 * rows' debounce first.
 */
package com.norsato.navigation

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.menu2.MenuData
import app.menu2.MenuSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The drawer's rules: which row shows which menu, where the keys move the focus, what enter and right do. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class VTVprimeNavigationDrawerTest {
    private lateinit var drawer: VTVprimeNavigationDrawer
    /**
     * Menus reported by onMenuSelected, in the order they were chosen.
     */
    private val selected = mutableListOf<MenuData>()
    private var closed = 0

    /**
     * Three menus: the first two fill the item rows and the third fills the first order row, which
     * leaves the other order rows empty.
     */
    private val menus = listOf(
        MenuData("menu-home", "Home", "", MenuSection.HOME),
        MenuData("menu-tv", "Live TV", "", MenuSection.CHANNEL),
        MenuData("menu-movies", "Movies", "", MenuSection.CONTENT_1),
    )

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        drawer = VTVprimeNavigationDrawer(activity)
        activity.setContentView(drawer)
        drawer.listener = object : VTVprimeNavigationDrawer.Listener {
            override fun onMenuSelected(menu: MenuData) {
                selected += menu
            }

            override fun onDrawerClosed() {
                closed++
            }
        }
    }

    /**
     * Waits 160 ms of real time and 160 ms on the main looper before sending a full down and up
     * pair.
     */
    private fun press(view: View, keyCode: Int) {
        // The rows' keys are debounced: a key within 150 ms of the last one is dropped.
        Thread.sleep(160)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(160))
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
    }

    /**
     * A row's title is its drawer_title TextView.
     */
    private fun title(row: View) = row.findViewById<android.widget.TextView>(vn.norsato.seenow.tv.R.id.drawer_title).text.toString()

    @Test
    fun serverMenusFillTheRowsAfterSearchAndEmptyRowsHide() {
        drawer.setMenus(menus)
        with(drawer.binding) {
            assertEquals("Home", title(viewItem1))
            assertEquals("Live TV", title(viewItem2))
            assertEquals("Movies", title(viewOrder1))
            assertEquals(View.GONE, viewOrder2.visibility)
            assertEquals(View.VISIBLE, viewSearch.visibility)
            assertEquals(View.VISIBLE, viewSetting.visibility)
        }
        // menuItems lists search first, then the server menus in their given order, then settings
        // and profile: six entries for three menus.
        assertEquals(listOf(MenuSection.SEARCH) + menus.map { it.nav } + listOf(MenuSection.SETTINGS, MenuSection.PROFILE),
            drawer.menuItems.map { it.nav })
    }

    @Test
    fun keysMoveTheFocusAndEnterChoosesTheRowsMenu() {
        drawer.setMenus(menus)
        val rows = drawer.binding
        rows.viewItem1.requestFocus()
        // Focusing a row opens the drawer.
        assertTrue(drawer.isOpen)
        press(rows.viewItem1, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(rows.viewItem2.isFocused)
        press(rows.viewItem2, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(rows.viewOrder1.isFocused)
        // The second order row is hidden (two server menus fewer than rows), so down goes to settings.
        press(rows.viewOrder1, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(rows.viewSetting.isFocused)
        press(rows.viewSetting, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(rows.viewOrder1.isFocused)
        press(rows.viewOrder1, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals("menu-movies", selected.single().id)
        // Choosing a row's menu also closes the drawer.
        assertFalse(drawer.isOpen)
    }

    @Test
    fun rightClosesTheDrawerAndHandsTheFocusBack() {
        drawer.setMenus(menus)
        drawer.binding.viewSearch.requestFocus()
        press(drawer.binding.viewSearch, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertFalse(drawer.isOpen)
        assertEquals(1, closed)
        // Once closed, the search row no longer shows its title.
        assertEquals(View.GONE, drawer.binding.viewSearch.findViewById<View>(vn.norsato.seenow.tv.R.id.drawer_title).visibility)
    }

    @Test
    fun settingsProfileAndHomeAreFoundByTheirSection() {
        drawer.setMenus(menus)
        drawer.binding.viewSetting.requestFocus()
        press(drawer.binding.viewSetting, KeyEvent.KEYCODE_ENTER)
        drawer.goHome()
        // Enter on settings reports the SETTINGS section, and goHome reports the HOME menu.
        assertEquals(listOf(MenuSection.SETTINGS, MenuSection.HOME), selected.map { it.nav })
        // goHome also marks the Home row activated.
        assertTrue(drawer.binding.viewItem1.isActivated)
    }

    @Test
    fun anEmptyMenuLeavesOnlyTheDrawersOwnRows() {
        drawer.setMenus(emptyList())
        with(drawer.binding) {
            // With no menus, every server row is hidden.
            listOf(viewItem1, viewItem2, viewOrder1, viewOrder2, viewOrder3, viewOrder4).forEach {
                assertEquals(View.GONE, it.visibility)
            }
            viewSearch.requestFocus()
            press(viewSearch, KeyEvent.KEYCODE_DPAD_DOWN)
        }
        drawer.goHome()
        // goHome finds no HOME menu, and the down key chooses nothing, so nothing is reported.
        assertTrue(selected.isEmpty())
    }
}
