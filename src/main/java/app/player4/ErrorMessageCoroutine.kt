package app.player4

import android.content.res.Resources
import app.cast.toast.CastToastEvent
import app.events.QueuedEvent
import app.snackbar.ToastQueue

/**
 * Coroutine xử lý sự kiện toast của player.
 *
 * Với mỗi sự kiện, hiển thị thông báo tương ứng hoặc gọi [onClose], sau đó báo cho [viewModel]
 * rằng sự kiện đã được xử lý.
 *
 * @property toastQueue Hàng đợi hiển thị toast.
 * @property resources Resources để lấy nội dung thông báo.
 * @property onClose Callback cho sự kiện đóng.
 * @property viewModel PlayerViewModel nhận key của sự kiện đã xử lý.
 */
internal class ErrorMessageCoroutine(
    private val toastQueue: ToastQueue,
    private val resources: Resources,
    private val onClose: () -> Unit,
    private val viewModel: PlayerViewModel,
) : suspend (QueuedEvent) -> Unit {
    override suspend fun invoke(queued: QueuedEvent) {
        // The cast throws if a queued event is not a CastToastEvent. Events that match no branch
        // show nothing.
        when (queued.event as CastToastEvent) {
            is CastToastEvent.Success -> {
                toastQueue.showSuccess(resources.getString(R.string.profile_call_success))
            }

            is CastToastEvent.Failure -> {
                toastQueue.showSuccess(resources.getString(R.string.profile_change_pin_phone))
            }

            is CastToastEvent.Error -> {
                toastQueue.showFailure(resources.getString(R.string.asset_transcode_retry))
            }

            is CastToastEvent.Close -> {
                onClose()
            }

            else -> Unit
        }
        // The event is consumed after every branch, including unmatched ones. If showing the toast
        // suspends, consumption waits for it, and if it throws, the event stays unconsumed.
        viewModel.consumeEvent(queued.key)
    }
}
