package app.login.v2

import android.os.CountDownTimer
import vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment

/** Counts down the life of the device code shown; once it has expired a new code is asked for. */
class CountDownFinishTimer(private val fragment: IntroLoginFragment, millis: Long) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        fragment.timer = null
        fragment.viewModel.startStatusPoll()
    }
}
