/*
 * Clears the cached config, then, for a user role only, reloads the local config; a cancellation
 * is rethrown so it keeps propagating, and any other failure is only logged as an action item.
 * Data loading then starts in a new coroutine without forced retry.
 */
package app.splash

import androidx.lifecycle.viewModelScope
import app.error.toActionItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

internal suspend fun initialLoadJob(viewModel: SplashViewModel) {
    viewModel.resourceProvider.dataSource.cachedConfig = null
    if (viewModel.configLoader.isUserRole()) {
        val exceptionOrNull = viewModel.localConfigSource.loadConfig().exceptionOrNull()
        if (exceptionOrNull != null) {
            if (exceptionOrNull is CancellationException) {
                throw exceptionOrNull
            }
            val actionItem = exceptionOrNull.toActionItem()
            Timber.i(actionItem.toString())
        }
    }
    viewModel.viewModelScope.launch { loadDataJob(viewModel, false) }
}
