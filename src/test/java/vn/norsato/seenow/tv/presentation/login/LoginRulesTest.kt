package vn.norsato.seenow.tv.presentation.login

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import login.phone.TurnstileBridge
import testing.BackendStandIn
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment
import vn.norsato.seenow.tv.presentation.login.v2.otp_channels.OtpChannelsSelectionFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment
import vn.norsato.seenow.tv.presentation.widget.LoginInputView

/** The rules the sign-in steps rest on. */
class LoginRulesTest : LoginFlowTest() {
    /**
     * The error text is the input view's child at index 3. If the layout moves that child, this
     * cast fails with a ClassCastException instead of returning a wrong text.
     */
    private fun errorOf(input: LoginInputView) = (input.getChildAt(3) as TextView).text.toString()

    /**
     * Enters the number, then presses the channel selection's first button, which must lead to the
     * OTP step; step<InputOTPFragment>() then returns that step.
     */
    private fun toOtpStep(phone: String): InputOTPFragment {
        enterPhone(phone)
        step<OtpChannelsSelectionFragment>().binding.firstButton.performClick()
        return step<InputOTPFragment>()
    }

    @Test
    fun phoneNumberMustBeGivenStartWithZeroAndHaveAtMostTenDigits() {
        // An empty number must be refused before anything is sent.
        val phoneStep = enterPhone("")
        waitFor("the empty number's error") { phoneStep.binding.passwordInput.errorShown }
        assertEquals("Please enter your phone number", errorOf(phoneStep.binding.passwordInput))

        // A button takes a second press only a second after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Nine digits without the leading 0 must give the start-with-zero error, not the
        // empty-number one.
        type(phoneStep, "912345678")
        phoneStep.binding.fourthButton.performClick()
        waitFor("the invalid number's error") { errorOf(phoneStep.binding.passwordInput) == "The phone number must start with 0" }

        phoneStep.binding.passwordInput.clear()
        // Eleven digits are typed, but only the first ten are kept: "09123456789" reads back as
        // "0912345678".
        type(phoneStep, "09123456789")
        assertEquals("0912345678", phoneStep.binding.passwordInput.getResultNumber())
        // None of these inputs may move the flow on from the phone step.
        assertTrue(step<Fragment>() is InputPhoneFragment)
    }

    @Test
    fun wrongOtpShowsItsErrorAndStays() {
        val phone = newPhone()
        val otpStep = toOtpStep(phone)
        waitFor("the OTP") { BackendStandIn.lastOtp(phone) != null }
        val otp = BackendStandIn.lastOtp(phone)
        // Replaces the last digit d with (d + 1) % 10, so the typed code always differs from the
        // real one. For example, "123459" becomes "123450".
        type(otpStep, otp.dropLast(1) + ((otp.last() - '0' + 1) % 10))
        waitFor("the wrong OTP's error") { otpStep.binding.passwordInput.errorShown }
        assertEquals("The OTP is wrong or has expired", errorOf(otpStep.binding.passwordInput))
        // Checking identity, not only the type, proves that the step was neither replaced nor
        // recreated after the error.
        assertTrue(step<InputOTPFragment>() === otpStep)
    }

    @Test
    fun resendAndChangeOfNumberWaitForTheCountdownFromTheSendingKept() {
        val phone = newPhone()
        val otpStep = toOtpStep(phone)
        val change = otpStep.binding.thirdButton
        // The label gains "(" only once the countdown runs. Until then, both Change and Resend
        // must stay disabled.
        waitFor("the countdown") { change.text.startsWith("Change phone number (") }
        assertFalse(change.isEnabled)
        assertFalse(otpStep.binding.secondButton.isEnabled)
        // The time of sending is kept while the countdown ticks: counting again goes on from it.
        // The view model reads the machine's clock, not the test's: each try sets the time sent
        // anew, so that a slow machine between setting and reading only takes another try.
        val prefs = activity.getSharedPreferences("android_smart_tv_default_shared_pref_cache", Context.MODE_PRIVATE)
        waitFor("the countdown from the time kept") {
            // Sets the time sent to 30 s ago. A 60 s countdown then has about 30 s left, which the
            // range 29..31 allows for a second of drift.
            prefs.edit().putLong("time_sent_otp$phone", System.currentTimeMillis() - 30_000).commit()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            otpStep.viewModel.startResendTimer(phone)
            shadowOf(Looper.getMainLooper()).idle()
            otpStep.viewModel.resendTime.value in 29L..31L
        }

        // Once the countdown is over, the remote's centre key on "Resend code" sends a new code.
        val resend = otpStep.binding.secondButton
        waitFor("the countdown's end") {
            // 60.5 s ago is just past the countdown, so the restarted timer ends at once and the 2
            // s idle lets Resend become enabled.
            prefs.edit().putLong("time_sent_otp$phone", System.currentTimeMillis() - 60_500).commit()
            otpStep.viewModel.startResendTimer(phone)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            resend.isEnabled
        }
        // Keeps the current code so the wait below can tell that a new one was sent.
        val sent = BackendStandIn.lastOtp(phone)
        // A full down and up press of the remote's centre key, as a TV remote sends it, rather
        // than performClick.
        resend.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        resend.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        waitFor("a new code") { BackendStandIn.lastOtp(phone) != sent }
    }

    @Test
    fun withTheCaptchaOnTheNumberWaitsForTheCaptchasToken() {
        val remoteConfig = (activity.application as MainApplication).remoteConfig
        // Uses the cached config, or the default one when nothing is cached yet, then copies it
        // with the captcha turned on.
        val config = remoteConfig.run { cachedConfig ?: readDefaultConfig() }
        remoteConfig.cachedConfig = config.copy(featureFlags = config.featureFlags.copy(isCaptchaDisabled = false))
        val phoneStep = enterPhone("0900000001")
        val webView = shadowOf(phoneStep.binding.webView)
        assertEquals("${BackendStandIn.BASE_URL}/api/identity/v1/captcha", webView.lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idle()
        // Not sent (sending disables the button) while the captcha has not answered.
        assertTrue(phoneStep.binding.fourthButton.isEnabled)
        // What the captcha page calls once passed: the number goes on with its token.
        (webView.getJavascriptInterface("Android") as TurnstileBridge).onTurnstileSuccess("captcha-token")
        // Only after the token does the known number reach the passcode step.
        step<InputPassFragment>()
    }

    /** One sign-in call to the stand-in, as another device would make it. */
    private fun authorize(vararg form: Pair<String, String>) {
        // The form is URL-encoded by hand: only the values are encoded, so the keys must stay
        // plain ASCII.
        val connection = URL("${BackendStandIn.BASE_URL}/api/identity/v1/first-party-native-app/authorize").openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.outputStream.use { out ->
            out.write(form.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        // Reading responseCode is what sends the request and waits for the answer. The code itself
        // is ignored, so a refused call does not fail the test at this point.
        connection.responseCode
    }

    @Test
    fun aNumberSentTooManyOtpsIsRefusedOnThePhoneStep() {
        val phone = newPhone()
        // Five earlier SMS requests for the same number use up its allowance, so the app's own
        // request on the phone step is refused.
        repeat(5) { authorize("phone_number" to phone, "otp_channel" to "SMS") }
        val phoneStep = enterPhone(phone)
        waitFor("the OTP limit's error") { errorOf(phoneStep.binding.passwordInput) == "You have requested too many codes. Please try again later." }
        assertTrue(step<Fragment>() is InputPhoneFragment)
    }

    /** Signs [phone] up with [passcode] on the stand-in, as another device would. */
    private fun signUp(phone: String, passcode: String) {
        // One session id ties the three calls together: number and channel, then the OTP sent,
        // then the passcode.
        val session = "rules-$phone"
        authorize("phone_number" to phone, "session_id" to session, "otp_channel" to "SMS")
        authorize("session_id" to session, "otp" to BackendStandIn.lastOtp(phone))
        authorize("session_id" to session, "passcode" to passcode)
    }

    @Test
    fun fiveWrongPasscodesStopTheSignIn() {
        val phone = newPhone()
        signUp(phone, "111111")
        enterPhone(phone)
        val passStep = step<InputPassFragment>()
        val input = passStep.binding.passwordInput
        // Each of the first four wrong passcodes clears the input and shows the incorrect-passcode
        // error.
        repeat(4) {
            type(passStep, "222222")
            waitFor("the wrong passcode's error") { input.getResultNumber().isEmpty() && input.errorShown }
            assertEquals("The passcode is incorrect", errorOf(input))
        }
        // The fifth wrong try ends the sign-in with a failure message, but the screen stays open.
        type(passStep, "222222")
        waitFor("the sign-in's end") { errorOf(input) == "Sign-in failed. Please try again." }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aForgottenPasscodeIsRecoveredByOtpAndSetAgain() {
        val phone = newPhone()
        signUp(phone, "111111")
        // Kept so the wait below can pick up the code sent for the recovery rather than the one
        // from signUp.
        val firstOtp = BackendStandIn.lastOtp(phone)
        enterPhone(phone)
        // The passcode step's first button goes back to the phone step with the number already
        // filled in.
        step<InputPassFragment>().binding.firstButton.performClick()
        val phoneStep = step<InputPhoneFragment>()
        assertEquals(phone, phoneStep.binding.passwordInput.getResultNumber())
        phoneStep.binding.fourthButton.performClick()
        step<OtpChannelsSelectionFragment>().binding.firstButton.performClick()
        val otpStep = step<InputOTPFragment>()
        waitFor("the recovery's OTP") { BackendStandIn.lastOtp(phone) != firstOtp }
        type(otpStep, BackendStandIn.lastOtp(phone))
        val register = step<vn.norsato.seenow.tv.presentation.login.v2.passcode.InputRegisterPassFragment>()
        type(register, "333333")
        register.binding.loginButton.performClick()
        waitFor("the result") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun backOnTheIntroCancelsWithOnlyTheFunction() {
        step<vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment>()
        // Back on the intro finishes with RESULT_CANCELED. The result carries the function extra
        // but not the login-state extra.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        assertTrue(result.resultIntent.hasExtra("function_require_login"))
        assertFalse(result.resultIntent.hasExtra("check_state_login"))
    }
}
