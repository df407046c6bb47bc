/*
 * Builds the player overlay by adding three layers to a VideoPlayerOverlayScope in order: header,
 * controls, then panel. Each layer wraps a content object built from the same progress state,
 * playing content, player state and plan sources, so all three read shared state.
 */
package app.player4

import ads.PlayerStateHolder
import ads.PlayerViewModel as AdsPlayerViewModel
import androidx.compose.runtime.internal.composableLambdaInstance
import app.controls.OverlayControlsContent
import app.detail.OverlayHeaderContent
import app.overlay.OverlayActions
import app.player.tracks.MediaTrackController
import app.player3.PlayerProgressState
import app.ui.common.PlanSource
import app.video.VideoPlayerOverlayScope
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

/** Nội dung của VideoPlayerOverlay: thêm lần lượt ba lớp overlay vào scope. */
internal class VideoOverlayContent(
    val progressState: PlayerProgressState,
    val content: PlayingContent,
    val primarySource: PlanSource,
    val playerState: PlayerStateHolder,
    val secondarySource: PlanSource,
    val tertiarySource: PlanSource,
    val overlayActions: OverlayActions,
    val adsViewModel: AdsPlayerViewModel,
    val trackController: MediaTrackController,
    val enabled: Boolean,
    val onAction: (Any?) -> Unit,
    val onClose: () -> Unit,
) : (VideoPlayerOverlayScope) -> Unit {
    /**
     * Layers reach scope.layer in call order, so reordering these blocks changes the order in
     * which the scope receives them.
     */
    override fun invoke(scope: VideoPlayerOverlayScope) {
        val header =
            OverlayHeaderContent(
                progressState,
                content,
                primarySource,
                playerState,
                secondarySource,
                tertiarySource,
                1,
            )
        // Each layer is wrapped with its own fixed key, distinct from the other two layers' keys.
        scope.layer(content = composableLambdaInstance(891496175, true, header))
        // Only the controls receive the overlay actions and the ads view model.
        val controls =
            OverlayControlsContent(
                progressState,
                overlayActions,
                secondarySource,
                adsViewModel,
                playerState,
                primarySource,
                tertiarySource,
            )
        scope.layer(content = composableLambdaInstance(1588105190, true, controls))
        // Only the panel receives the close and action callbacks, the track controller and the
        // enabled flag.
        val panel =
            OverlayPanelContent(
                onClose,
                onAction,
                playerState,
                trackController,
                progressState,
                secondarySource,
                primarySource,
                tertiarySource,
                content,
                enabled,
            )
        scope.layer(content = composableLambdaInstance(-1965387737, true, panel))
    }
}
