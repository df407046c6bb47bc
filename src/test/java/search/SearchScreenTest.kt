package search

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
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
import testing.BackendStandIn
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.search.SearchComposeFragment
import java.time.Duration
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import app.di.ApplicationComponentImpl
import kotlinx.coroutines.runBlocking
import app.auth.LoginType
import app.drm.AuthRepository
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.presentation.main.MainActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The search screen as the main menu opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SearchScreenTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    /** The screen with its view model built on the app's repository (the component does it in the app). */
    class StandInSearchFragment : SearchComposeFragment() {
        /**
         * Whatever modelClass is asked for, the factory returns a new search view model on a
         * freshly configured online client; the unchecked cast holds only while the fragment asks
         * for that type.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                StandInData.searchViewModel(StandInData.configure()) as T
        }
    }

    /**
     * Set by each test to its window's decor view; settle and the helpers read it, and an unset
     * one throws.
     */
    private lateinit var root: View

    /** Runs the main looper until [until] holds (at most 60 s: a loaded machine is slow), laying the screen out as frames would. */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        // The condition is checked before each round, so one that already holds costs no looper
        // step.
        while (!until() && System.currentTimeMillis() < end) {
            // Looper time moves 50 ms a round so posted delays fire, while the sleep gives the IO
            // threads real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            layOut(root)
            Thread.sleep(50)
        }
        // One last idle runs what the final change posted; settle never fails, so callers assert
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun typingOnTheKeyboardShowsWhatTheTermFindsAndAResultOpens() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // commitNow attaches the fragment at once, so its Compose view is in the window before
        // root is read.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, StandInSearchFragment()).commitNow()
        root = activity.window.decorView
        settle { shownTexts(root).containsAll(listOf("Drama", "City at Night")) }
        // The message carries what was shown when the wait ran out.
        assertTrue("the first page: " + shownTexts(root), shownTexts(root).containsAll(listOf("Drama", "City at Night")))
        "OCEAN".forEach { click(root, it.toString()); shadowOf(Looper.getMainLooper()).idle() }
        // Below the suggestions: what OCEAN finds (the videos page, once: no block repeats it), not what O or OC found.
        val found = { shownTexts(root).dropWhile { it != "Delete search history" }.drop(1) }
        // found drops everything before the delete button and then the button itself: a screen
        // ending [..., "Delete search history", "Videos", "Ocean Deep"] gives exactly the expected
        // list, and any leftover or repeated block makes it longer.
        settle { found() == listOf("Videos", "Ocean Deep") }
        assertTrue(shownTexts(root).toString(), shownTexts(root).contains("OCEAN"))
        assertEquals(listOf("Videos", "Ocean Deep"), found())
        // A chosen video opens in the player.
        click(root, "Ocean Deep", last = true); shadowOf(Looper.getMainLooper()).idle()
        // The click only records the started intent; a missing intent or one without a component
        // throws here.
        assertEquals(PlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Closed, so that its view model's searches end and leave no Compose work for the next test.
        controller.pause().stop().destroy()
        // Idling after destroy runs the teardown's posted work inside this test rather than the
        // next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun theRemoteTypesOnTheKeyboardOnceTheDrawerHandsTheSearchPageTheFocus() {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as ApplicationComponentImpl
        runBlocking { component.homepageRepositoryProvider.get().syncHomepage().getOrThrow() }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        root = activity.window.decorView
        // Waits until the main view model holds menus before the search entry in the drawer is
        // clicked.
        settle { activity.viewModel.viewState.value.menus.isNotEmpty() }
        activity.findViewById<View>(vn.norsato.seenow.tv.R.id.viewSearch).performClick()
        // "Space" is a key of the page's on-screen keyboard, so its text means the keyboard is
        // composed.
        settle { shownTexts(root).contains("Space") }
        // Called directly, as the drawer's closing would, so the search page takes the focus.
        activity.onDrawerClosed()
        // Each key goes down and up, then the looper and layout run, so one key's focus move lands
        // before the next; the assertion expects center, right, center to type A then B.
        listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER).forEach { key ->
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            layOut(root)
        }
        settle { shownTexts(root).contains("AB") }
        assertTrue(shownTexts(root).toString(), shownTexts(root).contains("AB"))
        // Back from the page: the drawer takes the focus (SearchFragmentAction: MainActivity.openMenu).
        assertFalse(activity.binding.navigationDrawer.hasFocus())
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        // Back moved the focus to the drawer instead of finishing the activity.
        assertTrue(activity.binding.navigationDrawer.hasFocus())
        assertFalse(activity.isFinishing)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun thePopularVideosMoreKeyLoadsTheirNextPage() {
        // Test-only: 21 popular videos on the stand-in, one more than the page the app asks (its six films and 15 copies seen less).
        val server = BackendStandIn::class.java.getDeclaredField("server").apply { isAccessible = true }.get(null)
        val catalog = server.javaClass.getDeclaredField("catalog").apply { isAccessible = true }.get(server)
        @Suppress("UNCHECKED_CAST")
        val vods = catalog.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }.invoke(catalog, "vods") as MutableList<Map<String, Any?>>
        // Each copy is a shallow copy of the first video with a new id and title; viewCount is 16
        // - it, so Copy 1 gets 15 and Copy 15 gets 1, putting Copy 15 last.
        val copies = (1..15).map { LinkedHashMap(vods[0]).apply { put("id", "vod-copy-$it"); put("title", "Copy $it"); put("viewCount", 16 - it) } }
        // The list is the server's live one, so requests see the copies at once, and so would
        // later tests if they stayed.
        vods += copies
        try {
            val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            controller.get().supportFragmentManager.beginTransaction().replace(android.R.id.content, StandInSearchFragment()).commitNow()
            root = controller.get().window.decorView
            settle { "City at Night" in shownTexts(root) }
            // The row's end: the "more" key after the first page's 20 videos, which loads the next page (its last video).
            val scrollTo = scrollOfRowShowing("City at Night")
            // Index 20 is the item after the first page's videos at 0 to 19, where the More key
            // sits.
            scrollTo(20)
            settle { "More" in shownTexts(root) }
            click(root, "More")
            // After the load, index 20 holds the video the next page added, so the row is scrolled
            // there again.
            scrollTo(20)
            settle { "Copy 15" in shownTexts(root) }
            // The second page ends the list, so its last video shows and no More key follows it.
            assertTrue(shownTexts(root).toString(), "Copy 15" in shownTexts(root) && "More" !in shownTexts(root))
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        } finally {
            // Removes the same copies by equality whatever failed, leaving the shared catalog as
            // it was.
            vods -= copies
        }
    }

    @Test
    fun signingInWhileThePageIsOpenShowsTheViewersHistory() {
        // Test-only: a term in the history of the stand-in's user.
        val server = BackendStandIn::class.java.getDeclaredField("server").apply { isAccessible = true }.get(null)
        val catalog = server.javaClass.getDeclaredField("catalog").apply { isAccessible = true }.get(server)
        @Suppress("UNCHECKED_CAST")
        val searches = catalog.javaClass.getDeclaredField("searches").apply { isAccessible = true }.get(catalog) as MutableMap<String, MutableList<String>>
        // A user with no history gets a new list that is safe to read from the server's threads.
        val history = searches.getOrPut("user:user-tester") { java.util.concurrent.CopyOnWriteArrayList() }
        history.add(0, "Quiz night")
        try {
            val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
            val fragment = StandInSearchFragment()
            controller.get().supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
            root = controller.get().window.decorView
            settle { "Drama" in shownTexts(root) }
            // Signed out, the page must not show the user's history.
            assertFalse(shownTexts(root).toString(), "Quiz night" in shownTexts(root))
            // The repository is reached through the view model, so the sign-in happens where the
            // open page can see it; the cast throws if extra holds something else.
            val auth = fragment.viewModelLazy.value.analytics.extra as AuthRepository
            // runBlocking waits for the sign-in, and getOrThrow fails the test on an error result.
            runBlocking { auth.loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow() }
            // The page shows the history after the sign-in without being reopened.
            settle { "Quiz night" in shownTexts(root) }
            assertTrue(shownTexts(root).toString(), "Quiz night" in shownTexts(root))
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        } finally {
            // Runs whatever the outcome, so the shared history loses the added term.
            history.remove("Quiz night")
        }
    }

    /** The scroll to an item of the lazy row that shows [title], as the remote moving along it makes. */
    private fun scrollOfRowShowing(title: String): (Int) -> Boolean {
        // Collects a node's own texts and its descendants', so a row matches when any card under
        // it shows the title.
        fun SemanticsNode.texts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
        // In the depth-first list an enclosing scrollable comes before the row and also contains
        // the title, so last picks the innermost match.
        val row = semanticsNodes(root).last { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null && title in it.texts() }
        // The !! throws if the action has no lambda; the lambda's Boolean tells whether the scroll
        // was done.
        return row.config[SemanticsActions.ScrollToIndex].action!!
    }
}
