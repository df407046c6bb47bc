/*
 * Runs the data store's C call once and logs either success at info level or the failure, with its
 * exception, at warning level.
 */
package app.splash

import timber.log.Timber

internal class RemoteConfigFetch(val viewModel: SplashViewModel) {
    suspend fun run() {
        val result = viewModel.dataStore.C()
        if (result.isSuccess) Timber.i("Device saved")
        val exception = result.exceptionOrNull()
        if (exception != null) Timber.w(exception, "Device not saved")
    }
}
