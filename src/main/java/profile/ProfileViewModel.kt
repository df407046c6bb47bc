package profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthUseCase
import app.content2.DeviceRepository
import app.drm.UserSessionRepository
import app.device.auth.DeviceInfo
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The profile screen's view model: the signed-in viewer ([user], fetched at once), the devices
 * watching on the account (currentWatchingDevices), loaded at once and again on each
 * [refreshEvents], and the sign-out.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ProfileViewModel(
    private val deviceRepository: DeviceRepository,
    private val authUseCase: AuthUseCase,
    private val userSession: UserSessionRepository,
) : ViewModel() {

    /** The viewer's profile as the session holds it: Loading, then Success (UserProfileV2) or Failure. */
    val user = userSession.state

    init {
        viewModelScope.launch { userSession.fetchProfile() }
    }

    /** A reload of the profile (the screen's retry, a sign-in meanwhile). */
    val refreshEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The devices' answer: null while the first one loads; a failure is kept as it came. */
    val uiState: StateFlow<Result<List<DeviceInfo>>?> = refreshEvents
        .onStart { emit(Unit) }
        .mapLatest { deviceRepository.getDevices() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Signs the viewer out of the app, then calls [onSignedOut] whatever the server answered. */
    fun signOut(onSignedOut: () -> Unit) {
        viewModelScope.launch {
            authUseCase.signOut()
            onSignedOut()
        }
    }
}
