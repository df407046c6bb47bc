/*
 * Wraps an ad-selection callback. Each selection first resets the overlay theme and clears the
 * pending ad and its prompt in the playback state, then passes all four arguments on unchanged.
 */
package app.player6

import controls.PlaybackUiState

class AdSelectionHandler(
    private val overlayTheme: u0.y_2,
    private val playbackState: PlaybackUiState,
    private val onAdSelected: (String, Int, String, Long?) -> Unit
) : (String, Int, String, Long?) -> Unit {

    override fun invoke(
        adContentId: String,
        adIndex: Int,
        adTitle: String,
        adDuration: Long?
    ) {
        // Reset the overlay and the pending ad state before forwarding the selection
        u0.y_2.a(overlayTheme)

        playbackState.setPendingAd(null)
        playbackState.setAdPromptVisible(false)

        onAdSelected(adContentId, adIndex, adTitle, adDuration)
    }
}
