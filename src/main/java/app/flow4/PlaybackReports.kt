package app.flow4

import android.os.SystemClock
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.cast.toast.PlayerViewModel
import app.player4.ChannelAdHandler
import app.player4.PlayerEventReporter
import app.player6.ContentEventReporter
import app.player6.PlaybackEventHandler
import app.player6.PlaybackReportHandler
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

/**
 * What the player screen reports of a [content]'s playback for the analytics (PlayerContent, through
 * its onIntentChange): [report] hands it to the first commit's reporter of the view model that plays.
 */
sealed interface PlaybackReport {
    val content: PlayingContent
}

/** The content started playing, at this video quality ("720p"). */
data class PlaybackStarted(override val content: PlayingContent, val quality: String?) : PlaybackReport

/** Playback passed a watch milestone: 25, 50 or 75 %. */
data class PlaybackMilestone(override val content: PlayingContent, val percent: Int) : PlaybackReport

/** The viewer paused. */
data class PlaybackPaused(override val content: PlayingContent) : PlaybackReport

/** The content stopped after [watchedMs] of playback: it [ended], or the screen left it (another channel, closed). */
data class PlaybackStopped(override val content: PlayingContent, val ended: Boolean, val watchedMs: Long) : PlaybackReport

/**
 * The VOD / event player logs video_start, video_progress, video_pause and (at the end) video_complete;
 * the live player logs a channel's start (the channel change) and its video_complete when it stops.
 */
fun PlayerViewModel.report(report: PlaybackReport) {
    val content = report.content
    when (this) {
        is app.player6.PlayerViewModel -> when (report) {
            is PlaybackStarted -> ContentEventReporter(this)(content.id, content.title, content.contentType, content.duration, report.quality)
            is PlaybackMilestone -> PlaybackEventHandler(this, 3)(report.percent, content.contentType)
            is PlaybackPaused -> PlaybackReportHandler(this, 1)(content.id, content.title, content.contentType.name, null)
            is PlaybackStopped -> if (report.ended) PlaybackReportHandler(this, 0)(content.id, content.title, content.contentType, report.watchedMs)
        }
        is app.player4.PlayerViewModel -> when (report) {
            is PlaybackStarted -> PlayerEventReporter(this, 1)(content.id, content.channelName ?: content.title)
            is PlaybackStopped -> ChannelAdHandler(this, 0)(content.id, content.channelName ?: content.title, report.watchedMs)
            else -> Unit
        }
    }
}

/** Follows the player for [content]'s reports: its start (once), the viewer's pauses, its end, and the time it played. */
class PlaybackWatch(
    private val player: ExoPlayer,
    private val content: PlayingContent,
    private val onReport: (Any) -> Unit,
) : Player.Listener {
    private var started = false
    private var stopped = false
    private var playedMs = 0L

    /** When it started playing (the elapsed-time clock), -1 while it does not play. */
    private var playingSince = -1L

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val now = SystemClock.elapsedRealtime()
        if (isPlaying) {
            playingSince = now
            if (!started) {
                started = true
                onReport(PlaybackStarted(content, player.videoFormat?.height?.let { "${it}p" }))
            }
        } else if (playingSince >= 0) {
            playedMs += now - playingSince
            playingSince = -1
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) onReport(PlaybackPaused(content))
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) stop(ended = true)
    }

    /** Reports the stop once, if it started. */
    fun stop(ended: Boolean) {
        if (!started || stopped) return
        stopped = true
        onIsPlayingChanged(false)
        onReport(PlaybackStopped(content, ended, playedMs))
    }
}
