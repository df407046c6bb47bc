/*
 * Builds what app.subscription3.E_2.b receives. A modifier chain grows from p0.o_2.b through
 * w0.y_2.v with a block made from isVisible, then u0.d_2.v with a FocusChangeCallback in mode 1,
 * then app.subscription3.E_2.x with a ResetStateAction. The result goes to app.subscription3.E_2.b
 * along with a title chosen by playingContent.n()'s ordinal, playingContent.c, the converted
 * contentList and a click handler from A.t0_2. Each built object is read back through R() and
 * replaced via o0 only when its checked inputs report a change or the b0.l_2.a marker comes back.
 */
package app.player6

import android.content.res.Resources
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

class PlayingRowContent(
    val contentState: jb.t_2,
    val scope: app.coroutine4.A_2,
    val isTrailer: Boolean,
    val scrollState: G.B,
    val playingContent: PlayingContent,
    val contentList: List<*>,
    val messageSource: bb.o_2,
    val resources: Resources,
    val onClick: (Any?) -> Unit,
    val onLongClick: () -> Unit,
    val focusedState: b0.W_2<Boolean>,
    val uiState: u0.y_2,
) : Function4<v.l_2, Boolean, b0.m_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: v.l_2, isVisible: Boolean, composer: b0.m_2, changed: Int) {
        val modifier = p0.o_2.b
        val composerImpl = composer as b0.q
        val empty = b0.l_2.a

        composerImpl.d0(5004770)
        // With changed 0, 0 xor 48 = 48 is above 32, so g(isVisible) decides. With changed 32, the
        // first test fails at 16 but the second matches, forcing a rebuild. With changed 48, the
        // result is 0, so g is skipped and only the marker check remains.
        val layerInvalid = ((changed and 0x70) xor 0x30) > 32 && composerImpl.g(isVisible) ||
            (changed and 0x30) == 32
        var layerBlock = composerImpl.R()
        if (layerInvalid || layerBlock === empty) {
            layerBlock = io.ktor.client.plugins.auth.providers.a_2(isVisible, 4)
            composerImpl.o0(layerBlock)
        }
        composerImpl.p(false)
        val layerModifier = w0.y_2.v(modifier, layerBlock as (Any?) -> Unit)

        composerImpl.d0(-1633490746)
        // Only contentState is checked, so a changed focusedState keeps the earlier
        // FocusChangeCallback.
        val focusInvalid = composerImpl.f(contentState)
        var focusCallback = composerImpl.R()
        if (focusInvalid || focusCallback === empty) {
            focusCallback = FocusChangeCallback(contentState, focusedState, 1)
            composerImpl.o0(focusCallback)
        }
        composerImpl.p(false)
        val focusModifier = u0.d_2.v(layerModifier, focusCallback as (Any?) -> Unit)

        composerImpl.d0(-1224400529)
        // uiState and focusedState go into ResetStateAction but are not checked.
        val resetInvalid = composerImpl.h(scope) or composerImpl.g(isTrailer) or composerImpl.f(scrollState)
        var resetAction = composerImpl.R()
        if (resetInvalid || resetAction === empty) {
            resetAction = ResetStateAction(scope, isTrailer, scrollState, uiState, focusedState)
            composerImpl.o0(resetAction)
        }
        composerImpl.p(false)
        val rowModifier = app.subscription3.E_2.x(focusModifier, resetAction as () -> Unit, null, 59)

        // Row title depends on the content type.
        val ordinal = playingContent.n().ordinal
        // Ordinal 4, for example, fails the first test and lands in the inner else, the X3.a_2.i
        // call with key -340337197. Any ordinal other than 3 or 4 takes the -340334248 call.
        val title = if (ordinal != 3) {
            if (ordinal != 4) {
                X3.a_2.i(composerImpl, -340334248, 2131952286, composerImpl, false)
            } else {
                X3.a_2.i(composerImpl, -340337197, 2131951761, composerImpl, false)
            }
        } else {
            X3.a_2.i(composerImpl, -340340911, 2131951900, composerImpl, false)
        }
        val items = app.subscription3.B.G(contentList)

        composerImpl.d0(-1224400529)
        val clickInvalid = composerImpl.h(scope) or composerImpl.f(messageSource) or
            composerImpl.h(resources) or composerImpl.f(contentState) or composerImpl.f(onClick)
        var clickHandler = composerImpl.R()
        if (clickInvalid || clickHandler === empty) {
            clickHandler = A.t0_2(scope, contentState, onClick, messageSource, resources, 9)
            composerImpl.o0(clickHandler)
        }
        composerImpl.p(false)
        // onLongClick is passed straight through, with no cached wrapper.
        app.subscription3.E_2.b(
            rowModifier,
            title,
            playingContent.c,
            items,
            clickHandler as (Any?) -> Unit,
            onLongClick,
            composerImpl,
            0,
        )
    }
}
