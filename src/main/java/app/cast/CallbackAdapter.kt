/*
 * Gathers many single-method callback interfaces into one adapter: each override casts the stored
 * target to the type it needs and forwards to it, so an instance works only through the interface
 * that matches its target. The kind code picks a branch only in accept, execute and invoke.
 * runAsync and runOnPlayer can chain. runAsync calls runOnPlayer on its target, and when that
 * target is another adapter, it passes the player to its own target's accept, which sets a surface
 * or playback parameters.
 */
package app.cast

import accessibility.CommandArguments
import accessibility.ViewCommand
import android.os.RemoteException
import android.view.Surface
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.media3.common.b_2
import base.TargetHolder
import captions.CaptionReader
import cea.SeiParser
import cea.TrackOutput
import codec.CodecInfo
import codec.CodecUtil
import codec.ScoreProvider
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import databinding.SettingBinding
import exo.PlayerImpl
import extractor.PayloadConsumer
import options.HolderOptions
import player.AudioAttributes
import player.Metadata
import player.PlaybackParams
import player.PlayerInfo
import player.PlayerListener
import player.TrackGroup
import player.TrackSelectionParams
import player.VideoSize
import result.ResultCallback
import session.AsyncCommand
import session.ControllerCallback
import session.ControllerInfo
import session.ControllerTask
import session.PlayerTask
import session.PlayerWrapper
import session.SessionImpl
import session.SessionResult
import session.SessionUtil
import text.Cue
import text.CueGroup
import tracks.SelectionParameters
import tracks.TrackCandidate
import tracks.TrackFactory
import ui.SettingAction
import util.ListenerEvent
import util.ParsableBytes
import util.ValueConsumer
import vn.norsato.seenow.tv.presentation.main.settings.SettingFragment

class CallbackAdapter(
    val target: Any?,
    val kind: Int
) : SynchronizationGuard.CriticalSection<Any?>,
    BinarySearchSeeker.SeekTimestampConverter,
    OutputBuffer.Owner<OutputBuffer>,
    TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    ValueConsumer<PlayerWrapper>,
    ListenerEvent<PlayerListener>,
    PayloadConsumer,
    AsyncCommand,
    ControllerTask,
    PlayerTask,
    ScoreProvider<CodecInfo>,
    TrackFactory,
    ResultCallback<ActivityResult>,
    ViewCommand {
    /**
     * Stores owner as the target with kind 18, which no when branch names, so the overrides that
     * switch on kind take their else branches; options is not kept.
     */
    constructor(owner: TargetHolder, options: HolderOptions) : this(owner, 18)

    /**
     * Converts a seek position in microseconds to a sample number using the target's FLAC stream
     * metadata.
     */
    override fun timeUsToTargetTime(p0: Long): Long {
        return (this.target as FlacStreamMetadata).getSampleNumber(p0)
    }

    override fun createAdaptiveTrackSelection(p0: ExoTrackSelection.Definition): ExoTrackSelection {
        return RandomTrackSelection.Factory.a(this.target as RandomTrackSelection.Factory, p0)
    }

    /**
     * Hands the buffer back to the target subtitle decoder; a buffer that is not a
     * SubtitleOutputBuffer throws ClassCastException on the cast.
     */
    override fun releaseOutputBuffer(p0: OutputBuffer) {
        (this.target as SimpleSubtitleDecoder).releaseOutputBuffer(p0 as SubtitleOutputBuffer)
    }

    override fun perform(view: View, arguments: CommandArguments?): Boolean {
        return BottomSheetDragHandleView.c(target as BottomSheetDragHandleView, view)
    }

    /**
     * Kind 13 applies the target as PlaybackParams, and any other kind casts it to Surface, so a
     * target that does not match its kind throws ClassCastException.
     */
    override fun accept(player: PlayerWrapper) {
        when (this.kind) {
            13 -> {
                player.setPlaybackParams(target as PlaybackParams)
            }
            else -> {
                player.setVideoSurface(target as Surface)
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // -1 is Activity.RESULT_OK, and any other result does nothing. The action is posted on the
        // container view with a 100 ms delay, so it runs later on that view's thread, not inside
        // this callback.
        if (result.resultCode == -1) {
            val fragment = target as SettingFragment
            val binding = fragment.requireBinding() as SettingBinding
            val action = SettingAction(fragment, 1)
            binding.container.postDelayed(action, 100L)
        }
    }

    /**
     * A released session gets an already completed future, with no player call and no result sent.
     * Otherwise the task runs on the player synchronously, and result code 0 is sent for seq only
     * after it returns, so an exception from runOnPlayer skips the result and escapes this method.
     */
    override fun runAsync(session: SessionImpl, controller: ControllerInfo, seq: Int): Any {
        val future: ListenableFuture<*>
        if (session.isReleased()) {
            future = Futures.immediateVoidFuture()
        } else {
            val player = session.player
            (target as PlayerTask).runOnPlayer(player, controller)
            SessionUtil.sendResult(controller, seq, SessionResult(0))
            future = Futures.immediateVoidFuture()
        }
        return future
    }

    /**
     * Pairs track i with support[i], so support needs at least group.length entries. A group of 3
     * tracks yields candidates for indices 0, 1 and 2, and an empty group yields an empty list.
     */
    override fun createTracks(rendererIndex: Int, group: TrackGroup, support: IntArray): ImmutableList<TrackCandidate> {
        val builder = ImmutableList.builder<TrackCandidate>()
        for (i in 0 until group.length) {
            val trackSupport = support[i]
            val parameters = target as SelectionParameters
            builder.add(TrackCandidate(rendererIndex, group, i, parameters, trackSupport))
        }
        return builder.build()
    }

    @Suppress("UNCHECKED_CAST")
    override fun consume(timeUs: Long, data: ParsableBytes) {
        SeiParser.consumeSei(timeUs, data, (target as CaptionReader).outputs as Array<TrackOutput>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun runOnPlayer(player: PlayerWrapper, controller: ControllerInfo) {
        (target as ValueConsumer<PlayerWrapper>).accept(player)
    }

    /**
     * Kinds 22, 23 and 24 pick the event store, metrics store or uploader, and any other kind goes
     * to the work initializer; the value becomes the critical section's result.
     */
    override fun execute(): Any? {
        return when (kind) {
            22 -> (target as EventStore).cleanUp()
            23 -> (target as ClientHealthMetricsStore).loadClientMetrics()
            24 -> Uploader.c(target as Uploader)
            else -> WorkInitializer.a(target as WorkInitializer)
        }
    }

    @Throws(RemoteException::class)
    override fun runOnController(callback: ControllerCallback, seq: Int) {
        callback.onResult(seq, target as PlayerInfo)
    }

    /**
     * Returns 1 only when the codec's MIME type equals format.n or CodecUtil's alternative MIME
     * type for the format and both support checks pass, otherwise 0. Because of the short-circuit,
     * the support checks are skipped when the MIME type does not match.
     */
    override fun getScore(codecInfo: CodecInfo): Int {
        val format = target as b_2
        val sampleMimeType = format.n
        val mimeType = codecInfo.mimeType
        val matches = mimeType == sampleMimeType || mimeType == CodecUtil.getAlternativeMimeType(format)
        return if (!matches || !codecInfo.isFormatSupported(format, false) || !codecInfo.isCodecSupported(format)) 0 else 1
    }

    /**
     * Kinds 3 and 6 both deliver cues, one as a CueGroup and one as a List of Cue. Kind 4 reads
     * the media metadata from the target player when invoked, not when the adapter was built.
     * Kinds not listed report a VideoSize.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(listener: PlayerListener) {
        when (kind) {
            1 -> listener.onTrackSelectionParametersChanged(target as TrackSelectionParams)
            2 -> listener.onAudioAttributesChanged(target as AudioAttributes)
            3 -> listener.onCues(target as CueGroup)
            4 -> listener.onMediaMetadataChanged((target as PlayerImpl).playbackInfo.mediaMetadata)
            5 -> listener.onMetadata(target as Metadata)
            6 -> listener.onCues(target as List<Cue>)
            else -> listener.onVideoSizeChanged(target as VideoSize)
        }
    }

}
