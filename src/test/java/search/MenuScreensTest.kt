package search

import android.os.Build
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import vn.norsato.seenow.tv.presentation.main.profile.ProfileFragment
import vn.norsato.seenow.tv.presentation.main.settings.SettingFragment

/** The profile and settings screens as the main menu opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MenuScreensTest {

    private fun open(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun profileShowsTheDeviceAndAppVersionAndBackGoesToTheMenu() {
        var backs = 0
        val activity = open(ProfileFragment().apply { actionCallback = { backs++ } })
        val texts = shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("${Build.MANUFACTURER} ${Build.MODEL}"))
        assertTrue(texts.toString(), texts.contains("1.0.0"))
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, backs)
    }

    @Test
    fun settingsShowTheAppInfoAndBackGoesToTheMenu() {
        var backs = 0
        val activity = open(SettingFragment().apply { actionCallback = { backs++ } })
        val texts = shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("App information"))
        assertTrue(texts.toString(), texts.contains("1.0.0"))
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, backs)
    }
}
