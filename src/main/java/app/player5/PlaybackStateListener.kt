package app.player5

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.playback.SessionTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Listener để ghi nhận các trạng thái thay đổi của phát video và cập nhật liên tục tiến độ xem (Playback Progress Milestones: 25, 50, 75).
 *
 * @property player Tham chiếu đến ExoPlayer.
 * @property playbackReporter Báo cáo SessionTracker.
 * @property playJobRef Tham chiếu động đến Job đang theo dõi tiến độ phát.
 * @property scope Coroutine Scope dùng để chạy job theo dõi tiến độ.
 * @property knownDuration Thời lượng tổng quát sẵn có từ trước.
 * @property reportedMilestones Các milestone đã được trigger.
 * @property onMilestone Hàm callback khi một milestone phát sinh.
 */
internal class PlaybackStateListener(
    private val player: ExoPlayer,
    private val playbackReporter: SessionTracker?,
    private val playJobRef: Ref.ObjectRef<Job?>,
    private val scope: CoroutineScope,
    private val knownDuration: Long?,
    private val reportedMilestones: MutableSet<Int>,
    private val onMilestone: (Int) -> Unit
) : Player.Listener {

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
	// Pause and resume are reported only while READY. Other states are handled once READY arrives.
	if (player.playbackState == Player.STATE_READY) {
	    if (playWhenReady) {
		onPlaybackStateChanged(Player.STATE_READY)
	    } else {
		playbackReporter?.session?.pause()
	    }
	}
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
	if (playbackState != Player.STATE_READY) {
	    return
	}
	if (player.playWhenReady) {
	    playbackReporter?.session?.resume()
	    // Keeps a single polling loop when READY fires again, for example after a seek.
	    if (playJobRef.element?.isActive != true) {
		playJobRef.element = scope.launch {
		    while (isActive) {
			// The player's duration is preferred, with knownDuration as the fallback. Zero skips
			// this tick.
			val dur = when {
			    player.duration > 0 -> player.duration
			    (knownDuration ?: 0L) > 0 -> knownDuration ?: 0L
			    else -> 0L
			}
			if (dur > 0 && player.isPlaying) {
			    // For example, 45000 of 120000 ms gives 37, which fires 25 only. add returns false
			    // for repeats, so each milestone fires once.
			    val pct = (player.currentPosition * 100f / dur).toInt().coerceIn(0, 100)
			    if (pct >= 25 && reportedMilestones.add(25)) {
				onMilestone(25)
			    }
			    if (pct >= 50 && reportedMilestones.add(50)) {
				onMilestone(50)
			    }
			    if (pct >= 75 && reportedMilestones.add(75)) {
				onMilestone(75)
			    }
			    // Polling stops once 25, 50 and 75 are all in the set.
			    if (reportedMilestones.size == 3) {
				break
			    }
			}
			delay(5000L)
		    }
		}
	    }
	} else {
	    // The job is not cancelled here. It keeps polling but skips ticks while not playing.
	    playbackReporter?.session?.pause()
	}
    }
}
