/*
 * Picks one of two renderings by mode. Mode 0 casts the four Any? values to pb.k, PlayingContent
 * and two b0.W_2<Boolean>, then passes an Ib.p_2 block to v.i_2.a under the "info_animation"
 * label. Any other mode wraps viewModel with Eb.a_2 and reuses that wrapper between calls, then
 * hands it with the other three values to u2.c_2.i. A value of the wrong type for the chosen mode
 * fails with ClassCastException at its cast.
 */
package app.player6

import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

// In the default mode the four values are callbacks.
class ContentSwitchItem(
    val viewModel: Any?,
    val playingContent: Any?,
    val firstState: Any?,
    val secondState: Any?,
    val mode: Int,
) : Function3<G.c_2, b0.m_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: G.c_2, composer: b0.m_2, changed2: Int) {
        // Both branches skip on the same test: bits 0 and 4 of changed2 must read 16. So changed2
        // = 16 lets G() decide, while 17 or 0 runs the body.
        when (mode) {
            0 -> {
                // Skip when the composer reports nothing has changed.
                if ((changed2 and 0x11) == 16 && (composer as b0.q).G()) {
                    composer.X()
                } else {
                    v.i_2.a(
                        (viewModel as pb.k).j(), null, null, null, "info_animation", null,
                        j0.e_2.d(
                            -1296378627,
                            Ib.p_2(
                                playingContent as PlayingContent,
                                2,
                                firstState as b0.W_2<Boolean>,
                                secondState as b0.W_2<Boolean>,
                            ),
                            composer,
                        ),
                        composer, 1597440, 46,
                    )
                }
            }
            else -> {
                // Skip when the composer reports nothing has changed.
                if ((changed2 and 0x11) == 16 && (composer as b0.q).G()) {
                    composer.X()
                } else {
                    val composerImpl = composer as b0.q
                    composerImpl.d0(5004770)
                    val onBack = viewModel as () -> Unit
                    val backInvalid = composerImpl.f(onBack)
                    var backAction = composerImpl.R()
                    // The wrapper is rebuilt and stored with o0 only when f reports onBack as
                    // changed or R() still returns the b0.l_2.a marker.
                    if (backInvalid || backAction === b0.l_2.a) {
                        backAction = Eb.a_2(15, onBack)
                        composerImpl.o0(backAction)
                    }
                    composerImpl.p(false)
                    u2.c_2.i(
                        null,
                        backAction as () -> Unit,
                        playingContent as () -> Unit,
                        firstState as () -> Unit,
                        secondState as () -> Unit,
                        composerImpl, 0, 1,
                    )
                }
            }
        }
    }
}
