package vn.norsato.seenow.tv.presentation.login

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import java.net.HttpURLConnection
import java.net.URL
import login.phone.TurnstileBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.BackendStandIn
import vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment
import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment
import vn.norsato.seenow.tv.presentation.login.v2.otp_channels.OtpChannelsSelectionFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputRegisterPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment

/** Each way of signing in, through LoginActivity and its steps, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LoginTestApp::class)
class LoginActivityTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private val activity: LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /** Lets the app work (main looper and network) until [done] holds; fails after a minute. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private inline fun <reified T : Fragment> step(): T {
        waitFor(T::class.java.simpleName) { activity.supportFragmentManager.fragments.lastOrNull { it.isResumed } is T }
        return activity.supportFragmentManager.fragments.last { it.isResumed } as T
    }

    private fun type(fragment: BaseLoginFragment<*>, digits: String) = digits.forEach { fragment.onDigitInput(it - '0') }

    private fun enterPhone(phone: String) {
        step<IntroLoginFragment>().binding.actionButton.performClick()
        val phoneStep = step<InputPhoneFragment>()
        type(phoneStep, phone)
        phoneStep.binding.fourthButton.performClick()
        // What the captcha page does once solved.
        TurnstileBridge(phoneStep).onTurnstileSuccess("captcha-token")
    }

    private fun assertSignedIn() {
        waitFor("the result") { activity.isFinishing }
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultIntent.getBooleanExtra("check_state_login", false))
        assertEquals("Signed in successfully", result.resultIntent.getStringExtra("message_state_login"))
        assertTrue(result.resultIntent.hasExtra("function_require_login"))
    }

    @Test
    fun qrCodeApprovedOnAnotherDeviceSignsIn() {
        val intro = step<IntroLoginFragment>()
        waitFor("the device code") { intro.viewModel.uiState.value != null }
        val userCode = intro.viewModel.uiState.value!!.userCode
        // The code, its QR image and when it expires.
        assertEquals(userCode, intro.binding.title.text.toString())
        assertNotNull(intro.binding.icon.drawable)
        assertEquals(View.VISIBLE, intro.binding.subtitle.visibility)
        val approve = URL("${BackendStandIn.BASE_URL}/api/identity/v1/device?user_code=$userCode&phone=0900000001")
            .openConnection() as HttpURLConnection
        assertEquals(200, approve.responseCode)
        assertSignedIn()
    }

    @Test
    fun newPhoneSignsInWithOtpAndRegistersPasscode() {
        // A number no other test signs up.
        val phone = "0987" + (100000..999999).random()
        enterPhone(phone)
        step<OtpChannelsSelectionFragment>().binding.firstButton.performClick()
        val otpStep = step<InputOTPFragment>()
        waitFor("the OTP") { BackendStandIn.lastOtp(phone) != null }
        type(otpStep, BackendStandIn.lastOtp(phone))
        val register = step<InputRegisterPassFragment>()
        type(register, "246810")
        register.binding.loginButton.performClick()
        assertSignedIn()
    }

    @Test
    fun knownPhoneSignsInWithPasscode() {
        enterPhone("0900000001")
        type(step<InputPassFragment>(), "123456")
        assertSignedIn()
    }
}
