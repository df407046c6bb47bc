package vn.norsato.seenow.tv.presentation.splash

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import testing.BackendStandIn
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation.main.MainActivity
import java.net.HttpURLConnection
import java.net.URL

/** The launcher: MainApplication, then the splash's checks against the stand-in and the screen it opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class SplashActivityTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        // Runs after every test, including those that never set a config, and still expects 204.
        standIn("DELETE", null)
    }

    private fun standIn(method: String, body: String?) {
        val connection = URL(BackendStandIn.BASE_URL + "/config/client-config.json").openConnection() as HttpURLConnection
        connection.requestMethod = method
        // Only PUT carries a body. DELETE sends none.
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Any answer other than 204 fails with the method and the code received.
        check(connection.responseCode == 204) { "$method: ${connection.responseCode}" }
    }

    /** Runs the splash until [done] holds (at most 60 s). */
    private fun SplashActivity.runUntil(done: SplashActivity.() -> Boolean) {
        // The 60 s limit is in wall-clock time, not looper time.
        val deadline = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "splash did not get there" }
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives the network and worker threads time to post their results before the
            // looper is idled again.
            Thread.sleep(20)
        }
    }

    /**
     * Only the error view's direct TextView children that are visible count, so hidden titles or
     * buttons are left out.
     */
    private fun SplashActivity.shownError(): List<String> =
        (0 until binding.errorView.childCount).map { binding.errorView.getChildAt(it) }
            .filter { it is TextView && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }

    @Test
    fun checksTheConfigLoadsTheMenuAndOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.runUntil { isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun aCastSendersLaunchStartsTheSplashWhichClosesWithoutTheMainScreen() {
        val launch = Intent("com.google.android.gms.cast.tv.action.LAUNCH").setPackage(context.packageName)
        // This checks the manifest: the cast LAUNCH action, aimed at this package, must resolve to
        // the splash.
        assertEquals(SplashActivity::class.java.name, context.packageManager.resolveActivity(launch, 0)?.activityInfo?.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        splash.runUntil { isFinishing }
        // A cast launch finishes the splash without starting any screen.
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun anAppBelowTheMinimumVersionIsAskedToUpdate() {
        // The minimum supported version is set above the app's, so the splash must stop at the
        // update error.
        standIn("PUT", """{"upgrading": {"androidTV": {"minSupportedVersion": "9.1.0", "upgradeUrl": "${BackendStandIn.BASE_URL}/support/upgrade"}}}""")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.runUntil { binding.errorView.visibility == View.VISIBLE }
        assertTrue(splash.shownError().toString(), splash.shownError().contains(context.getString(R.string.error_force_update_title)))
        // The splash stays open and starts nothing while it asks for the update.
        assertTrue(!splash.isFinishing && shadowOf(splash).nextStartedActivity == null)
    }

    @Test
    fun withoutNetworkTheSplashSaysSo() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        // The active network is WiFi, reported as available but DISCONNECTED, which the splash
        // must treat as no internet.
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED)
        )
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        splash.runUntil { binding.errorView.visibility == View.VISIBLE }
        assertTrue(splash.shownError().toString(), splash.shownError().contains(context.getString(R.string.error_no_internet_title)))
        assertTrue(!splash.isFinishing)
    }
}
