package vn.norsato.seenow.tv.presentation.login

import android.app.Activity
import android.view.View
import app.di.ApplicationComponentImpl
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import testing.BackendStandIn
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment
import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment
import vn.norsato.seenow.tv.presentation.login.v2.otp_channels.OtpChannelsSelectionFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputRegisterPassFragment

/** Each way of signing in, through LoginActivity and its steps, against the backend stand-in. */
class LoginActivityTest : LoginFlowTest() {
    /**
     * Success means the activity finishes itself with RESULT_OK and a result intent carrying the
     * true login flag, its message and a function_require_login extra.
     */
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
        // The view model's state is null until the device code arrives, so the code is read only
        // after this wait.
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
        // A fresh random number, so the flow goes through OTP channel choice and passcode
        // registration rather than the passcode step.
        val phone = newPhone()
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
    fun knownPhoneSignsInWithPasscodeThenSignsOut() {
        enterPhone("0900000001")
        type(step<InputPassFragment>(), "123456")
        assertSignedIn()
        // The auth repository is taken from the app's generated dependency component, so its state
        // is the one the activity signed into.
        val auth = ((activity.application as MainApplication).generatedComponent() as ApplicationComponentImpl).authRepositoryProvider.get()
        assertTrue(auth.state.value)
        // clearSession returns a Result, and true inside it followed by a false state means the
        // sign-out took effect.
        assertEquals(true, runBlocking { auth.clearSession() }.getOrNull())
        assertFalse(auth.state.value)
    }
}
