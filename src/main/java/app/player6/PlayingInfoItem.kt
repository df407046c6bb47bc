/*
 * Unless the skip check holds, wraps a PlayingInfoContent block built from all twelve constructor
 * values with j0.e_2.d under key -1656443870. It hands that block to v.i_2.a with viewModel.j()
 * and the "info_animation" label, the same call shape ContentSwitchItem uses in mode 0.
 */
package app.player6

import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

class PlayingInfoItem(
    val onFocusGained: (Any?) -> Unit,
    val onFocusLost: (Any?) -> Unit,
    val focusedState: b0.W_2<Boolean>,
    val hoverState: b0.W_2<Boolean>,
    val contentList: List<*>,
    val contentState: jb.t_2,
    val actions: mb.e_2,
    val viewModel: pb.k,
    val uiState: u0.y_2,
    val playingContent: PlayingContent,
    val isTrailer: Boolean,
    val isFavorite: Boolean,
) : Function3<G.c_2, b0.m_2, Int, Unit> {
    override fun invoke(item: G.c_2, composer: b0.m_2, changed2: Int) {
        // Skip when the composer reports nothing has changed.
        if ((changed2 and 0x11) == 16 && (composer as b0.q).G()) {
            // With changed2 = 16 the masked bits equal 16, so G() decides; 17 or 0 fails the test
            // and the body runs.
            composer.X()
        } else {
            v.i_2.a(
                viewModel.j(), null, null, null, "info_animation", null,
                j0.e_2.d(
                    -1656443870,
                    PlayingInfoContent(
                        onFocusGained,
                        onFocusLost,
                        focusedState,
                        hoverState,
                        contentList,
                        contentState,
                        actions,
                        viewModel, uiState, playingContent, isTrailer, isFavorite,
                    ),
                    composer,
                ),
                composer, 1597440, 46,
            )
        }
    }
}
