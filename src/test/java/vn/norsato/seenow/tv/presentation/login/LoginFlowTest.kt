package vn.norsato.seenow.tv.presentation.login

import android.os.Looper
import androidx.fragment.app.Fragment
import org.junit.After
import org.junit.ClassRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendStandIn
import vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment

/** Drives LoginActivity against the backend stand-in: its steps, the digits typed, the buttons pressed. */
@RunWith(RobolectricTestRunner::class)
abstract class LoginFlowTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
    val activity: LoginActivity = controller.get()

    /** Ends the activity, so that its view models stop their polls and countdowns. */
    @After
    fun tearDown() {
        controller.pause().stop().destroy()
    }

    /** Lets the app work (main looper and network) until [done] holds; fails after a minute. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    inline fun <reified T : Fragment> step(): T {
        waitFor(T::class.java.simpleName) { activity.supportFragmentManager.fragments.lastOrNull { it.isResumed } is T }
        return activity.supportFragmentManager.fragments.last { it.isResumed } as T
    }

    fun type(fragment: BaseLoginFragment<*>, digits: String) = digits.forEach { fragment.onDigitInput(it - '0') }

    /** From the intro, types [phone] on the phone step and confirms it (the stand-in's config disables the captcha). */
    fun enterPhone(phone: String): InputPhoneFragment {
        step<IntroLoginFragment>().binding.actionButton.performClick()
        val phoneStep = step<InputPhoneFragment>()
        type(phoneStep, phone)
        phoneStep.binding.fourthButton.performClick()
        return phoneStep
    }

    /** A number that no other test signs up. */
    fun newPhone() = "0987" + (100000..999999).random()
}
