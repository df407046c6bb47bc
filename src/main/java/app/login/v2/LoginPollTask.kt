/*
 * Each run of this timer task launches one authorization check for deviceCode in the view model's
 * scope and leaves the timer thread at once.
 */
package app.login.v2

import androidx.lifecycle.viewModelScope
import java.util.TimerTask
import kotlinx.coroutines.launch

/** One poll of the device code's authorization. */
class LoginPollTask(private val viewModel: IntroLoginViewModel, private val deviceCode: String) : TimerTask() {
    override fun run() {
        viewModel.viewModelScope.launch(block = LoginCheckJob(viewModel, deviceCode))
    }
}
