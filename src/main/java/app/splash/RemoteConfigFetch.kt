package app.splash

import androidx.appcompat.view.menu.f_2

class RemoteConfigFetch(val viewModel: SplashViewModel) {
    suspend fun run() {
        val result = viewModel.dataStore.C()
        // Exactly one of the two calls runs, since a successful Result carries no exception.
        if (result.isSuccess) f_2.i()
        val exception = result.exceptionOrNull()
        if (exception != null) f_2.j()
    }
}
