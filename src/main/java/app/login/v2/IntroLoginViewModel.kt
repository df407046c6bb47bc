package app.login.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.AuthActions
import app.adapter.MultiAdapter
import app.drm.AuthRepository
import app.device.auth.DeviceCodeItem
import app.webrtc.PeerConnectionManager
import java.util.Timer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The QR sign-in: asks for a device code, shows it, and polls until the code is authorized on
 * another device.
 */
class IntroLoginViewModel(
    val authActions: AuthActions,
    val context: AuthRepository,
    val loginRepository: MultiAdapter,
    val preferencesRepo: PeerConnectionManager,
) : ViewModel() {

    /** The device code shown, or null while there is none. */
    val uiState = MutableStateFlow<DeviceCodeItem?>(null)

    /** True once the code was authorized. */
    val loginSuccessState = MutableStateFlow(false)

    /** Polls the code's authorization. */
    var timer: Timer? = null

    fun startStatusPoll() {
        viewModelScope.launch(block = StatusPollJob(this))
    }

    override fun onCleared() {
        timer?.cancel()
        timer = null
    }
}
