package vn.norsato.seenow.tv.presentation.login

import android.os.Looper
import android.widget.TextView
import app.di.ApplicationComponentImpl
import app.playback.signInToTheComponent
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment
import vn.norsato.seenow.tv.presentation.main.MainActivity
import vn.norsato.seenow.tv.presentation.main.profile.ProfileFragment

/** The drawer's "Sign in" row of a guest opens the sign-in; its result comes back to the main screen signed in. */
class SignInFromMainScreenTest : LoginFlowTest() {
    @Test
    fun theDrawersSignInRowOpensTheSignInAndTheMainScreenShowsTheViewerAfterIt() {
        val component = (activity.application as MainApplication).generatedComponent() as ApplicationComponentImpl
        runBlocking { component.homepageRepositoryProvider.get().syncHomepage().getOrThrow() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val drawer = main.get().binding.navigationDrawer
        val profileTitle = drawer.binding.viewProfile.findViewById<TextView>(R.id.drawer_title)
        waitFor("menus") { drawer.menus.isNotEmpty() }
        assertEquals("Sign in", profileTitle.text.toString())

        drawer.binding.viewProfile.performClick()
        val started = shadowOf(main.get()).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component?.className)

        // The sign-in it opened: the known viewer's number and passcode.
        enterPhone("0900000001")
        type(step<InputPassFragment>(), "123456")
        waitFor("the result") { activity.isFinishing }
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        waitFor("the message") { main.get().binding.snackView.message == "Signed in successfully" }
        // The drawer's row becomes the account, with the viewer's avatar from the profile fetched again.
        waitFor("the account row") { profileTitle.text.toString() == "Account" && drawer.userName?.contains("avatarURL") == true }
        runBlocking { component.authRepositoryProvider.get().clearSession() }
        main.pause().stop().destroy()
    }

    @Test
    fun signedOutOnTheAccountPageTheSignInFromTheDrawerComesBackToTheAccountNotToASecondSignIn() {
        val component = (activity.application as MainApplication).generatedComponent() as ApplicationComponentImpl
        val auth = component.authRepositoryProvider.get()
        runBlocking { component.homepageRepositoryProvider.get().syncHomepage().getOrThrow() }
        signInToTheComponent()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val drawer = main.get().binding.navigationDrawer
        waitFor("menus") { drawer.menus.isNotEmpty() }
        // The Account page, then the sign-out: the drawer keeps the profile chosen, its row says "Sign in".
        drawer.binding.viewProfile.performClick()
        waitFor("the account page") { main.get().supportFragmentManager.fragments.any { it is ProfileFragment && it.isResumed } }
        runBlocking { auth.clearSession() }
        waitFor("signed out") { !main.get().viewModel.userStatus.value }
        drawer.binding.viewProfile.performClick()
        val started = shadowOf(main.get()).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, started.intent.component?.className)

        // The sign-in covers the main screen longer than its view model keeps the sign-in state running (5 s).
        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        enterPhone("0900000001")
        type(step<InputPassFragment>(), "123456")
        waitFor("the result") { activity.isFinishing }
        // The result reaches the main screen as it starts again; the drawer's refresh chooses the account, no second sign-in.
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        main.restart().resume()
        waitFor("the account row") { drawer.binding.viewProfile.findViewById<TextView>(R.id.drawer_title).text.toString() == "Account" }
        assertNull(shadowOf(main.get()).nextStartedActivityForResult)
        runBlocking { auth.clearSession() }
        main.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
