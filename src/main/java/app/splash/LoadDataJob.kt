/*
 * Sets a loading state, syncs the homepage menu and picks the next screen: urgent when stored
 * urgent items exist, otherwise main. A failure becomes an error action item in the loading state,
 * except a first unauthorized failure, which relaunches this job once with forceRetry set so a
 * second one is reported.
 */
package app.splash

import androidx.lifecycle.viewModelScope
import app.model.serializers.SplashEvent.Companion as AbstractEncoder
import app.error.toActionItem
import app.model.serializers.ActionItem
import app.model.serializers.Loading
import app.network.UnauthorizedException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun loadDataJob(viewModel: SplashViewModel, forceRetry: Boolean) {
    viewModel.mutableLoadingState.update { Loading() }
    val menu = viewModel.menuRepository.syncHomepage()
    val exceptionOrNull = menu.exceptionOrNull()
    if (exceptionOrNull != null) {
        if (exceptionOrNull is UnauthorizedException && !forceRetry) {
            // Retry once after an authorization failure.
            viewModel.viewModelScope.launch { loadDataJob(viewModel, true) }
        } else {
            AbstractEncoder.setStateFlowData(viewModel.mutableLoadingState, exceptionOrNull.toActionItem())
        }
    }
    // Both failure paths stop here; the retry runs in its own coroutine, so no destination is set
    // by this call.
    if (menu.isFailure) {
        return
    }
    // A successful but empty menu is reported as a data error instead of navigating.
    if (menu.getOrThrow().isEmpty()) {
        AbstractEncoder.setStateFlowData(viewModel.mutableLoadingState, ActionItem.ERROR_DATA)
        return
    }
    val empty = viewModel.preferences.getUrgentItems().isEmpty()
    viewModel.mutableDestination.update { if (!empty) Destination.URGENT else Destination.MAIN }
}
