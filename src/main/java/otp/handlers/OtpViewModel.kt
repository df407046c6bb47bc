/*
 * Holds the OTP screen's flows and drives sending and verifying codes. Creating it launches
 * startCountdown, which collects remainingTime. Because a StateFlow hands its current value to a
 * new collector, a send is attempted at once and is skipped while phoneNumber is empty. Each later
 * change of remainingTime sends again and restarts the timer that publishes seconds left into
 * resendTime.
 */
package otp.handlers

import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.AuthActions
import app.content2.OtpPrefs
import app.login2.IdleState
import app.login2.LoginUiState as UiState
import app.model.OtpChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.login2.LoadingState

class OtpViewModel(
    val loginRepository: AuthActions,
    val otpRepository: AuthActions,
    val context: Context,
    val preferencesRepo: OtpPrefs
) : ViewModel() {

    var resendTimer: CountDownTimer? = null
    var otpChannel: OtpChannel = OtpChannel.ZNS

    val uiState = MutableStateFlow<UiState>(IdleState)
    val uiStateReadOnly: StateFlow<UiState> = uiState.asStateFlow()
    val remainingTime = MutableStateFlow(0L)
    val resendTime = MutableStateFlow(0L)
    val resendTimeState: StateFlow<Long> = resendTime.asStateFlow()

    var phoneNumber: String = ""

    init {
        viewModelScope.launch { startCountdown(this@OtpViewModel) }
    }

    fun startResendTimer(phoneNumber: String) {
        this@OtpViewModel.phoneNumber = phoneNumber
        // The key is built per phone number. A stored 0 means no send time is recorded.
        val preferenceKey = "time_sent_otp${phoneNumber}"
        val timeOtpSent = preferencesRepo.prefs.getLong(preferenceKey, 0L)

        val currentTime = System.currentTimeMillis()
        val initialResendDuration = 61000L

        // Example: a code sent 20000 ms ago leaves 61000 - 20000 = 41000 ms. One sent 70000 ms ago
        // gives a negative value, so the full 61000 ms is used.
        val remainingMs = initialResendDuration - (currentTime - timeOtpSent)

        // Resume the previous countdown if an OTP was sent less than the full duration ago
        val resendDuration = Ref.LongRef().apply {
            element = initialResendDuration
            if (timeOtpSent != 0L && remainingMs > 0) {
                element = remainingMs
            }
        }

        // Cancelling first leaves only one timer writing resendTime.
        resendTimer?.cancel()
        resendTimer = null
        resendTimer = ResendCountDownTimer(resendDuration, this, phoneNumber).start()
    }

    /** Checks the code typed; VerifiedState or an error follows. */
    fun verifyOtp(otp: String) {
        uiState.value = LoadingState
        viewModelScope.launch { verifyPhone(this@OtpViewModel, otp) }
    }

    /** Asks for a new code: the countdown's collector sends one on every change. */
    fun resend() {
        // StateFlow drops values equal to the current one, so incrementing guarantees an emission.
        remainingTime.value = remainingTime.value + 1
    }

    /** Sends the next code by the other channel. */
    fun switchChannel() {
        otpChannel = if (otpChannel == OtpChannel.SMS) OtpChannel.ZNS else OtpChannel.SMS
        resend()
    }

    override fun onCleared() {
        resendTimer?.cancel()
        resendTimer = null
    }
}
