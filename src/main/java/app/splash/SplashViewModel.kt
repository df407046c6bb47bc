package app.splash

import androidx.appcompat.view.menu.f_2
import androidx.lifecycle.ViewModel
import app.adapter.AuthActions
import app.adapter.ItemDataSource
import app.analytics.AnalyticsTracker
import app.auth.AuthUseCase
import app.content2.HomepageRepository
import app.model.serializers.ActionItem
import app.model.serializers.ActionItemState
import app.resources.ResourceProvider
import app.util2.ToolbarHost
import b0.X
import app.flow5.e0_2

class SplashViewModel(
    val configLoader: AuthActions,
    val localConfigSource: AuthUseCase,
    val remoteConfigSource: AuthUseCase,
    val menuRepository: HomepageRepository,
    val dataStore: X,
    val analyticsTracker: AnalyticsTracker,
    val featureFlags: ItemDataSource,
    val packageInfo: f_2,
    val eventLogger: AnalyticsTracker,
    val cacheSource: AuthUseCase,
    val configValidator: AuthActions,
    val resourceProvider: ResourceProvider,
    val preferences: ToolbarHost
) : ViewModel() {

    /**
     * Each mutable state is paired with a public value built from it by e0_2.
     */
    val mutableLoadingState = p8.v_2.c(ActionItemState())
    val loadingState = e0_2(mutableLoadingState)

    /**
     * Dialog state starts at InitialDialogState, not an empty ActionItemState.
     */
    val mutableDialogState = p8.v_2.c(InitialDialogState)
    val dialogState = e0_2(mutableDialogState)

    val mutableNavigationEvents = p8.v_2.c(ActionItemState())
    val navigationEvents = e0_2(mutableNavigationEvents)

    fun onConfigRemoteFailed(error: ActionItem) {
        // The loading state gets the error before the report, so the UI sees it even when no
        // reporter exists.
        a9.l_2.Z(mutableLoadingState, error)
        val name = SplashViewModel::class.java.name
        val metadata = mutableMapOf(
            Pair("source", "SplashViewModel.onProcessConfigRemote"),
            Pair("errorMessage", error.name)
        )
        // When z7.b_2.b is null nothing is recorded, but the loading state above is already
        // updated.
        z7.b_2.b?.saveRuntimeError(name, "Process config remote fail", metadata)
    }
}
