/*
 * Builds a modifier chain whose t0.g_2.a value is 0 while content is playing or loading and 1
 * otherwise. It attaches focus properties from Q3.k and prepares five callbacks from the player
 * and content state, then passes them with viewModel, uiStateHolder and uiState to cc.q.w. Every
 * cached object follows one pattern: R() is read, and a new object is built and stored with o0
 * only if a checked input reports a change or R() returns the b0.l_2.a marker. Otherwise the
 * earlier object is reused, and each d0 is closed by p(false) before the next opens.
 */
package app.player6

import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

class PlayingActionsItem(
    val isHidden: Boolean,
    val viewModel: pb.k,
    val uiStateHolder: ob.e_2,
    val uiState: u0.y_2,
    val playerState: ads.E_2,
    val contentState: jb.t_2,
    val actionHandler: (Any?, Any?, Any?, Any?) -> Unit,
    val playingContent: PlayingContent,
    val isPlayingState: b0.W_2<Boolean>,
    val isLoadingState: b0.W_2<Boolean>,
    val focusRequester: u0.y_2,
) : Function3<G.c_2, b0.m_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: G.c_2, composer: b0.m_2, changed2: Int) {
        // Skip when the composer reports nothing has changed.
        if ((changed2 and 0x11) == 16 && (composer as b0.q).G()) {
            composer.X()
        } else {
            // Hidden while playing or loading.
            val modifier = d0.i_2.r(
                t0.g_2.a(
                    E.c_2.o(E.e0_2.d(p0.o_2.b, 1.0f), 56f, 0.0f, 2),
                    if (isPlayingState.value || isLoadingState.value) 0.0f else 1.0f,
                ),
                E.c_2.c(0.0f, 120f, 0.0f, 0.0f, 13),
            )
            val composerImpl = composer as b0.q
            val empty = b0.l_2.a

            composerImpl.d0(-1746271574)
            // The non-short-circuit or calls both g(isHidden) and f(viewModel) every time.
            // focusRequester is not checked, so a new focusRequester alone leaves the cached Q3.k
            // result in place.
            val focusInvalid = composerImpl.g(isHidden) or composerImpl.f(viewModel)
            var focusProperties = composerImpl.R()
            if (focusInvalid || focusProperties === empty) {
                focusProperties = Q3.k(isHidden, viewModel, focusRequester)
                composerImpl.o0(focusProperties)
            }
            composerImpl.p(false)
            val focusModifier = u0.d_2.i(modifier, focusProperties as (Any?) -> Unit)

            composerImpl.d0(-1633490746)
            // This uses the same I_2 constructor as the later subtitle-gained callback; the two
            // differ only in the last argument, 3 here and 4 there.
            val gainedInvalid = composerImpl.h(playerState) or composerImpl.f(contentState)
            var onContentFocusGained = composerImpl.R()
            if (gainedInvalid || onContentFocusGained === empty) {
                onContentFocusGained = app.player4.I_2(playerState, contentState, 3)
                composerImpl.o0(onContentFocusGained)
            }
            composerImpl.p(false)

            composerImpl.d0(-1224400529)
            // All four values that Gb.c_2 receives are checked here.
            val lostInvalid = composerImpl.f(actionHandler) or composerImpl.f(playingContent) or
                composerImpl.h(playerState) or composerImpl.f(contentState)
            var onContentFocusLost = composerImpl.R()
            if (lostInvalid || onContentFocusLost === empty) {
                onContentFocusLost = Gb.c_2(actionHandler, playingContent, playerState, contentState, 2)
                composerImpl.o0(onContentFocusLost)
            }
            composerImpl.p(false)

            composerImpl.d0(-1633490746)
            val subTitleInvalid = composerImpl.h(playerState) or composerImpl.f(contentState)
            var onSubTitleGained = composerImpl.R()
            if (subTitleInvalid || onSubTitleGained === empty) {
                onSubTitleGained = app.player4.I_2(playerState, contentState, 4)
                composerImpl.o0(onSubTitleGained)
            }
            composerImpl.p(false)

            composerImpl.d0(5004770)
            val removeInvalid = composerImpl.f(contentState)
            var onSubTitleRemove = composerImpl.R()
            if (removeInvalid || onSubTitleRemove === empty) {
                // This is qb.c_2 with 20, while the next callback uses 21; both depend only on
                // contentState.
                onSubTitleRemove = qb.c_2(contentState, 20)
                composerImpl.o0(onSubTitleRemove)
            }
            composerImpl.p(false)

            composerImpl.d0(5004770)
            val playingInvalid = composerImpl.f(contentState)
            var onPlayingFocused = composerImpl.R()
            if (playingInvalid || onPlayingFocused === empty) {
                onPlayingFocused = qb.c_2(contentState, 21)
                composerImpl.o0(onPlayingFocused)
            }
            composerImpl.p(false)

            // The five callbacks follow the literal null in the order they were built, so
            // reordering them changes which callback cc.q.w receives in each slot.
            cc.q.w(
                focusModifier,
                viewModel,
                uiStateHolder,
                uiState,
                null,
                onContentFocusGained as () -> Unit,
                onContentFocusLost as () -> Unit,
                onSubTitleGained as () -> Unit,
                onSubTitleRemove as () -> Unit,
                onPlayingFocused as () -> Unit,
                composerImpl, 3072, 16,
            )
        }
    }
}
