package search

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.BackendStandIn
import vn.norsato.seenow.tv.presentation_compose.screens.search.SearchComposeFragment
import java.time.Duration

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
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                StandInData.searchViewModel(StandInData.configure()) as T
        }
    }

    private lateinit var root: View

    /** Runs the main looper until [until] holds (at most 10 s), laying the screen out as frames would. */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            layOut(root)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun typingOnTheKeyboardShowsWhatTheTermFinds() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, StandInSearchFragment()).commitNow()
        root = activity.window.decorView
        settle { shownTexts(root).containsAll(listOf("Drama", "City at Night")) }
        assertTrue("the first page: " + shownTexts(root), shownTexts(root).containsAll(listOf("Drama", "City at Night")))
        "OCEAN".forEach { click(root, it.toString()); shadowOf(Looper.getMainLooper()).idle() }
        // Below the suggestions: what OCEAN finds (a videos block and the videos page), not what O or OC found.
        val found = { shownTexts(root).dropWhile { it != "Delete search history" }.drop(1) }
        settle { found() == listOf("Videos", "Ocean Deep", "Videos", "Ocean Deep") }
        assertTrue(shownTexts(root).toString(), shownTexts(root).contains("OCEAN"))
        assertEquals(listOf("Videos", "Ocean Deep", "Videos", "Ocean Deep"), found())
    }
}
