/*
 * Renders the player's content info card as the body of an animated content transition. It turns
 * the playing content, progress state and track controller into plain values and callbacks.
 * Display values are recomputed on every composition. Each callback object is created inside
 * remember, keyed on the inputs it captures, so the same instance is passed on until one of those
 * inputs changes. Everything ends in one call to c_2.m, whose positional argument order must match
 * the values built here.
 */
package app.player6

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.util2.AppUtils
import ads.PlayerActionFlags
import ads.PlayerStateHolder
import app.focus.restorer.EnterTransition
import app.player.tracks.MediaTrackController
import app.player3.PlayerProgressState
import app.player4.PlayerActionRunner
import app.tracking.storage.ToggleCallback
import app.content.ContentType
import b0.W_2
import com.draribex.plugin.core.c_2
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

/**
 * Holds the inputs for one overlay composition. The two Boolean callbacks are wrapped in
 * ToggleCallback, and actions and uiState feed every other callback.
 */
internal class PlayerContentOverlay(
    private val onSelect: (Boolean) -> Unit,
    private val onDismiss: (Boolean) -> Unit,
    private val adsVisible: W_2<Boolean>,
    private val controlsVisible: W_2<Boolean>,
    private val playlist: List<*>,
    private val actions: PlayerStateHolder,
    private val config: MediaTrackController,
    private val uiState: PlayerProgressState,
    private val scrollState: EnterTransition,
    private val content: PlayingContent,
    private val isFullScreen: Boolean,
    private val isPlaying: Boolean,
) : @Composable AnimatedContentScope.(visible: Boolean) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, visible: Boolean) {
        // The card is fully transparent whenever visible is true or either the ads or the controls
        // flag is set, and opaque only when all three are false. Alpha does not remove the card's
        // layout space.
        val alpha = if (visible || (adsVisible.value || controlsVisible.value)) 0f else 1f
        val cardModifier = Modifier
            .fillMaxWidth(1.0f)
            .padding(horizontal = 44.dp)
            .alpha(alpha)
            .padding(PaddingValues(top = 56.dp))
        val isCompleted = uiState.isEnded.value
        val hasPlaylist = playlist.isNotEmpty()
        // Seeking is disabled only for CHANNEL content. The live flag is true only when the
        // content is live and not at the live edge: isLive true with atLiveEdge false gives true,
        // while at the edge it gives false.
        val canSeek = when (this@PlayerContentOverlay.content.contentType) {
            ContentType.CHANNEL -> false
            else -> true
        }
        val isLive = !uiState.atLiveEdge.value && this@PlayerContentOverlay.content.isLive
        val hasMultiAudio = config.hasMultipleAudioTracks.value
        // rewindSeconds is fixed at 23 for every content type.
        val actionBarState = PlayerActionFlags(
            rewindSeconds = 23,
            canSeek = canSeek,
            hasMultiAudio = hasMultiAudio,
            isLive = isLive,
        )
        // A missing studio yields empty name and logo strings rather than null.
        val studio = this@PlayerContentOverlay.content.studioProfile
        val studioName = studio?.name ?: ""
        val studioAvatarUrl = studio?.logoUrl ?: ""
        // EVENT content shows its start timestamp, passed with a fixed pattern to s_2.C, inside
        // the movie_timestamp_event resource, with an empty date when no start timestamp exists.
        // Other types show a relative time from publishedAt, or an empty string when it is null.
        val timestamp = when (this@PlayerContentOverlay.content.contentType) {
            ContentType.EVENT -> {
                val formattedDate = this@PlayerContentOverlay.content.startTimestamp?.let { timestamp ->
                    android.support.v4.media.session.s_2.C(
                        timestamp,
                        "dd 'Tháng' MM, yyyy"
                    )
                } ?: ""
                stringResource(R.string.movie_timestamp_event, formattedDate)
            }
            else -> {
                val publishedAt = this@PlayerContentOverlay.content.publishedAt
                if (publishedAt != null) {
                    AppUtils.formatRelativeTimeCompose(
                        publishedAt = publishedAt,
                        detailed = false
                    )
                } else {
                    ""
                }
            }
        }
        val currentActions = actions
        // The five PlayerActionRunner instances differ only in caseIndex (15 to 19) and are keyed
        // on actions alone. A new holder recreates them, while other changes reuse them.
        val rememberedPlayerAction = remember(currentActions) {
            PlayerActionRunner(
                actions = currentActions,
                caseIndex = 15
            )
        }
        val currentActions0 = actions
        val rememberedPlayerAction1 = remember(currentActions0) {
            PlayerActionRunner(
                actions = currentActions0,
                caseIndex = 16
            )
        }
        val currentActions1 = actions
        val rememberedPlayerAction2 = remember(currentActions1) {
            PlayerActionRunner(
                actions = currentActions1,
                caseIndex = 17
            )
        }
        val currentActions2 = actions
        val rememberedPlayerAction3 = remember(currentActions2) {
            PlayerActionRunner(
                actions = currentActions2,
                caseIndex = 18
            )
        }
        val onFullscreenChange = this@PlayerContentOverlay.onSelect
        val wasFullscreenActive = this@PlayerContentOverlay.isFullScreen
        // Keyed on both the callback and the Boolean it captures, so a change in fullscreen state
        // builds a new ToggleCallback carrying the current value.
        val rememberedToggleCallback = remember(onFullscreenChange, wasFullscreenActive) {
            ToggleCallback(
                onFullscreenChange = onFullscreenChange,
                wasFullscreenActive = wasFullscreenActive,
                caseIndex = 2
            )
        }
        val onPlayPauseToggle = this@PlayerContentOverlay.onDismiss
        val wasPlaying = this@PlayerContentOverlay.isPlaying
        // The second ToggleCallback uses caseIndex 3 and passes onDismiss and isPlaying through
        // the parameters named for fullscreen.
        val rememberedToggleCallback1 = remember(onPlayPauseToggle, wasPlaying) {
            ToggleCallback(
                onFullscreenChange = onPlayPauseToggle,
                wasFullscreenActive = wasPlaying,
                caseIndex = 3
            )
        }
        val currentActions3 = actions
        val currentUiState = uiState
        val rememberedFlowInvoker = remember(currentActions3, currentUiState) {
            // The two DrmTodayResult instances differ only in caseIndex and are recreated when
            // either actions or uiState changes.
            DrmTodayResult(
                actions = currentActions3,
                uiState = currentUiState,
                caseIndex = 0
            )
        }
        val currentActions4 = actions
        val currentUiState1 = uiState
        val rememberedFlowInvoker1 = remember(currentActions4, currentUiState1) {
            DrmTodayResult(
                actions = currentActions4,
                uiState = currentUiState1,
                caseIndex = 1
            )
        }
        val currentActions5 = actions
        val rememberedPlayerAction4 = remember(currentActions5) {
            PlayerActionRunner(
                actions = currentActions5,
                caseIndex = 19
            )
        }
        // Arguments go to c_2.m in this order: the modifier, the title, the studio fields, the
        // timestamp and the action flags. Next come the fullscreen, playing, ended and playlist
        // flags and the scroll state, then the ten remembered callbacks in the order they were
        // built.
        c_2.m(
            cardModifier,
            this@PlayerContentOverlay.content.title,
            studioName,
            studioAvatarUrl,
            timestamp,
            actionBarState,
            this@PlayerContentOverlay.isFullScreen,
            this@PlayerContentOverlay.isPlaying,
            isCompleted,
            hasPlaylist,
            scrollState,
            rememberedPlayerAction,
            rememberedPlayerAction1,
            rememberedPlayerAction2,
            rememberedPlayerAction3,
            rememberedToggleCallback,
            rememberedToggleCallback1,
            rememberedFlowInvoker,
            rememberedFlowInvoker1,
            rememberedPlayerAction4
        )
    }
}
