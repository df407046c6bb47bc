/*
 * Holds Compose-observable playback state (position, duration, progress fraction, seek offset, and
 * seeking and ended flags), derived from an ExoPlayer. syncWithPlayer reads the player and
 * recomputes these values. For live streams, duration is the live window minus a time-shift start,
 * and position is an offset back from the live edge. For other media, it mirrors the player
 * position rounded to positionRoundingMs. The ProgressUpdateObserver built in init drives
 * syncWithPlayer and updateProgress, and awaitProgressUpdates starts it. While seeking, UI actions
 * change only seekOffsetMs or progress, and the player is moved when the seek is committed.
 */
package app.player3

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import formatting.TimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import progress.ProgressUpdateObserver
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

class PlayerProgressState(
    val player: ExoPlayer,
    private val positionRoundingMs: Long,
    val isLive: Boolean,
    val isSeekable: Boolean,
    private val endThresholdMs: Long,
    scope: CoroutineScope,
    private val linkCanStartOverCallback: (isDvrLong: Boolean) -> Unit
) {
    /**
     * Assigned once in init and calls back into this object to resync and to refresh the progress
     * fraction.
     */
    private val progressTracker: ProgressUpdateObserver

    /**
     * Step sizes used by fractionAt and SeekAction: 10000 ms for a normal step and 60000 ms for a
     * large one.
     */
    val seekIncrementMs = 10.seconds.inWholeMilliseconds
    val largeSeekIncrementMs = 60.seconds.inWholeMilliseconds

    val positionMs = mutableLongStateOf(0L)
    /**
     * Set from the rounded buffered position on every sync.
     */
    private val currentWindowMs = mutableLongStateOf(0L)
    val durationMs = mutableLongStateOf(0L)
    /**
     * Starts true for live streams and becomes false when the live position lags at least one
     * whole second behind the edge.
     */
    private val atLiveEdge = mutableStateOf(isLive)
    /**
     * Progress bar fraction in 0..1. For live media it is derived from the seek offset, and for
     * other media SeekAction moves it directly while seeking.
     */
    val progress = mutableFloatStateOf(0f)
    val isSeekEnabled = mutableStateOf(isSeekable)
    /**
     * The JVM getter is renamed because the default name would clash with the isSeeking()
     * function.
     */
    @get:JvmName("getSeekingState") val isSeeking = mutableStateOf(false)
    /**
     * Distance behind the live edge in ms, where 0 means at the edge; syncs of non-live media
     * reset it to 0.
     */
    val seekOffsetMs = mutableLongStateOf(0L)
    val isEnded = mutableStateOf(false)
    /**
     * Live offset captured as the start of the time-shift window and subtracted from the live
     * duration.
     */
    private val timeShiftStartMs = mutableLongStateOf(0L)
    /**
     * Set by seekToLiveEdge so that the next sync takes the fresh live offset as the new
     * time-shift start.
     */
    private val isLiveOffsetPending = mutableStateOf(false)

    init {
        progressTracker = ProgressUpdateObserver(
            player = player,
            coroutineScope = scope,
            updateInterval = this::nextMediaWakeUpPositionMs,
            syncPlayer = { syncWithPlayer() },
            updateUI = this::updateProgress
        )

        // A rounding of 0 disables rounding; a negative value throws here, after the tracker has
        // already been built.
        require(positionRoundingMs >= 0)
        syncWithPlayer()
    }

    /**
     * Divides one step by the total Duration, so 10000 ms over a 200000 ms duration gives 0.05.
     * Large steps use 60000 ms, which gives 0.3 on the same duration.
     */
    fun fractionAt(isBigSkipForward: Boolean): Float {
        val increment: Double = when {
            isBigSkipForward && largeSeekIncrementMs == 0L ->
                seekIncrementMs.milliseconds / getDuration()

            isBigSkipForward ->
                largeSeekIncrementMs.milliseconds / getDuration()

            else ->
                seekIncrementMs.milliseconds / getDuration()
        }
        return increment.toFloat()
    }

    /**
     * Provides text formatted as a MM:SS timestamp.
     * It uses [getDuration] when [getPlaybackFraction] equals 1 or the position is not below [getDurationMs].
     */
    fun getFormattedPosition(): String {
        // Clamps the display at the duration, so a position at or past the end shows the duration.
        val isOverDuration = getPlaybackFraction() >= 1.0f || positionMs.longValue >= getDurationMs()
        return TimeFormatter.format(if (isOverDuration) getDuration() else positionMs.longValue.milliseconds)
    }

    /** Total duration as a [Duration]. */
    fun getDuration(): Duration = getDurationMs().milliseconds

    /** Returns the duration in milliseconds as a [Long] value. */
    fun getDurationMs(): Long = durationMs.longValue

    /** Playback progress as a fraction where 1 is completed. */
    fun getPlaybackFraction(): Float = when {
        getDurationMs() > 0 -> {
            val pos = positionMs.longValue
            val dur = getDuration()
            (if (dur.inWholeMilliseconds > 0) (pos / dur.inWholeMilliseconds.toDouble()).toFloat() else 0f)
                .coerceIn(0f, 1f)
        }

        // A non-seekable live stream with no known duration counts as complete.
        isLive && !isSeekable -> 1f
        else -> 0f
    }

    /** Total seek offset in milliseconds. */
    fun getSeekOffsetMs(): Long = seekOffsetMs.longValue

    /** Total seek offset timestamp formatted as "-MM:SS" */
    fun getSeekOffsetLabel(): String =
        (
            (if (getSeekOffsetMs() > 0)
                "-" + TimeFormatter.format(getSeekOffsetMs().milliseconds)
            else
                "")
                .takeIf { it != "-00:00" }
                ?: ""
            )

    /** Progress bar value as a fraction where 1 is completed. */
    fun getProgress(): Float = progress.floatValue

    /** Calculated position from progressbar */
    fun getPositionFromProgress(): Duration = when (val pls = getProgress()) {
        // A fraction of 0.5 on a 120000 ms duration gives 60000 ms.
        0f -> Duration.ZERO
        else -> getDuration() * pls.toDouble()
    }

    /** True if seeking is in progress, false otherwise. */
    fun isSeeking(): Boolean = isSeeking.value

    /** Subscribe to updated UI details */
    suspend fun awaitProgressUpdates(): Nothing = coroutineScope {
        // The Nothing return type means startTracking never returns normally, so this call ends
        // only by cancellation or exception.
        progressTracker.startTracking()
    }

    /** If player is at the end, reset playback and start playing from beginning of the stream.*/
    fun togglePlayback() = when {
        // Uses the same branching as PlayPauseAction2, but without callbacks or a seek commit.
        isEnded.value -> {
            player.seekTo(0)
            player.play()
        }

        player.isPlaying -> player.pause()

        else -> {
            if (isLive && !isSeekable) player.seekToDefaultPosition()
            player.play()
        }
    }

    /** Seeks to the default position of the live stream and resumes playback. */
    fun seekToLiveEdge() {
        if (isLive) {
            // The flag is set before seeking so the sync that follows re-captures
            // timeShiftStartMs.
            isLiveOffsetPending.value = true
            player.seekToDefaultPosition()
            player.play()
        }
    }

    // Setters
    /** Set position, does not seek to position in player. */
    fun setPosition(value: Long) {
        positionMs.longValue = value
    }

    fun setSeekOffset(value: Long) {
        seekOffsetMs.longValue = value
    }

    fun setSeeking(value: Boolean) {
        isSeeking.value = value
    }

    fun roundToInterval(position: (ExoPlayer) -> Long): Long = with(position(player)) {
        // Rounds down to the interval unless the value is within 10 ms below the next multiple.
        // With an interval of 1000, 1500 gives 1000 and 1995 gives 2000.
        if (positionRoundingMs != 0L && this % positionRoundingMs != 0L)
            ((this + 10) / positionRoundingMs) * positionRoundingMs
        else
            this
    }

    /** Player position at which the next progress update is due. */
    private fun nextMediaWakeUpPositionMs(): Long {
        val position = player.currentPosition
        // Returns the next multiple strictly above the position, so with an interval of 1000, 2500
        // gives 3000 and 3000 gives 4000.
        return if (positionRoundingMs > 0) (position / positionRoundingMs + 1) * positionRoundingMs else position
    }

    private fun syncWithPlayer() = with(player) {
        when {
            // During an ad on a live stream, the else branch mirrors the ad's position instead.
            isLive && !isPlayingAd -> {
                // An unset or non-positive offset leaves timeShiftStartMs unchanged.
                val liveOffset = (currentLiveOffset.takeIf { it != C.TIME_UNSET && it > 0 })
                if (liveOffset != null) {
                    timeShiftStartMs.longValue = when {
                        isLiveOffsetPending.value -> {
                            isLiveOffsetPending.value = false
                            liveOffset
                        }

                        // An existing start is kept while the new offset is not smaller than it.
                        // With a start of 60000, an offset of 90000 keeps 60000 and an offset of
                        // 30000 replaces it.
                        timeShiftStartMs.longValue != 0L && liveOffset >= timeShiftStartMs.longValue -> timeShiftStartMs.longValue
                        else -> liveOffset
                    }
                }

                val ms = durationOrUnset()
                // A window of 600000 ms with a start of 60000 gives a duration of 540000.
                durationMs.longValue = if (ms == C.TIME_UNSET) 0L else maxOf(ms - timeShiftStartMs.longValue, 0)

                when {
                    // A non-seekable live stream is always shown at the edge with no offset.
                    !isSeekable -> {
                        setPosition(getDurationMs())
                        setSeekOffset(0L)
                        atLiveEdge.value = true
                    }

                    isSeeking() -> {
                        // Gets the offset from the starting time
                        setPosition(maxOf(getDurationMs() - getSeekOffsetMs(), 0))
                        atLiveEdge.value = getSeekOffsetMs() == 0L
                        // Recomputes the bar from the pending offset, because the player has not
                        // moved yet.
                        updateProgress()
                    }

                    else -> {
                        val offset = currentLiveOffset

                        // Start Over is offered only when the DVR window is at least five minutes long
                        if (isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM) &&
                            isCurrentMediaItemLive &&
                            !isPlayingAd &&
                            ms != C.TIME_UNSET
                        ) {
                            linkCanStartOverCallback(ms >= 300_000L)
                        }

                        // An unknown live offset is treated as being at the edge.
                        if (offset == C.TIME_UNSET) {
                            atLiveEdge.value = true
                            setPosition(getDurationMs())
                            setSeekOffset(0L)
                        } else {
                            // Example: with ms and duration both 600000, live offset 90000 and
                            // start 60000, lag is 510000 and livePosition is 540000, giving 30 s
                            // behind. Integer division counts any difference under 1000 ms as at
                            // the edge.
                            val lag = (duration - currentLiveOffset)
                            val livePosition = ms - timeShiftStartMs.longValue
                            val lagInSeconds = (livePosition - lag) / 1000

                            atLiveEdge.value = lagInSeconds <= 0
                            setPosition(
                                when {
                                    atLiveEdge.value -> getDurationMs()
                                    ms == C.TIME_UNSET -> 0L

                                    else -> maxOf(livePosition - getSeekOffsetMs(), 0L)
                                }
                            )


                            // Uses the same rounding as roundToInterval, so in the example above
                            // the offset becomes 30000 when the interval divides it.
                            val delta = maxOf(livePosition - lag, 0L)
                            val rounded =
                                if (positionRoundingMs > 0)
                                    ((delta + 10) / positionRoundingMs) * positionRoundingMs
                                else delta

                            setSeekOffset(rounded)
                        }
                    }
                }
            }

            else -> {
                // When playback has ended, the position is pinned to the duration so the fraction
                // reads 1.
                if (playbackState == Player.STATE_ENDED) {
                    setPosition(durationOrUnset())
                    isEnded.value = true
                } else {
                    setPosition(roundToInterval { it.currentPosition })
                    isEnded.value = false
                }

                // Non-live media, and live ads, never carry a seek offset.
                setSeekOffset(0L)
                durationMs.longValue = durationOrUnset().let { if (it == C.TIME_UNSET) 0L else it }
            }
        }

        val bufferedPosition = roundToInterval { it.bufferedPosition }
        currentWindowMs.longValue = bufferedPosition


        // Live seeking also needs a window of at least endThresholdMs, so a 45000 ms window with a
        // 60000 ms threshold disables seeking.
        isSeekEnabled.value = when {
            isLive ->
                isSeekable && getDurationMs() >= endThresholdMs

            else ->
                isSeekable
        }
    }

    /**
     * A zero duration shows a full bar. Otherwise an offset of 30000 on a 540000 ms duration gives
     * about 0.944.
     */
    fun updateProgress() {
        if (getDurationMs() > 0) {
            progress.floatValue = (1f - getSeekOffsetMs().toFloat() / getDurationMs().toFloat())
                .coerceIn(0f, 1f)
        } else {
            progress.floatValue = 1f
        }
    }
}
