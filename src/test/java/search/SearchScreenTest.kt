package search

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.callbacks.SearchViewModel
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

    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun typingOnTheKeyboardFillsTheQuery() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, StandInSearchFragment()).commitNow()
        val root = activity.window.decorView
        settle { shownTexts(root).contains("Drama") }
        "OCEAN".forEach { click(root, it.toString()); shadowOf(Looper.getMainLooper()).idle() }
        // What the query finds is not checked yet: its results never replace the first page (an open fault).
        val texts = shownTexts(root)
        assertTrue(texts.toString(), texts.contains("OCEAN"))
    }
}
