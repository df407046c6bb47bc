package app.player5

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * Thực hiện việc hủy và dọn dẹp mọi tài nguyên khi DisposableEffect kết thúc.
 * Bao gồm hủy các job đang chạy và xóa listener khỏi ExoPlayer.
 *
 * @property player ExoPlayer đang được quản lý.
 * @property playbackListener Listener đang nghe sự kiện.
 * @property playJobRef Tham chiếu tới job tracking tiến độ phát (nếu đang active).
 * @property trackJobRef Tham chiếu tới một job khác cần hủy.
 */
internal class PlayerEffectDisposable(
    private val player: ExoPlayer,
    private val playbackListener: PlaybackStateListener,
    private val playJobRef: Ref.ObjectRef<Job?>,
    private val trackJobRef: Ref.ObjectRef<Job?>
) : DisposableEffectResult {
    override fun dispose() {
	// Nulling the refs lets the next effect run launch a fresh tracking loop instead of finding a
	// cancelled job.
	playJobRef.element?.cancel()
	playJobRef.element = null
	trackJobRef.element?.cancel()
	trackJobRef.element = null
	player.removeListener(playbackListener)
    }
}
