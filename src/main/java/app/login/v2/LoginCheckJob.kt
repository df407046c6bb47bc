/*
 * Coroutine body that asks the view model's context to authorize the token. Only on a successful
 * true result does it stop the timer, log a login analytics event and set loginSuccessState to
 * true.
 */
package app.login.v2

import kotlinx.coroutines.CoroutineScope
import app.analytics.AnalyticsEvent

class LoginCheckJob : suspend (CoroutineScope) -> Unit {
    val viewModel: IntroLoginViewModel
    val token: String

    constructor(viewModel: IntroLoginViewModel, token: String) {
        this.viewModel = viewModel
        this.token = token
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.context.authorize(token)
        // A failed call or a false result leaves every piece of state untouched.
        if (result.isSuccess && result.getOrThrow()) {
            viewModel.run {
                (timer ?: null).let {
                    it?.cancel()
                    timer = null
                }
                preferencesRepo.logEvent(AnalyticsEvent("login", emptyMap()))
                loginSuccessState.value = true
            }
        }
    }
}
