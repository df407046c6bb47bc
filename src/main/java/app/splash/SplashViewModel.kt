package app.splash

import androidx.appcompat.view.menu.f_2
import androidx.lifecycle.ViewModel
import app.adapter.AuthActions
import app.adapter.ItemDataSource
import app.platform.DeviceInfo as AnalyticsTracker
import app.auth.AuthUseCase
import app.content2.HomepageRepository
import app.model.serializers.ActionItem
import app.model.serializers.ActionItemState
import app.remote.RemoteConfigReader as ResourceProvider
import app.util2.ToolbarHost
import app.common.ConnectionManager as X
import app.model.serializers.SplashEvent.Companion as AbstractEncoder
import app.model.serializers.SplashEvent
import app.tracking.Account
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class SplashViewModel(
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
     * Each mutable state is paired with a read-only view of it.
     */
    val mutableLoadingState = MutableStateFlow<Any>(ActionItemState())
    val loadingState = mutableLoadingState.asStateFlow()

    /**
     * Dialog state starts at InitialDialogState, not an empty ActionItemState.
     */
    val mutableDialogState = MutableStateFlow<Any>(InitialDialogState)
    val dialogState = mutableDialogState.asStateFlow()

    val mutableNavigationEvents = MutableStateFlow<Any>(ActionItemState())
    val navigationEvents = mutableNavigationEvents.asStateFlow()

    /** The remote config, once fetched and not in maintenance; the splash checks it next. */
    val mutableConfig = MutableStateFlow<Any>(ActionItemState())
    val config = mutableConfig.filterIsInstance<SplashEvent<*>>()

    /** Where the splash goes once the menu is loaded. */
    val mutableDestination = MutableStateFlow<Destination?>(null)
    val destination = mutableDestination.filterNotNull()

    /** The errors to show: the loading state once it holds one. */
    val errors = loadingState.filterIsInstance<SplashEvent<*>>()

    init {
        viewModelScope.launch { remoteConfigJob(this@SplashViewModel) }
    }

    /**
     * Loads the config and the menu, and registers the device; the splash calls it once the remote
     * config passed its checks.
     */
    fun loadData() {
        viewModelScope.launch { initialLoadJob(this@SplashViewModel) }
        viewModelScope.launch { RemoteConfigFetch(this@SplashViewModel).run() }
    }

    fun onConfigRemoteFailed(error: ActionItem) {
        // The loading state gets the error before the report, so the UI sees it even when no
        // reporter exists.
        AbstractEncoder.setStateFlowData(mutableLoadingState, error)
        val name = SplashViewModel::class.java.name
        val metadata = mutableMapOf(
            Pair("source", "SplashViewModel.onProcessConfigRemote"),
            Pair("errorMessage", error.name)
        )
        // When no tracking is set up nothing is recorded, but the loading state above is already
        // updated.
        Account.tracking?.saveRuntimeError(name, "Process config remote fail", metadata)
    }
}
