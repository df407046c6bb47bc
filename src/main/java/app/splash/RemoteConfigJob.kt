/*
 * Fetches the remote config on the data source's dispatcher and routes the outcome. A null config
 * or a maintenance flag reports a failure to the view model, and a usable config is published to
 * the config state flow. A thrown error reports a missing config and records a runtime error
 * through the tracking account when one is set.
 */
package app.splash

import app.model.serializers.SplashEvent.Companion as AbstractEncoder
import app.model.serializers.ActionItem
import app.tracking.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.remoteConfigJob(viewModel: SplashViewModel) {
    val result = runCatching {
        val dataSource = viewModel.resourceProvider.dataSource
        withContext(dataSource.dispatcher) { dataSource.fetchRemoteConfig() }
    }
    result.onSuccess { remoteConfig ->
        if (remoteConfig == null) {
            viewModel.onConfigRemoteFailed(ActionItem.NO_REMOTE_CONFIGURATION)
        } else if (remoteConfig.isMaintenance) {
            viewModel.onConfigRemoteFailed(ActionItem.MAINTENANCE)
        } else {
            AbstractEncoder.setStateFlowData(viewModel.mutableConfig, remoteConfig)
        }
    }
    val exceptionOrNull = result.exceptionOrNull()
    if (exceptionOrNull != null) {
        viewModel.onConfigRemoteFailed(ActionItem.NO_REMOTE_CONFIGURATION)
        // The reported name is the class of the receiving coroutine scope, since javaClass
        // resolves against the extension receiver.
        val name = javaClass.name
        val map = mutableMapOf(
            "source" to "SplashViewModel.onProcessConfigRemote -> runCatching",
            "errorMessage" to exceptionOrNull.message.toString()
        )
        Account.tracking?.saveRuntimeError(name, "Process config remote fail", map)
    }
}
