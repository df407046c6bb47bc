/*
 * Renders one piece of a studio section for screenIndex, with label as the only content input. The
 * box scope v_2.a and modifier o_2.b are read once and reused by the cases. Cases 0, 2 and 7 run
 * the same h0, k or r0, b0.r_2 sequence as StudioInfoContent and end with p(true); cases 1 and 3
 * to 6 emit text without it, and any other index, negatives included, passes label to s_2.e. Every
 * case except 0 first tests changed and may return after X() without emitting anything.
 */
package actions

import E.Z_2
import E.e0_2
import E.q
import E.v_2
import android.support.v4.media.session.s_2
import overlay.OverlayViews
import p0.o_2
import s4.i0_2
import theme.AppColorLocals
import theme.AppColors
import theme.AppTextStyles
import theme.AppTypography

class StudioSectionContent(
    val label: String,
    val screenIndex: Int
) : Function3<Any, b0.m_2, Int, Unit> {
    override fun invoke(scope: Any, composer: b0.m_2, changed: Int) {
        // In this file q names E.q, used for box measure policies, while the composer is cast to
        // b0.q by its full name; keep the two apart when editing imports.
        val boxScope = v_2.a
        val modifierCompanion = o_2.b
        when (screenIndex) {
            0 -> {
                // Full-width image box of fixed height with an overlay drawn on top
                val modifier = e0_2.f(e0_2.d(modifierCompanion, 1.0f), 480f)
                val measurePolicy = q.d(p0.c_2.c, false)
                // Case 0 has no changed test, so its full body runs on every call whatever changed
                // holds.
                val impl = composer as b0.q
                val keyHash = impl.T.hashCode()
                val localMap = impl.l()
                val materialized = p0.a_2.e(composer, modifier)
                val nodeFactory = P0.f_2.b
                impl.h0()
                if (impl.S) {
                    impl.k(nodeFactory)
                } else {
                    impl.r0()
                }
                b0.r_2.y(P0.f_2.e, composer, measurePolicy)
                b0.r_2.y(P0.f_2.d, composer, localMap)
                b0.r_2.s(composer, keyHash, P0.f_2.f)
                b0.r_2.v(composer, P0.f_2.g)
                b0.r_2.y(P0.f_2.c, composer, materialized)
                // label goes to s_2.e as its second argument; the overlay is emitted after it in
                // the same box, and both get boxScope.b(modifierCompanion).
                s_2.e(boxScope.b(modifierCompanion), label, null, null, null, null, null, composer, 0, 124)
                OverlayViews.imageOverlay(boxScope.b(modifierCompanion), composer, 0)
                impl.p(true)
            }
            1 -> {
                // Info line rendered from HTML text
                val impl = composer as b0.q
                // This test repeats in cases 1 to 7 and the default: for changed = 0x10, 0x10 and
                // 0x11 is 16, so if G() is true X() runs and invoke returns; for changed = 0x11 it
                // gives 17 and drawing always goes ahead.
                if ((changed and 0x11) == 16) {
                    if (impl.G()) {
                        impl.X()
                        return
                    }
                }
                // This case opens no h0 sequence, so it has only d0/p(false) pairs and no closing
                // p(true).
                val text = a1.r_2.h(label)
                impl.d0(-2144489828)
                val typography = impl.j(AppTextStyles.LocalAppTypography) as AppTypography
                impl.p(false)
                val style = typography.body
                impl.d0(-349599260)
                val colors = impl.j(AppColorLocals.LocalAppColors) as AppColors
                impl.p(false)
                // Text takes colors.secondaryText and typography.body; this is the only case that
                // calls i0_2.c instead of i0_2.b.
                i0_2.c(text, null, colors.secondaryText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, style, composer,
                        0, 0, 131066)
            }
            2 -> {
                val impl = composer as b0.q
                if ((changed and 0x11) == 16) {
                    if (impl.G()) {
                        impl.X()
                        return
                    }
                }
                val modifier = e0_2.c
                // The box uses E.q.d with p0.c_2.i, where case 0 passes p0.c_2.c, and its modifier
                // is e0_2.c.
                val measurePolicy = q.d(p0.c_2.i, false)
                val keyHash = impl.T.hashCode()
                val localMap = impl.l()
                val materialized = p0.a_2.e(composer, modifier)
                val nodeFactory = P0.f_2.b
                impl.h0()
                if (impl.S) {
                    impl.k(nodeFactory)
                } else {
                    impl.r0()
                }
                b0.r_2.y(P0.f_2.e, composer, measurePolicy)
                b0.r_2.y(P0.f_2.d, composer, localMap)
                b0.r_2.s(composer, keyHash, P0.f_2.f)
                b0.r_2.v(composer, P0.f_2.g)
                b0.r_2.y(P0.f_2.c, composer, materialized)
                val imageModifier = boxScope.b(modifierCompanion)
                val contentScale = N0.g_2.a
                // Unlike case 0, this passes contentScale N0.g_2.a in the fourth slot with 3072
                // and 116 as the last two ints, and emits no overlay.
                s_2.e(imageModifier, label, null, contentScale, null, null, null, composer, 3072, 116)
                impl.p(true)
            }
            3 -> {
                val impl = composer as b0.q
                if ((changed and 0x11) == 16) {
                    if (impl.G()) {
                        impl.X()
                        return
                    }
                }
                // Cases 3, 4, 5 and 6 have identical bodies that pass label with no style, so each
                // has to be edited separately to make them differ.
                i0_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
            }
            4 -> {
                val impl = composer as b0.q
                if ((changed and 0x11) == 16) {
                    if (impl.G()) {
                        impl.X()
                        return
                    }
                }
                i0_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
            }
            5 -> {
                val impl = composer as b0.q
                if ((changed and 0x11) == 16) {
                    if (impl.G()) {
                        impl.X()
                        return
                    }
                }
                i0_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
            }
            6 -> {
                val impl = composer as b0.q
                if ((changed and 0x11) == 16) {
                    if (impl.G()) {
                        impl.X()
                        return
                    }
                }
                i0_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
            }
            7 -> {
                // Row with the label in title style
                val impl = composer as b0.q
                if ((changed and 0x11) == 16) {
                    if (impl.G()) {
                        impl.X()
                        return
                    }
                }
                // Row padding is E.c_2.n with 10f and 4f; children are arranged by E.i_2.a and
                // aligned by p0.c_2.C.
                val modifier = E.c_2.n(modifierCompanion, 10f, 4f)
                val verticalAlignment = p0.c_2.C
                val measurePolicy = Z_2.a(E.i_2.a, verticalAlignment, composer, 48)
                val keyHash = impl.T.hashCode()
                val localMap = impl.l()
                val materialized = p0.a_2.e(composer, modifier)
                val nodeFactory = P0.f_2.b
                impl.h0()
                if (impl.S) {
                    impl.k(nodeFactory)
                } else {
                    impl.r0()
                }
                b0.r_2.y(P0.f_2.e, composer, measurePolicy)
                b0.r_2.y(P0.f_2.d, composer, localMap)
                b0.r_2.s(composer, keyHash, P0.f_2.f)
                b0.r_2.v(composer, P0.f_2.g)
                b0.r_2.y(P0.f_2.c, composer, materialized)
                impl.d0(-2144489828)
                val typography = impl.j(AppTextStyles.LocalAppTypography) as AppTypography
                impl.p(false)
                // typography.title is used as is, unlike StudioInfoContent kind 1, which passes it
                // through AppTextStyles.highlighted.
                val titleStyle = typography.title
                i0_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0,
                        65534)
                impl.p(true)
            }
            else -> {
                val impl = composer as b0.q
                if ((changed and 0x11) == 16) {
                    if (impl.G()) {
                        impl.X()
                        return
                    }
                }
                // Any screenIndex other than 0 to 7 ends here: e0_2.c is padded by 4f, passed
                // through t0.g_2.b with K.f_2.a, and given to s_2.e along with label.
                s_2.e(t0.g_2.b(E.c_2.m(e0_2.c, 4f), K.f_2.a), label, null, null, null, null, null, composer, 0, 124)
            }
        }
    }
}
