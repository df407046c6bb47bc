/*
 * Holds the player screen's ChannelState in stateFlow, exposes it through uiState, and turns saved
 * PlayerArgs into PlayingContent and then into a PlaybackResult. onArgsChanged stores the new args
 * and calls the subclass's startPlayback. loadPlayback and resolveContent build the content, and
 * createPlaybackResult checks login, subscriptions, event start and DRM, using resolveDrm for the
 * license. Two PeerVideoSender timers push PlanCommand values, which the init block turns into
 * error states; startSessionTimer arms the session timer. reportPlaybackError maps player error
 * codes to an error state and logs them.
 */
package app.cast.toast

import android.support.v4.media.session.s_2
import androidx.appcompat.view.menu.f_2
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.adapter.AuthActions
import app.adapter.ItemDataSource
import app.adapter.ItemRepositoryUseCase
import app.adapter.MultiAdapter
import app.adapter.TvCabFetcher
import app.base.BaseViewModel
import app.config.getPlayingContent
import app.content.ContentType2
import app.content.Partner
import app.di.PlaybackConstants
import app.media3.SubtitleParserFactory as ContentDispatcher
import app.errors.BlockedError
import app.errors.ChannelUnknownError
import app.errors.DeviceLimitExceededError
import app.errors.DrmNotSupportedError
import app.errors.EventWaitingInformation
import app.errors.KPlusSessionInvalid
import app.errors.PlayerError
import app.errors.UnknownError
import app.exception.DeviceLimitException
import app.exception.KPlusSessionException
import app.flow.stateInWithLifecycle
import app.logging.AppLog
import app.media.send.PeerVideoSender
import app.media3.SubtitleParserFactory
import app.player.PlayerErrorCode
import app.preferences.AppPreferences
import app.ui.common.videoErrorEvent
import app.ui.helpers.createPlayingContent
import app.webrtc.PeerConnectionManager
import com.draribex.plugin.core.reportPlayerError
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.domain.model_v2.player.DrmProvider
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * contentRepository and subscriptionRepository share the type f_2 but are used through different
 * members, p and q.
 */
abstract class PlayerViewModel(
    val contentRepository: f_2,
    val subscriptionRepository: f_2,
    val drmRepository: MultiAdapter,
    val accessChecker: AuthActions,
    val contentLoader: TvCabFetcher,
    val playbackCache: ItemRepositoryUseCase,
    val playerArgsLoader: ItemDataSource,
    val savedStateHandle: SavedStateHandle,
    contentDispatcher: ContentDispatcher,
    val analytics: SubtitleParserFactory,
    val eventTracker: PeerConnectionManager,
) : BaseViewModel() {

    /**
     * Called by onArgsChanged only after the new args are saved, so the subclass can read them
     * through currentArgs.
     */
    abstract fun startPlayback()

    /**
     * Timer whose PlanCommand.Emit replaces an OpeningChannelState with a BlockedError; it is
     * built with PlaybackConstants.sessionTimeoutMinutes.
     */
    val stateTimeoutFlow = PeerVideoSender(viewModelScope, PlaybackConstants.sessionTimeoutMinutes)
    /**
     * Session timer armed by startSessionTimer; its Emit ends playback with KPlusSessionInvalid
     * and stops both timers.
     */
    val sessionExpiryFlow = PeerVideoSender(viewModelScope, 28800000L)

    /**
     * Runs before stateFlow below is assigned, so the handlers touch state only when an Emit
     * arrives; null and Cancel commands are ignored.
     */
    init {
        stateTimeoutFlow.planCommands
            .onEach {
                when (it) {
                    null -> Unit
                    PlanCommand.Emit -> {
                        updateState {
                            // Inside updateState, it is the current ChannelState, not the command.
                            // Any state other than OpeningChannelState is kept, so a timeout after
                            // playback has moved on changes nothing.
                            if (it is OpeningChannelState) {
                                PlaybackError(
                                    error = BlockedError.instance,
                                    playingContent = currentContent(),
                                )
                            } else {
                                it
                            }
                        }
                    }
                    PlanCommand.Cancel -> Unit
                }
            }
            .launchIn(viewModelScope)
        sessionExpiryFlow.planCommands
            .onEach {
                when (it) {
                    null -> Unit
                    PlanCommand.Emit -> {
                        updateState {
                            PlaybackError(
                                error = KPlusSessionInvalid(null),
                                playingContent = currentContent(),
                            )
                        }
                        // Cancels both timers so neither fires after the session error is set;
                        // ErrorHandlingCoroutine does the same on a KPlusSessionException.
                        stateTimeoutFlow.job?.cancel()
                        sessionExpiryFlow.job?.cancel()
                    }
                    PlanCommand.Cancel -> Unit
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Single writable state; changes go through updateState, reportPlaybackError or a direct
     * update.
     */
    val stateFlow: MutableStateFlow<ChannelState> = MutableStateFlow(InitialChannelState)

    /**
     * Lifecycle-bound read side of stateFlow, starting at InitialChannelState; currentContent
     * reads from here.
     */
    val uiState: StateFlow<ChannelState> = stateFlow
        .onEach {
            AppLog.logger.v("FlowLogger:" + ChannelState::class.simpleName)
            it.toString()
            f_2.i()
        }
        .stateInWithLifecycle(viewModelScope, InitialChannelState)

    /**
     * Compose state written only by setLoading.
     */
    val isLoading = mutableStateOf(false)

    /**
     * Reads from uiState rather than stateFlow, so it returns whatever content the exposed state
     * holds.
     */
    fun currentContent(): PlayingContent? = (uiState.value).getPlayingContent()

    /**
     * Reads the args under the same key that onArgsChanged writes.
     */
    fun currentArgs(): PlayerArgs? = savedStateHandle.get<PlayerArgs>("EXTRA_PLAYER_DATA")

    /**
     * Returns null when the repository lookup gives null; otherwise builds content from the
     * response's title, thumbnail, and start and end times.
     */
    suspend fun resolveContent(contentType: ContentType2, contentId: String): PlayingContent? {
        val response = contentRepository.p(contentType, contentId) ?: return null
        return createPlayingContent(
            contentId,
            response.title,
            contentType,
            response.thumbnailUrl,
            response.startTime,
            response.endTime,
        )
    }

    /**
     * Returns null when no args are saved. In urgent mode it builds content straight from the
     * args, skipping the repository, with empty strings for a missing title or thumbnail and no
     * start or end time.
     */
    suspend fun loadPlayback(): PlayingContent? {
        val args = currentArgs() ?: return null
        if (args.isUrgentMode) {
            return createPlayingContent(
                args.contentId,
                args.title ?: "",
                args.contentType,
                args.thumbnailUrl ?: "",
                null,
                null,
            )
        }
        return resolveContent(contentType = args.contentType, contentId = args.contentId)
    }

    /**
     * Checks run in order and the first match wins: login, subscriptions, a pending event, DRM,
     * then success. Example: an event that needs login and has not started yields
     * RequireLoginToPlayContent, not WaitingEventStart. With forceSkipWaiting true and DRM
     * enabled, a pending event goes to resolveDrm.
     */
    suspend fun createPlaybackResult(
        content: PlayingContent,
        forceSkipWaiting: Boolean,
    ): PlaybackResult {
        // Login is needed only when the content asks for it and accessChecker.isUserRole() returns
        // false.
        val needsLogin = content.isLoginRequired && !accessChecker.isUserRole()
        val requiredSubs = content.requiredSubscriptions
        val needsDrm = content.video?.isDrmEnabled == true
        val isEvent = content.contentType == ContentType2.EVENT
        val startTime = content.startTimestamp
        // Pending only for EVENT content whose start time is above s_2.B(); a null start time
        // never counts as pending.
        val isPendingEvent = startTime != null &&
            isEvent &&
            s_2.B() < startTime

        return when {
            needsLogin ->
                RequiredAction(action = RequireLoginToPlayContent(), playingContent = content)
            requiredSubs.isNotEmpty() ->
                RequiredAction(action = RequireSubscription(requiredSubs), playingContent = content)
            // startTime is non-null whenever isPendingEvent holds, so the 0L fallback below is
            // never reached.
            isPendingEvent && !forceSkipWaiting ->
                RequiredAction(
                    action = WaitingEventStart(
                        information = EventWaitingInformation(
                            eventName = content.title,
                            eventThumbnail = content.thumbnailUrl ?: "",
                            description = content.description ?: "",
                            studioProfile = content.studioProfile,
                            startTimeMillis = startTime ?: 0L,
                        ),
                    ),
                    playingContent = content,
                )
            // Only DRM-enabled content goes through resolveDrm; other content succeeds as it is.
            needsDrm -> resolveDrm(content)
            else -> PlaybackSuccess(playingContent = content)
        }
    }

    /**
     * Restarts playback when forced, or when any of the six compared fields differs from the saved
     * args; a change in other fields alone does nothing. With no saved args it always restarts.
     */
    fun onArgsChanged(newArgs: PlayerArgs, forceStartPlayback: Boolean) {
        val oldArgs = currentArgs()
        val argsChanged = oldArgs == null ||
            oldArgs.contentId != newArgs.contentId ||
            oldArgs.contentType != newArgs.contentType ||
            oldArgs.episodeOffset != newArgs.episodeOffset ||
            oldArgs.collectionId != newArgs.collectionId ||
            oldArgs.currentPosition != newArgs.currentPosition ||
            oldArgs.isUrgentMode != newArgs.isUrgentMode

        if (forceStartPlayback || argsChanged) {
            AppLog.logger.v("PlayerViewModel")
            newArgs.toString()
            Objects.toString(oldArgs)
            f_2.i()
            // Saved before startPlayback so that the restart sees the new args.
            savedStateHandle.set("EXTRA_PLAYER_DATA", newArgs)
            startPlayback()
        } else {
            AppLog.logger.v("PlayerViewModel")
            f_2.i()
        }
    }

    /**
     * Sets an error state for the code, then logs it to eventTracker and reportPlayerError, using
     * empty strings or false where there is no current content.
     */
    fun reportPlaybackError(errorCode: PlayerErrorCode, isLiveContent: Boolean) {
        stateFlow.update {
            // The code checks come before the live flag. PLAYER_AUTHORIZATION_REQUIRED gives
            // BlockedError even for live content, while any unlisted code gives
            // ChannelUnknownError when live and UnknownError otherwise.
            val error = when (errorCode) {
                PlayerErrorCode.DRM_PROVIDER_LICENSE_ERROR,
                PlayerErrorCode.DRM_PROVIDER_ERROR,
                PlayerErrorCode.DRM_NOT_SUPPORTED_DEVICE_ERROR -> {
                    DrmNotSupportedError.instance
                }
                PlayerErrorCode.PLAYER_AUTHORIZATION_REQUIRED -> BlockedError.instance
                else -> if (isLiveContent) {
                    ChannelUnknownError.instance
                } else {
                    UnknownError.instance
                }
            }
            PlaybackError(
                error = error,
                playingContent = currentContent(),
            )
        }

        // errorCode.name serves as both the code and the message in both reports.
        eventTracker.logEvent(
            videoErrorEvent(
                contentId = currentContent()?.id ?: "",
                contentTitle = currentContent()?.title ?: "",
                contentType = currentContent()?.contentType?.name ?: "",
                errorCode = errorCode.name,
                errorMessage = errorCode.name,
            ),
        )

        reportPlayerError(
            currentContent()?.id ?: "",
            currentContent()?.title ?: "",
            errorCode.name,
            errorCode.name,
            currentContent()?.video?.playUrl ?: "",
            currentContent()?.video?.isDrmEnabled ?: false,
        )
    }

    /**
     * Looks up a DRM provider, then requests a license. It returns PlaybackSuccess with the
     * license's drmOption copied into the content, or a PlaybackError.
     */
    suspend fun resolveDrm(content: PlayingContent): PlaybackResult {
        // Events use eventChannelId when s_2.w accepts it, and their own id otherwise, and are
        // queried as CHANNEL. Example: an EVENT with an accepted eventChannelId queries CHANNEL
        // with that id; any other type queries its own type and id.
        val drmContentId = when (content.contentType) {
            ContentType2.EVENT -> {
                val eid = content.eventChannelId
                if (s_2.w(eid)) eid else content.id
            }
            else -> content.id
        }
        val drmContentType = if (content.contentType == ContentType2.EVENT) {
            ContentType2.CHANNEL
        } else {
            content.contentType
        }

        val drmProviderResult = subscriptionRepository.q(drmContentType, drmContentId)
        // A failed provider lookup yields a PlaybackError with UnknownError through the
        // content-only constructor.
        if (drmProviderResult.isFailure) {
            return PlaybackError(content = content)
        }
        val drmProvider: DrmProvider? = drmProviderResult.getOrNull()

        // uniqueId is always the content's own id, even when the lookup used the event channel id.
        // onFailure and onSuccess are inline, so the returns inside them leave resolveDrm.
        drmRepository.requestLicense(
            uniqueId = content.id,
            playUrl = drmProvider?.licenseUrl(),
            drmProvider = drmProvider,
        )
            .onFailure {
                // A KPlusSessionException keeps its message. DeviceLimitException maps to
                // DeviceLimitExceededError only for K_PLUS channels; other partners and unlisted
                // exceptions give UnknownError.
                val error: PlayerError = when (it) {
                    is KPlusSessionException -> KPlusSessionInvalid(it.message)
                    is DeviceLimitException -> when (content.channelPartner) {
                        Partner.K_PLUS -> DeviceLimitExceededError.instance
                        else -> UnknownError.instance
                    }
                    else -> UnknownError.instance
                }
                return PlaybackError(
                    error = error,
                    playingContent = content,
                )
            }
            .onSuccess { drmOption ->
                return PlaybackSuccess(
                    playingContent = content.copy(drmOption = drmOption),
                )
            }
        return PlaybackError(
            playingContent = content,
            error = UnknownError.instance,
        )
    }

    /**
     * Atomic read-modify-write on stateFlow; under concurrent updates the block may run more than
     * once, so it should have no side effects.
     */
    fun updateState(block: (ChannelState) -> ChannelState) {
        stateFlow.update(block)
    }

    /**
     * Rearms the session timer. Any earlier job is cancelled first, so only one countdown runs at
     * a time.
     */
    fun startSessionTimer() {
        // Time left until eight hours after the stored K+ session start; may be negative
        val start = AppPreferences.sharedPreferences.getLong("k_plus_session_start_timestamp", 0L)
        val duration = start + 28800000L - s_2.B()
        val timer = sessionExpiryFlow
        timer.job?.cancel()
        // delay returns at once for zero or negative durations, so an already-expired session
        // emits Emit straight away, which the init handler turns into KPlusSessionInvalid.
        timer.job = timer.scope.launch(Dispatchers.Default) {
            delay(duration)
            timer.planCommands.emit(PlanCommand.Emit)
        }
    }

    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    companion object {
        const val ZERO = 0
    }
}
