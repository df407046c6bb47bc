package otp2

import androidx.lifecycle.ViewModel
import app.auth.AuthUseCase
import app.adapter.AuthActions
import app.content2.OtpPrefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import otp2.OtpUiState as ConfigRepository

/**
 * ViewModel quản lý trạng thái UI cho Fragment chọn kênh nhận mã OTP (SMS / ZNS).
 */
class OtpViewModel(
    val authRepository: AuthActions,
    val dataSource: AuthUseCase,
    val preferencesRepo: OtpPrefs
) : ViewModel() {

    /**
     * Cờ chọn nơi gửi mã: true dùng [authRepository], false dùng [dataSource].
     */
    var isLoading = false

    /** Set once a code was sent through a channel. */
    var isOtpSent = false

    /**
     * StateFlow nội bộ quản lý trạng thái hiện tại.
     * Sử dụng MutableStateFlow để có thể thay đổi giá trị.
     */
    val state = MutableStateFlow<ConfigRepository?>(null)

    /**
     * Bản chỉ đọc của [state].
     */
    val uiState = state.asStateFlow()

    /** Back to no state once [handled] was handled; a newer state (sent from another thread) is kept. */
    fun resetState(handled: ConfigRepository?) {
        state.compareAndSet(handled, null)
    }
}
