package app.player4

import androidx.activity.result.ActivityResult
import app.cast.toast.CastToastEvent
import app.errors.ErrorType
import app.errors.RetryError
import app.events.emitEvent
import app.extensions.isResultOk

/**
 * Xử lý kết quả Activity Result của luồng đăng nhập và callback lỗi của player.
 *
 * Biến thể 0 và 1 đọc "function_require_login" từ intent trả về: khi đăng nhập thành công, gửi sự
 * kiện toast rồi tải lại channel (với channel/catchup) hoặc gọi [actionAfterRequestLogin]. Biến thể
 * còn lại tải lại nội dung khi lỗi là [RetryError], ngược lại gọi [actionAfterRequestLogin].
 *
 * @property actionAfterRequestLogin Action cần làm tiếp sau màn login.
 * @property viewModel PlayerViewModel cần tải lại nội dung.
 */
internal class PlayerResultHandler(
    val viewModel: PlayerViewModel,
    val actionAfterRequestLogin: () -> Unit,
    val variant: Int,
) : (Any?) -> Unit {
    /**
     * Callers that pass only the action and the view model get variant 1.
     */
    constructor(actionAfterRequestLogin: () -> Unit, viewModel: PlayerViewModel) :
        this(viewModel, actionAfterRequestLogin, 1)

    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                val result = p1 as ActivityResult
                if (result.isResultOk()) {
                    val functionRequireLogin =
                        (result.data?.extras?.get("function_require_login") as? String)
                    // Any non-null login key raises the Success toast, even when the flow is not
                    // channel or catchup.
                    if (functionRequireLogin != null) {
                        // login thành công
                        viewModel.emitEvent(CastToastEvent.Success)
                    }
                    //  nếu là channel hoặc catchup
                    if (functionRequireLogin == "value_function_channel_or_catchup") {
                        // reload lại channel
                        viewModel.reload()
                    } else {
                        // This runs when the key is missing or holds any value other than
                        // channel/catchup.
                        actionAfterRequestLogin()
                    }
                } else {
                    // login không thành công
                    val functionRequireLogin =
                        (result.data?.extras?.get("function_require_login") as? String)
                    // On a failed login, only the channel/catchup flow runs the follow-up action.
                    // Other failures are ignored.
                    if (functionRequireLogin == "value_function_channel_or_catchup") {
                        actionAfterRequestLogin()
                    }
                }
            }
            1 -> {
                val result = p1 as ActivityResult
                if (result.isResultOk()) {
                    val functionRequireLogin =
                        (result.data?.extras?.get("function_require_login") as? String)
                    if (functionRequireLogin != null) {
                        viewModel.emitEvent(CastToastEvent.Success)
                    }
                    if (functionRequireLogin == "value_function_channel_or_catchup") {
                        viewModel.reload()
                    } else {
                        actionAfterRequestLogin()
                    }
                } else {
                    // Unlike variant 0, variant 1 runs the follow-up action on every non-OK
                    // result, whatever the key.
                    actionAfterRequestLogin()
                }
            }
            else -> {
                // Variants other than 0 and 1 expect an ErrorType. Only a RetryError reloads; any
                // other error goes to the follow-up action.
                val type = p1 as ErrorType
                if (type is RetryError) {
                    viewModel.reload()
                } else {
                    actionAfterRequestLogin()
                }
            }
        }
    }
}
