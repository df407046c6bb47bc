/*
 * A view model whose init block wires every exposed flow to viewModelScope. It starts
 * MenuStartLambda and routes ScopeValue items from the holder's flow to MenuCollectLambda. It also
 * derives the main view state from the menu list and the user's selection. Sign-in status drives
 * both userStatus and contentState, and refreshEvents can re-trigger the content load. The vals
 * are assigned in init in dependency order, so repositoryState and the derived flows can rely on
 * the lazy repository and selectedMenu existing before they are used.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app.auth.AuthUseCase
import app.dialer.NumberDialer as MenuRepository
import app.webrtc.PeerConnectionManager as AppConfigRepository
import app.base.ScopeValue
import app.flow.startWith
import app.util.toStateFlow
import app.main.CollectLambda as MenuCollectLambda
import app.main.ProviderLambda as MenuLazyLambda
import app.content2.HomepageRepository
import app.content2.ChannelHolder as MenuHolder
import vn.norsato.seenow.tv.base.UiState.Idle as EmptyState
import vn.norsato.seenow.tv.base.UiState
import app.io.ListViewModel
import app.content.UserType
import app.menu2.MenuData
import app.menu2.MenuSection
import app.validator.CodeValidator as NetworkClient
import app.adapter.AuthActions as DataStoreSource
import app.adapter.ItemRepositoryUseCase
import app.adapter.MultiAdapter as PreferenceRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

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
     * The lazy is read in init, so the repository is created during construction, not on first
     * outside use.
     */
    val closeableLazy: Lazy<MenuRepository> = lazy(MenuLazyLambda(this, 0) as () -> MenuRepository)
    val repositoryState: StateFlow<*>

    /** The channel number dialer: the closeable above (ProviderLambda kind 0 builds it). */
    val numberDialer: Lazy<MenuRepository> get() = closeableLazy
    val selectedMenu: MutableStateFlow<MenuData?>
    val viewState: StateFlow<MainViewState>
    val userStatus: StateFlow<Boolean>
    val refreshEvents: MutableSharedFlow<Unit>
    val contentState: StateFlow<*>

    init {
        viewModelScope.launch(block = MenuStartLambda(this, null))

        val menuFlow = (prefsRepo.c as MenuHolder).flow
        // Items of other types are filtered out. Collection stops when viewModelScope is
        // cancelled.
        menuFlow.filterIsInstance<ScopeValue>().onEach(MenuCollectLambda(this, null) as suspend (ScopeValue) -> Unit).launchIn(viewModelScope)

        // The lazily created repository is closed together with this view model.
        addCloseable(closeableLazy.value)
        // Reads the same instance registered above, since a Lazy yields one value.
        repositoryState = closeableLazy.value.state

        selectedMenu = MutableStateFlow(null)
        val menus = menuRepository.observeSideNavSlotsActivity.withSections(MenuSection.defaultMenus)
        viewState = combine(menus, selectedMenu) { list, menuData ->
                val selectedMenu = if (menuData == null) list.firstOrNull() else menuData
                MainViewState(list, selectedMenu)
            }.toStateFlow(
            viewModelScope,
            MainViewState(emptyList(), null)
        )

        val authRepository = authUseCase.authRepository
        userStatus = authRepository.state.toStateFlow(viewModelScope, false)

        // The extra buffer slot lets tryEmit of one refresh succeed even while the collector is
        // busy.
        refreshEvents = MutableSharedFlow(extraBufferCapacity = 1)
        val refreshes = refreshEvents.startWith(Unit)
        // The refresh value is discarded, so a refresh re-emits the current sign-in state and
        // re-triggers the content load.
        val combined = combine(refreshes, authRepository.state) { _, signedIn -> signedIn }
        val userTypes = combined.map { signedIn -> if (signedIn) UserType.USER else UserType.NONE }
        // flatMapLatest cancels the previous content flow whenever a new UserType arrives.
        // EmptyState is shown until the first result.
        contentState = userTypes.flatMapLatest(UserTypeLambda(this, null) as suspend (UserType) -> Flow<UiState>).toStateFlow(viewModelScope, EmptyState)
    }

    companion object {
        const val defaultValue = 0
    }
}
