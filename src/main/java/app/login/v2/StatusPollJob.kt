/*
 * Requests a device code. When the response has a non-empty device code, a non-empty user code and
 * a positive interval, it publishes the item as uiState and replaces the view model's timer with
 * one that runs LoginPollTask.
 */
package app.login.v2

import java.util.Timer
import kotlinx.coroutines.CoroutineScope

class StatusPollJob : suspend (CoroutineScope) -> Unit {
    val viewModel: IntroLoginViewModel

    constructor(viewModel: IntroLoginViewModel) {
        this.viewModel = viewModel
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val requestCode = viewModel.authActions.requestCode()
        if (requestCode.isSuccess) {
            val item = requestCode.getOrThrow()
            val deviceCode = item.deviceCode
            // A null or empty device code clears uiState. An empty user code or a non-positive
            // interval leaves both uiState and the timer as they were.
            if (deviceCode != null && deviceCode.length != 0) {
                val userCode = item.userCode
                if (userCode != null && userCode.length != 0) {
                    val interval = item.interval
                    if (interval > 0) {
                        viewModel.uiState.value = item
                        viewModel.timer?.cancel()
                        viewModel.timer = null
                        // Poll the login status every interval seconds
                        val timer = Timer()
                        // The first poll runs at once, then one runs every interval seconds, so an
                        // interval of 5 gives a 5000 ms period.
                        timer.schedule(LoginPollTask(viewModel, deviceCode), 0L, interval * 1000L)
                        viewModel.timer = timer
                    }
                }
            } else {
                viewModel.uiState.value = null
            }
        }
        // A failed request also clears uiState.
        if (requestCode.exceptionOrNull() != null) {
            viewModel.uiState.value = null
        }
    }
}
