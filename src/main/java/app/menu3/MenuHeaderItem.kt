/*
 * Composes the menu header: the settings label, styled from typography read through the composer,
 * followed by a9.d_2.I on the scope.
 */
package app.menu3

import G.c_2
import b0.m_2
import b0.q
import app.config.g_2
import s4.i0_2

object MenuHeaderItem : (c_2, m_2, Int) -> Unit {
    override fun invoke(scope: c_2, composer: m_2, changed: Int) {
        // Record whether the item scope changed unless the caller already did
        val dirty = if ((changed and 6) == 0) changed or (if ((composer as q).f(scope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && (composer as q).G()) {
            (composer as q).X()
        } else {
            val text = u4.b_2.V(R.string.common_lbl_menu_settings, composer)
            val composerImpl = composer as q
            composerImpl.d0(-2144489828)
            val typography = composerImpl.j(cb.d_2.a) as g_2
            composerImpl.p(false)
            i0_2.b(
                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                cb.d_2.a(typography.b), composer, 0, 0, 65534
            )
            // Only dirty's 0xe bits are passed on, with 0x30 set.
            a9.d_2.I(scope, 6, null, composer, dirty and 0xe or 0x30)
        }
    }
}
