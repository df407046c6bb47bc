package app.player5

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import app.playback.SessionTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * PlayerEffect là một hàm mở rộng được thiết kế để sử dụng bên trong hàm DisposableEffect của Jetpack Compose,
 * giúp quản lý listener gắn vào ExoPlayer.
 *
 * Mỗi khi effect được tạo, nó sẽ đăng ký một PlaybackStateListener mới cho player.
 * Khi effect bị hủy, đối tượng được trả về sẽ hủy các job và gỡ bỏ listener khỏi player.
 *
 * @receiver DisposableEffectScope Phạm vi thực thi của DisposableEffect.
 * @param player ExoPlayer đang chạy nội dung cần quản lý.
 * @param playbackReporter SessionTracker dùng để báo tạm dừng/tiếp tục phiên phát.
 * @param playJobRef Tham chiếu động (do dùng trong hàm Ref.ObjectRef) lưu giữ đối tượng Coroutine Job.
 * @param scope CoroutineScope dùng để khởi tạo các coroutine cho listener.
 * @param knownDuration Thời lượng tổng cộng của nội dung, nếu có.
 * @param reportedMilestones Tập các cột mốc đã thực thi (25%, 50%, 75%).
 * @param onMilestone Callback kích hoạt khi đạt mốc xem.
 * @param trackJobRef Tham chiếu tới một job khác, bị hủy khi dispose.
 * @return DisposableEffectResult để thực thi quá trình hủy khi effect kết thúc.
 */
internal fun DisposableEffectScope.PlayerEffect(
    player: ExoPlayer,
    playbackReporter: SessionTracker?,
    playJobRef: Ref.ObjectRef<Job?>,
    scope: CoroutineScope,
    knownDuration: Long?,
    reportedMilestones: MutableSet<Int>,
    onMilestone: (Int) -> Unit,
    trackJobRef: Ref.ObjectRef<Job?>
): DisposableEffectResult {

    // A new listener is created on every effect run. The job refs and the milestone set are passed
    // in and shared, so milestones already reported stay reported and an active tracking job is
    // reused.
    val listener = PlaybackStateListener(player, playbackReporter, playJobRef, scope, knownDuration, reportedMilestones, onMilestone)

    // The disposable removes this exact listener instance.
    player.addListener(listener)

    return PlayerEffectDisposable(player, listener, playJobRef, trackJobRef)
}
