/*
 * Renders one list slot. When mode is an x9.l_2 whose W9.n_2 payload holds a non-empty list, it
 * builds a PlayingRowContent block from the constructor values plus that list and passes it to
 * v.i_2.a with rowState.j() and the "contents_row" label. In every other case it calls a9.d_2.L
 * with the item and 56f. Bits in changed2, topped up from composer.f(item), decide whether any of
 * this runs.
 */
package app.player6

import android.content.res.Resources
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

class ContentRowItem(
    val mode: x9.m_2,
    val rowState: pb.k,
    val contentState: jb.t_2,
    val scope: app.coroutine4.A_2,
    val isTrailer: Boolean,
    val playlistId: G.B,
    val playingContent: PlayingContent,
    val messageSource: bb.o_2,
    val resources: Resources,
    val onClick: (Any?) -> Unit,
    val onLongClick: () -> Unit,
    val focusedState: b0.W_2<Boolean>,
    val uiState: u0.y_2,
) : Function3<G.c_2, b0.m_2, Int, Unit> {
    override fun invoke(item: G.c_2, composer: b0.m_2, changed2: Int) {
        var flags = changed2
        if ((flags and 6) == 0) {
            // The item is checked only when bits 1 and 2 are both clear: true adds 4 and false
            // adds 2. For example, changed2 = 16 with false gives 18, which matches the mask, so
            // G() decides; with true it gives 20, whose masked value 16 forces the body to run.
            flags = flags or if ((composer as b0.q).f(item)) 4 else 2
        }
        // Skip when the composer reports nothing has changed.
        if ((flags and 0x13) == 18 && (composer as b0.q).G()) {
            composer.X()
        } else {
            val mode = this.mode
            if (mode is x9.l_2) {
                val composerImpl = composer as b0.q
                composerImpl.d0(1883930310)
                val contentsList = (mode.a as W9.n_2).a
                if (!contentsList.isEmpty()) {
                    composerImpl.d0(1884053473)
                    // playlistId is handed on in PlayingRowContent's scrollState slot.
                    v.i_2.a(
                        rowState.j(), null, null, null, "contents_row", null,
                        j0.e_2.d(
                            -210409840,
                            PlayingRowContent(
                                contentState, scope, isTrailer, playlistId, playingContent, contentsList,
                                messageSource, resources, onClick, onLongClick, focusedState, uiState,
                            ),
                            composerImpl,
                        ),
                        composerImpl, 1597440, 46,
                    )
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(1887116056)
                    // The low item bits pass through with 0x30 added, so flags of 20 become 4 or
                    // 0x30 = 52.
                    a9.d_2.L(item, 56f, null, composerImpl, (flags and 0xe) or 0x30)
                    composerImpl.p(false)
                }
                // Closes the outer d0 group for the x9.l_2 case after the inner branch has closed
                // its own, so every d0 stays paired with one p(false).
                composerImpl.p(false)
            } else {
                val composerImpl = composer as b0.q
                composerImpl.d0(1887233856)
                a9.d_2.L(item, 56f, null, composerImpl, (flags and 0xe) or 0x30)
                composerImpl.p(false)
            }
        }
    }
}
