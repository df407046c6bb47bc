package app.settings.nav

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.AuthActions
import app.auth.AuthUseCase
import app.remote.RemoteConfigReader
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The settings screen's view model, as the component builds it (slot 24): the session
 * ([sessionHelper]: signed in or not, sign-out), the account's actions ([authActions]) and the
 * remote config the about page reads its terms and policy documents from ([appInfoRepository]).
 * The screen's state too, as [SettingsStateUpdater] sets it: whether its sections' menu or the
 * section's page holds the focus, and the section focused ([events]), whose page [section] shows.
 */
class SettingsViewModel(
    val sessionHelper: AuthUseCase,
    val authActions: AuthActions,
    val appInfoRepository: RemoteConfigReader,
) : ViewModel() {
    var isMenuFocused = false
    var isContentFocused = false
    val events = MutableSharedFlow<FocusChangedEvent>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The section whose page shows (RouteObserverCoroutine navigates to it): the last one focused. */
    val section = mutableStateOf<SettingSection>(AppVersionSection)

    init {
        viewModelScope.launch { events.collect { section.value = it.settingSection } }
    }
}
