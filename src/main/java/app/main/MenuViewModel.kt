package app.main

import androidx.lifecycle.viewModelScope
import app.auth.AuthUseCase
import app.closeable.MenuRepository
import app.webrtc.PeerConnectionManager as AppConfigRepository
import app.flow.MappedFlow
import app.flow.TransformedFlow
import app.flow2.MappedStateFlow
import app.content2.HomepageRepository
import app.home.MenuHolder
import app.io.EmptyState
import app.io.ListViewModel
import app.dialer.NumberDialer
import app.menu2.MenuData
import app.menu2.MenuSection
import app.validator.CodeValidator as NetworkClient
import app.adapter.AuthActions as DataStoreSource
import app.adapter.ItemRepositoryUseCase
import app.adapter.MultiAdapter as PreferenceRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn

class MenuViewModel(
    menuRepository: HomepageRepository,
    authUseCase: AuthUseCase,
    prefsRepo: androidx.appcompat.view.menu.f_2,
    val navArgs: ItemRepositoryUseCase,
    val dataStore: PreferenceRepository,
    val localStore: DataStoreSource,
    val networkClient: NetworkClient,
    val backupStore: DataStoreSource,
    val configRepo: AppConfigRepository
) : ListViewModel() {

    /**
     * First accessed in init, where it is also registered for closing. The repository is therefore
     * closed with this view model.
     */
    val closeableLazy: Lazy<MenuRepository> = lazy(MenuLazyLambda(this, 0))
    val repositoryState: StateFlow<*>
    val selectedMenu: MutableStateFlow<MenuData?>
    val viewState: StateFlow<MainViewState>
    val userStatus: StateFlow<Boolean>
    val refreshEvents: MutableSharedFlow<Unit>
    val contentState: StateFlow<*>

    /** The channel number dialed with the remote's digits (built on first use). */
    val numberDialer: Lazy<NumberDialer> = lazy { ProviderLambda(this, 0).invoke() as NumberDialer }

    init {
        app.coroutine4.C_2.C(viewModelScope, null, null, MenuStartLambda(this, null), 3)

        // Throws ClassCastException if prefsRepo.c holds anything other than a MenuHolder.
        val menuFlow = (prefsRepo.c as MenuHolder).menuFlow
        TransformedFlow(MappedFlow(menuFlow, 8), MenuCollectLambda(this, null), 13).launchIn(viewModelScope)

        // The lazily created repository is closed together with this view model.
        addCloseable(closeableLazy.value)
        repositoryState = closeableLazy.value.state

        // Starts with no selection, so viewState falls back to a selection derived from the menu
        // list.
        selectedMenu = MutableStateFlow(null)
        val menus = TransformedFlow(menuRepository.menus, MenuSection.defaultMenus, 1)
        // Initial value until a menu list arrives: no menus and no selection.
        viewState = u4.b_2.a0(
            e4.j_2(menus, selectedMenu, MenuSuspendLambda(3, 0, null)),
            viewModelScope,
            MainViewState(emptyList(), null)
        )

        val authRepository = authUseCase.authRepository
        userStatus = u4.b_2.a0(MappedStateFlow(authRepository.state, 2), viewModelScope, false)

        // One extra buffer slot lets a single tryEmit succeed while the collector has not caught
        // up yet.
        refreshEvents = MutableSharedFlow(extraBufferCapacity = 1)
        val refreshes = u2.c_2.O(refreshEvents, Unit)
        // Case 1 returns the user state and ignores the refresh value, so each refresh re-emits
        // the current user state.
        val combined = e4.j_2(refreshes, authRepository.state, CompletionLambda(3, 1, null))
        contentState = u4.b_2.O(x9.a_2.t(MenuEventLambda(this, null), combined), viewModelScope, EmptyState)
    }

    companion object {
        const val defaultValue = 0
    }
}
