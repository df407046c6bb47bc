/*
 * Builds the player overlay by passing up to five sections to the receiver's e method in a fixed
 * order. The constructor captures state holders, themes and callbacks once, and invoke hands each
 * section only what it needs. Several sections share the same controls and menu visibility states,
 * playback state and overlay theme, so a change made through one of them is seen by the others.
 * The event section depends on the content type, and the related list depends on whether related
 * items exist.
 */
package app.player6

import android.content.res.Resources

import contenttype.ContentType
import controls.PlaybackController
import controls.PlaybackUiState
import menu.MenuState
import overlay.OverlayState
import progress.ProgressState
import toast.ToastHost
import uistate.UiState

import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

/** Fills the player overlay: header, controls, event details, related contents and the actions row. */
class PlayerOverlayContent2(
    private val content: PlayingContent,
    private val relatedItems: List<Any?>,
    private val progressState: ProgressState,
    private val playerState: OverlayState,
    private val isAdPlaying: Boolean,
    private val isLive: Boolean,
    private val overlayTheme: u0.y_2,
    private val playbackState: PlaybackUiState,
    private val onPlayClick: (Any?) -> Unit,
    private val onPauseClick: (Any?) -> Unit,
    private val controlsVisibleState: b0.W_2<Boolean>,
    private val menuVisibleState: b0.W_2<Boolean>,
    private val showControls: Boolean,
    private val controlsState: MenuState,
    private val controlsTheme: u0.y_2,
    private val viewModel: PlaybackController,
    private val onAdSelected: (String, Int, String, Long?) -> Unit,
    private val sessionId: String,
    private val onCloseClick: (Any?) -> Unit,
    private val userSession: UiState,
    private val scope: app.coroutine4.A_2,
    private val listScroller: G.B,
    private val toastQueue: ToastHost,
    private val resources: Resources,
    private val onDismiss: (Any?) -> Unit,
    private val analyticsSink: () -> Unit,
) : (G.h_2) -> Unit {

    /**
     * Sections go to e in the order written here, and header and controls are always added.
     */
    override fun invoke(overlay: G.h_2) {

        overlay.e {
            PlayerHeader(
                onPlayClick,
                onPauseClick,
                controlsVisibleState,
                menuVisibleState,
                relatedItems,
                playbackState,
                playerState,
                progressState,
                overlayTheme,
                content,
                isAdPlaying,
                isLive
            )
        }

        // Controls receive the ad-selection callback, so an ad picked there goes through
        // onAdSelected with the same arguments.
        overlay.e {
            PlayerControls(
                showControls,
                progressState,
                controlsState,
                controlsTheme,
                viewModel,
                playbackState,
                onAdSelected,
                content,
                controlsVisibleState,
                menuVisibleState,
                overlayTheme
            )
        }

        // Event details are only shown for EVENT content
        if (content.contentType == ContentType.EVENT) {
            overlay.e {
                EventDetails(progressState, content, controlsVisibleState, menuVisibleState)
            }
        }

        // An empty related list adds no section at all, rather than an empty one.
        if (relatedItems.isNotEmpty()) {
            overlay.e {
                RelatedContentList(
                    progressState,
                    playbackState,
                    sessionId,
                    relatedItems,
                    content,
                    onCloseClick,
                    controlsVisibleState
                )
            }
        }

        // The actions row is always added last. Among the sections it alone receives the coroutine
        // scope, list scroller, toast host, resources, onDismiss and the analytics callback.
        overlay.e {
            PlayerActionsRow(
                userSession,
                progressState,
                playbackState,
                scope,
                showControls,
                listScroller,
                content,
                toastQueue,
                resources,
                onDismiss,
                analyticsSink,
                menuVisibleState,
                overlayTheme
            )
        }
    }
}
