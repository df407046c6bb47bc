/*
 * Opens the profile and settings screens in Robolectric on a television configuration and drives
 * them against the BackendStandIn server. The standalone tests place ProfileFragment or
 * SettingFragment in a StandInHost activity, whose factory builds view models from repositories
 * over StandInData's API. The signed-in tests instead sync the homepage and log in through the
 * application component's providers, then start MainActivity. windowRoots, shownTexts, layOut,
 * click and focusedNode read and press the rendered views, and settle advances the main looper
 * until a condition holds. Every StandInHost is torn down after its test so that view-model work
 * stops.
 */
package search

import android.provider.Settings
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.adapter.MultiAdapter
import app.auth.AuthUseCase
import app.auth.LoginType
import app.config.ClientConfig
import app.content.DeviceType
import app.content.UserType
import app.content2.DeviceRepository
import app.device.auth.DeviceInfo
import app.drm.AuthRepository
import app.graphql.AuthRemoteDataSource
import app.network.ApiClient
import app.secure.SecureStorage
import kotlinx.coroutines.Dispatchers
import app.core2.AppServiceFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.subscription.ui3.ProfileViewModel
import app.adapter.AuthActions
import app.flow2.FlowViewModel
import app.plans.SessionHelper
import app.remote.RemoteConfigReader
import app.settings.nav.SettingsViewModel
import app.drm.UserSessionRepository
import app.graphql.UserApiClient
import testing.BackendStandIn
import vn.norsato.seenow.tv.presentation.main.profile.ProfileFragment
import vn.norsato.seenow.tv.presentation.main.settings.SettingFragment
import java.time.Duration
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.di.ApplicationComponentImpl
import vn.norsato.seenow.tv.MainApplication
import android.view.KeyEvent
import vn.norsato.seenow.tv.presentation.main.MainActivity
import app.graphql.DeviceRepository as DeviceService
import android.webkit.WebView

/** The profile and settings screens as the main menu opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class MenuScreensTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    /** The screens' view models built on the app's repositories (the component does it in the app). */
    class StandInViewModels : ViewModelProvider.Factory {
        /**
         * Each factory instance calls StandInData.configure once and builds every repository from
         * the API it returns.
         */
        val api = StandInData.configure()
        val devices = DeviceRepository(DeviceService(api))
        private val config = ClientConfig(SecureStorage(StandInData.context))
        val auth = StandInData.authRepository(api)

        /**
         * The cast is unchecked, so any model class other than the two named ones receives a
         * SettingsViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
            // As the component's slots 6, 4 and 24 build them.
            ProfileViewModel::class.java -> ProfileViewModel(
                MultiAdapter(devices), AppServiceFactory(StandInData.context, 5), app.platform.DeviceInfo(StandInData.context, 1),
            )
            FlowViewModel::class.java -> FlowViewModel(SessionHelper(UserSessionRepository(UserApiClient(ApiClient(config), api, config)), 1))
            else -> SettingsViewModel(AuthUseCase(auth, 0), AuthActions(auth, 0), RemoteConfigReader(StandInData.remoteConfig(), 0))
        } as T
    }

    /** The activity the screens open in: the view models they take from their activity come from it. */
    class StandInHost : FragmentActivity() {
        /**
         * The factory is created once per activity, so the fragments in one host share it and its
         * repositories.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory = StandInViewModels()
    }

    class StandInProfileFragment : ProfileFragment() {
        /**
         * The fragment keeps its own factory so the test can reach its devices and auth
         * repositories. This lets the test sign in and save a device before the screen opens,
         * while the screen's view models use those same repositories.
         */
        val viewModels = StandInViewModels()
        val devices get() = viewModels.devices
        val auth get() = viewModels.auth

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() = viewModels
    }

    /**
     * This list holds the controllers of every StandInHost opened by open(). MainActivity
     * controllers are not added here, and their tests destroy them.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** The screens a test opened close at its end: their view models' work stops before the next test. */
    @After
    fun closeScreens() {
        // Pausing, stopping and destroying in order runs the lifecycle steps that end view-model
        // work. The short idle then runs the tasks those steps post.
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun open(fragment: Fragment): FragmentActivity {
        // setup() takes the activity through create, start and resume before the fragment is
        // added.
        val activity = Robolectric.buildActivity(StandInHost::class.java).setup().also { opened += it }.get()
        // commitNow attaches the fragment in place of the content root synchronously. idle then
        // runs the main-thread tasks it posted.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun shown(): List<String> = windowRoots().flatMap(::shownTexts)

    /**
     * Polls for up to 60 s of real time. Each round advances the looper's clock by 50 ms and lays
     * out every window root before checking again. On timeout it returns without failing, so the
     * caller's assertion reports the problem.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            windowRoots().forEach(::layOut)
            Thread.sleep(50)
        }
    }

    private fun clickLast(text: String) {
        // When several windows show the text, the one latest in windowRoots() is clicked. This is
        // how the second of two "Sign out" clicks reaches the dialog's button instead of the
        // page's.
        windowRoots().last { root -> shownTexts(root).contains(text) }.let { click(it, text) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun profileShowsTheViewerAndTheDevicesAndSignsOutOnceConfirmed() {
        // Counts actionCallback calls. Confirming the sign-out must raise the count to exactly
        // one, and cancelling must leave it at zero.
        var backs = 0
        val fragment = StandInProfileFragment().apply { actionCallback = { backs++ } }
        runBlocking {
            // Signing in and saving a device happen before the screen opens, so the first loads
            // already see them. getOrThrow fails the test on an error result.
            fragment.auth.loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow()
            fragment.devices.saveDevice(DeviceInfo("tv-1", "Living room", null, null, "Android", null, DeviceType.TV, null, null, "Acme", "TV9")).getOrThrow()
        }
        // ANDROID_ID is set before createDeviceInfo reads this device's name, and the screen must
        // show that same name.
        Settings.Secure.putString(StandInData.context.contentResolver, Settings.Secure.ANDROID_ID, "tv-test")
        val thisDevice = AppServiceFactory(StandInData.context, 5).createDeviceInfo().name!!
        open(fragment)
        // Each comes by its own job: wait for all of them.
        val expected = listOf("Test Viewer  •  tester@seenow.example", "Living room", "Acme TV9", thisDevice, "1.0.0")
        settle { shown().containsAll(expected) }
        val texts = shown()
        // Using texts.toString() as the message prints every shown text when the check fails.
        assertTrue(texts.toString(), texts.containsAll(expected))

        clickLast("Sign out")
        assertTrue(shown().contains("Sign out of this device?"))
        clickLast("Cancel")
        assertTrue(!shown().contains("Sign out of this device?"))
        // Cancelling only closes the dialog and does not reach actionCallback.
        assertEquals(0, backs)

        // The first click opens the confirmation. The second click reaches the dialog's Sign out,
        // which signs out and calls back.
        clickLast("Sign out")
        clickLast("Sign out")
        settle { backs == 1 }
        assertEquals(1, backs)
        // An account type of NONE shows that the sign-out reached the auth service, not just the
        // callback.
        assertEquals(UserType.NONE, fragment.auth.authService.getAccountType())
    }

    @Test
    fun settingsShowTheAppInfoAndThePageOfTheSectionTheFocusMovesTo() {
        val fragment = SettingFragment()
        val activity = open(fragment)
        // These texts are read right after open, without settle, so they must be present on the
        // first layout.
        val texts = shownTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains("App information"))
        assertTrue(texts.toString(), texts.contains("1.0.0"))
        // The focus comes to the sections' first entry; down moves it to the gift code's, whose page shows:
        // signed out, its sign-in offer.
        fragment.requireView().requestFocus()
        settle { focusedNode(activity.window.decorView) != null }
        // A press and a release are both dispatched, as a remote sends them.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
        settle { shown().contains("Sign in to use your account") }
        assertTrue(shown().toString(), shown().contains("Sign in to use your account"))
        // The NavHost's cross-fade ends, so that no Compose frame is left pending for the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun settingsPolicyPageIsPaintedDarkAndScrolledByTheRemoteWhoseOtherKeysStayWithTheApp() {
        // Opens the privacy-policy page on a standalone settings screen, then calls its WebView's
        // client directly.
        val root = open(SettingFragment()).window.decorView
        click(root, "Privacy policy")
        // Recursively collects the WebViews under a view. The page's WebView appears only after
        // later layouts, hence the settle.
        fun webViews(view: View): List<WebView> = if (view is WebView) listOf(view) else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()
        settle { webViews(root).isNotEmpty() }
        val page = webViews(root).single()
        // The callbacks the web engine makes as the page starts and as keys come, on the page's own client.
        val client = shadowOf(page).webViewClient
        // Under Robolectric the web engine renders nothing, so the test calls onPageStarted
        // itself. The shadow records the URL the client loads in response, which must set the
        // page's backgroundColor.
        client.onPageStarted(page, "http://127.0.0.1:18080/support/privacy", null)
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.contains("backgroundColor = '#050506'"))
        // A true result means the key goes to the app and not to the WebView. The down key is also
        // turned into a 10 px scroll, and Back is claimed as well.
        assertTrue(client.shouldOverrideKeyEvent(page, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)))
        assertEquals(10, page.scrollY)
        assertTrue(client.shouldOverrideKeyEvent(page, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        // Idling lets pending transitions finish before the next test runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /** The main screen, the tester signed in through the component's AuthRepository, its menus loaded. */
    private fun signedInMainScreen(): org.robolectric.android.controller.ActivityController<MainActivity> {
        // Unlike the StandInHost tests, the state here is prepared through the application
        // component's providers before MainActivity is built.
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as ApplicationComponentImpl
        runBlocking {
            // The homepage is synced before the login, and getOrThrow fails the test on either
            // error.
            component.homepageRepositoryProvider.get().syncHomepage().getOrThrow()
            component.authRepositoryProvider.get().loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow()
        }
        // The wait for the view model's menus ensures the drawer rows exist before a test clicks
        // them.
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { controller ->
            settle { controller.get().viewModel.viewState.value.menus.isNotEmpty() }
        }
    }

    @Test
    fun signedInTheDrawersProfileRowOpensTheAccountAndTheRemoteReachesItsSignOut() {
        val controller = signedInMainScreen()
        val activity = controller.get()
        // Clicking the drawer's profile row opens the account page.
        activity.findViewById<View>(vn.norsato.seenow.tv.R.id.viewProfile).performClick()
        settle { shown().contains("Test Viewer  •  tester@seenow.example") }
        assertTrue(shown().toString(), shown().contains("Test Viewer  •  tester@seenow.example"))
        // Back from the page gives the drawer the focus (ProfileCallback: MainActivity.onProfileAction).
        activity.onDrawerClosed()
        // The two hasFocus checks bracket the back press: after onDrawerClosed the drawer has no
        // focus, and after Back it does.
        assertFalse(activity.binding.navigationDrawer.hasFocus())
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.binding.navigationDrawer.hasFocus())

        // The drawer hands the page the focus; the remote's center on its first button asks to confirm the sign-out.
        activity.onDrawerClosed()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        settle { shown().contains("Sign out of this device?") }
        assertTrue(shown().toString(), shown().contains("Sign out of this device?"))
        clickLast("Cancel")
        // Signed out once confirmed: the page no longer shows the viewer (its profile is reloaded).
        clickLast("Sign out")
        clickLast("Sign out")
        // Waits both for the view model's userStatus to turn false and for the reloaded page to
        // drop the profile line.
        settle { !activity.viewModel.userStatus.value && !shown().contains("Test Viewer  •  tester@seenow.example") }
        assertTrue(shown().toString(), !shown().contains("Test Viewer  •  tester@seenow.example"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // This controller is not in opened, so the test tears it down itself.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun signedInTheSettingsListTheDevicesShowThePolicyAndDeleteTheHistories() {
        val controller = signedInMainScreen()
        val activity = controller.get()
        val root = activity.window.decorView
        activity.findViewById<View>(vn.norsato.seenow.tv.R.id.viewSetting).performClick()
        // Waits for the settings page to render its entries before the focus checks.
        settle { shown().contains("Devices watching") }
        // Back from the page gives the drawer the focus (SettingCallback: MainActivity.handleSettingsAction).
        activity.onDrawerClosed()
        assertFalse(activity.binding.navigationDrawer.hasFocus())
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.binding.navigationDrawer.hasFocus())
        // The devices on the signed-in viewer's account (the stand-in's catalog).
        click(root, "Devices watching")
        settle { shown().contains("Viewer's phone") }
        // These device names come from the account's device list on the server, not from anything
        // this test saved.
        assertTrue(shown().toString(), shown().containsAll(listOf("Living room TV", "Sony Bravia", "Viewer's phone")))
        // The privacy policy: the remote config's document.
        click(root, "Privacy policy")
        fun webViews(view: View): List<WebView> = if (view is WebView) listOf(view) else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()
        // Waits until some WebView has been given a URL. single() then requires that exactly one
        // WebView exists.
        settle { webViews(root).any { shadowOf(it).lastLoadedUrl != null } }
        assertEquals("http://127.0.0.1:18080/support/privacy", shadowOf(webViews(root).single()).lastLoadedUrl)
        // Each history deletion answers through the main screen's message.
        val snack = activity.binding.snackView
        // Each pair is a settings section and the snack message expected after its deletion is
        // confirmed.
        for ((section, message) in listOf("Delete watch history" to "Watch history deleted", "Delete search history" to "Search history deleted")) {
            click(root, section)
            // The page before it fades out first (it has a "Delete" too).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Exactly one "Delete" means the previous page's button is gone, so the click hits the
            // current confirmation.
            settle { shown().count { it == "Delete" } == 1 }
            click(root, "Delete")
            // The message is polled because the deletion's answer arrives through later looper
            // work.
            settle { snack.message == message }
            assertEquals(message, snack.message)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.onProfileAction()
        // Like the profile test, this controller is outside opened and is destroyed here.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
