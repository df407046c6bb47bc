/*
 * Supplies the content lambda that draws the player overlay from the Boolean it receives. Two
 * values are remembered in the composition, each in its own replace group. PlayerActionFlags is
 * rebuilt when hasMultipleAudioTracks changes. LambdaAction is rebuilt when content, uiState or
 * onAction changes. Both are then passed to PlayerOverlay with a modifier derived from the Boolean
 * and a focus target picked by uiState.isSeekable. Each startReplaceGroup must be matched by
 * endReplaceGroup before the next group opens, or the composition's slot layout breaks.
 */
package app.player4

import ads.PlayerActionFlags
import ads.PlayerStateHolder
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.core.LambdaAction
import app.player.tracks.MediaTrackController
import app.player3.PlayerProgressState
import app.subscription3.PlayerOverlay
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

class PlayerAnimatedContent(
    private val onAction: () -> Unit,
    private val onRetry: (Any?) -> Unit,
    private val controller: PlayerStateHolder,
    private val playerState: MediaTrackController,
    private val uiState: PlayerProgressState,
    private val enterContent: u0.y_2,
    private val exitContent: u0.y_2,
    private val modifier: u0.y_2,
    private val content: PlayingContent,
    private val isFullscreen: Boolean
) : (AnimatedContentScope, Boolean, Composer, Int) -> Unit {

    override fun invoke(
        scope: AnimatedContentScope,
        visible: Boolean,
        composer: Composer,
        changed: Int
    ) {
        val hasMulti = playerState.hasMultipleAudioTracks.value
        composer.startReplaceGroup(5004770)
        val flagsChanged = composer.changed(hasMulti)
        var actionFlags = composer.rememberedValue()
        // Composer.Empty marks the first composition, when nothing is stored yet, so the flags are
        // built then as well as on every change of hasMulti.
        if (flagsChanged || actionFlags === Composer.Empty) {
            actionFlags = PlayerActionFlags(95, false, playerState.hasMultipleAudioTracks.value, false)
            composer.updateRememberedValue(actionFlags)
        }
        composer.endReplaceGroup()
        // The alpha is inverted: visible true draws the overlay fully transparent (0f), and false
        // draws it opaque (1f).
        val overlayModifier = Modifier
            .alpha(if (visible) 0f else 1f)
            .padding(bottom = 24.dp)
        val focusTarget = if (uiState.isSeekable) enterContent else exitContent
        val isIdle = !uiState.isLoading.value
        composer.startReplaceGroup(-1746271574)
        // A non-short-circuit or is used so that all three changed calls run. Each call records
        // its argument in the slot table, and skipping one would leave a stale value for the next
        // comparison.
        val actionChanged = composer.changed(content) or composer.changed(uiState) or composer.changed(onAction)
        var action = composer.rememberedValue()
        if (actionChanged || action === Composer.Empty) {
            action = LambdaAction(content, 14, uiState, onAction)
            composer.updateRememberedValue(action)
        }
        composer.endReplaceGroup()
        // rememberedValue returns Any?, so the values stored above are cast back to their types at
        // the call.
        @Suppress("UNCHECKED_CAST")
        PlayerOverlay(
            overlayModifier,
            modifier,
            focusTarget,
            controller,
            actionFlags as PlayerActionFlags,
            isIdle,
            isFullscreen,
            content.channelCanCatchup,
            onRetry,
            action as () -> Unit,
            composer,
            48
        )
    }
}
