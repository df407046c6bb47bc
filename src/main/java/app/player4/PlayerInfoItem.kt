/*
 * Draws one lazy-list item whose content switches through AnimatedContent on uiState.isSeeking(),
 * under the label "info". When the composer allows skipping, it does no work. Otherwise it builds
 * a PlayerAnimatedContent from the same ten constructor values and hands it, through j0.e_2.d, to
 * AnimatedContent as its content.
 */
package app.player4

import ads.PlayerStateHolder
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.player.tracks.MediaTrackController
import app.player3.PlayerProgressState
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

class PlayerInfoItem(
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
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skipping needs both the masked bits to equal 16 and composer.skipping to be true. For
        // example, changed 16 gives 16 and 0x11 = 16, so it may skip, while changed 17 gives 17
        // and never skips.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // This is read anew on each composition, so AnimatedContent sees every change in the
            // seeking state.
            val isSeeking = uiState.isSeeking()
            AnimatedContent(
                isSeeking,
                null,
                null,
                null,
                "info",
                null,
                j0.e_2.d(
                    985941930,
                    PlayerAnimatedContent(
                        onAction,
                        onRetry,
                        controller,
                        playerState,
                        uiState,
                        enterContent,
                        exitContent,
                        modifier,
                        content,
                        isFullscreen
                    ),
                    composer
                ),
                composer,
                1597440,
                46
            )
        }
    }
}
