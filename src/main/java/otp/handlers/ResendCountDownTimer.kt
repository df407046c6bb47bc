package otp.handlers

import android.os.CountDownTimer
import kotlin.jvm.internal.Ref

// Ticks once per second and publishes the seconds left until OTP can be resent.
class ResendCountDownTimer(
    time: Ref.LongRef,
    private val viewModel: OtpViewModel,
    private val phoneNumber: String
) : CountDownTimer(time.element, 1000L) {
    override fun onFinish() {
        // Finishing does nothing while remainingTime is below 3.
        if (viewModel.remainingTime.value < 3L) return
        viewModel.preferencesRepo.saveOtpSentTime(0L, phoneNumber)
        viewModel.remainingTime.value = 0L
    }

    override fun onTick(millisUntilFinished: Long) {
        // Whole seconds are published, so 59500 ms gives 59.
        viewModel.resendTime.value = millisUntilFinished / 1000L
    }
}
