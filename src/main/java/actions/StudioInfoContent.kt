/*
 * Renders one of three studio screen pieces, chosen by contentKind, into the composer given to
 * invoke: 0 shows either an empty state or a column holding StudioViews.studioInformation, 1 shows
 * a title and subtitle, and any other value shows a label row. The constructor arguments must
 * match the kind: for 0 value is a Q0_2 and extra a StudioInformation, for 1 both are Strings, and
 * otherwise value is a String and extra a W_2 holding a Boolean, so a mismatch throws
 * ClassCastException at the cast. Each layout branch runs the same h0, k or r0, b0.r_2 sequence
 * before its children, and each d0 call is closed by a later p call.
 */
package actions

import E.Z_2
import E.e0_2
import E.y_2
import a1.U_2
import b0.W_2
import b0.q
import emptystate.EmptyStateViews
import indicator.IndicatorViews
import p0.o_2
import s4.i0_2
import studio.StudioViews
import theme.AppColorLocals
import theme.AppColors
import theme.AppTextStyles
import theme.AppTypography
import uimodel.EmptyStateType
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioInformation
import y.Q0_2

class StudioInfoContent(
    val value: Any?,
    val contentKind: Int,
    val extra: Any?,
    val showProgress: Boolean
) : Function3<Any, b0.m_2, Int, Unit> {
    override fun invoke(scope: Any, composer: b0.m_2, changed: Int) {
        when (contentKind) {
            0 -> {
                // The test masks changed with 0x11: for changed = 0x12 the result is 0x10 = 16, so
                // if G() is also true only X() runs and nothing else is emitted; for changed =
                // 0x13 it gives 17 and the full body always runs.
                if ((changed and 0x11) == 16 && (composer as q).G()) {
                    (composer as q).X()
                } else if (showProgress) {
                    val impl = composer as q
                    impl.d0(-1857137703)
                    EmptyStateViews.emptyState(null, EmptyStateType.EMPTY_NO_MESSAGE, false, null, null, impl, 48, 29)
                    impl.p(false)
                } else {
                    // Scrollable column with the studio details
                    val impl = composer as q
                    impl.d0(-1857022817)
                    // value must be a Q0_2 in this path; it is combined with the 18f modifier
                    // through y.z_2.t before the column is measured.
                    val modifier = y.z_2.t(E.c_2.m(o_2.b, 18f), value as Q0_2)
                    val measurePolicy = y_2.a(E.i_2.c, p0.c_2.H, impl, 0)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = p0.a_2.e(impl, modifier)
                    val nodeFactory = P0.f_2.b
                    // impl.S picks between k(nodeFactory) and r0(); exactly one of them runs
                    // between h0() and the b0.r_2 calls, and the same block repeats in every
                    // layout branch of both files.
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    // The four values computed above go in the fixed order measurePolicy,
                    // localMap, keyHash, materialized, each paired with a different P0.f_2 member.
                    b0.r_2.y(P0.f_2.e, impl, measurePolicy)
                    b0.r_2.y(P0.f_2.d, impl, localMap)
                    b0.r_2.s(impl, keyHash, P0.f_2.f)
                    b0.r_2.v(impl, P0.f_2.g)
                    b0.r_2.y(P0.f_2.c, impl, materialized)
                    val information = extra as StudioInformation
                    StudioViews.studioInformation(information, impl, 6)
                    // p(true) closes the sequence begun at h0(), then p(false) closes
                    // d0(-1857022817); swapping them would break the nesting of the pairs.
                    impl.p(true)
                    impl.p(false)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && (composer as q).G()) {
                    (composer as q).X()
                } else {
                    // Column with an optional leading element, a title and a subtitle
                    val modifierCompanion = o_2.b
                    // E.c_2.q receives 72f in its third value slot together with 11, and E.c_2.n
                    // then wraps the result with 12f and 16f.
                    val modifier = E.c_2.n(E.c_2.q(modifierCompanion, 0.0f, 0.0f, 72f, 0.0f, 11), 12f, 16f)
                    val measurePolicy = y_2.a(E.i_2.c, p0.c_2.H, composer, 0)
                    val impl = composer as q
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
                    // This pair is emitted whether or not showProgress is set; only the two calls
                    // inside depend on the flag.
                    impl.d0(1856687568)
                    if (showProgress) {
                        // With showProgress, b_2.k comes first and a 14f spacer follows it;
                        // without it the title opens the column.
                        com.draribex.plugin.adapters.base.b_2.k(null, composer, 0)
                        E.c_2.d(composer, e0_2.f(modifierCompanion, 14f))
                    }
                    impl.p(false)
                    impl.d0(-2144489828)
                    val typographyLocal = AppTextStyles.LocalAppTypography
                    // Typography is read through impl.j inside its own d0(-2144489828)/p(false)
                    // pair; the subtitle repeats the same read instead of reusing this value.
                    val typography = impl.j(typographyLocal) as AppTypography
                    impl.p(false)
                    val titleStyle = AppTextStyles.highlighted(typography.title)
                    // The title goes through AppTextStyles.highlighted, while the subtitle below
                    // uses typography.subtitle unchanged.
                    val title = value as String
                    // The title and subtitle calls pass identical arguments apart from text and
                    // style, including 2 in two slots and 3120, 55294 as the last two.
                    i0_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, titleStyle, composer, 0,
                            3120, 55294)
                    E.c_2.d(composer, e0_2.f(modifierCompanion, 6f))
                    impl.d0(-2144489828)
                    val subtitleTypography = impl.j(typographyLocal) as AppTypography
                    impl.p(false)
                    val subtitleStyle = subtitleTypography.subtitle
                    i0_2.b(extra as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, subtitleStyle,
                            composer, 0, 3120, 55294)
                    // p(true) closes the column opened at h0() after both texts.
                    impl.p(true)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && (composer as q).G()) {
                    (composer as q).X()
                } else {
                    // Row with an optional indicator and a label styled by the selection state
                    val modifierCompanion = o_2.b
                    // indicatorSize (8f) is shared: it is the second padding value of the row
                    // modifier and the size passed to IndicatorViews.indicator, so changing it
                    // moves both.
                    val fillMaxSize = e0_2.c
                    val indicatorSize = 8f
                    val modifier = E.c_2.n(fillMaxSize, 14f, indicatorSize)
                    // Children are spaced with E.i_2.g(4f) and aligned by p0.c_2.C.
                    val measurePolicy = Z_2.a(E.i_2.g(4f), p0.c_2.C, composer, 54)
                    val impl = composer as q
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
                    impl.d0(817486384)
                    if (showProgress) {
                        // The indicator appears only with showProgress; it is padded by 5f and
                        // colored with colors.accent read from AppColorLocals.LocalAppColors.
                        val indicatorModifier = E.c_2.m(modifierCompanion, 5f)
                        impl.d0(-349599260)
                        val colors = impl.j(AppColorLocals.LocalAppColors) as AppColors
                        impl.p(false)
                        IndicatorViews.indicator(indicatorModifier, indicatorSize, colors.accent, composer, 54, 0)
                    }
                    impl.p(false)
                    val style: U_2
                    // extra must be a W_2 whose value is a Boolean: true gives
                    // AppTextStyles.highlighted(typography.label), false gives
                    // AppTextStyles.dimmed(typography.label), and a non-Boolean throws
                    // ClassCastException. Each path wraps its typography read in an outer d0 pair
                    // with its own key.
                    if ((extra as W_2).value as Boolean) {
                        impl.d0(-427397735)
                        impl.d0(-2144489828)
                        val typography = impl.j(AppTextStyles.LocalAppTypography) as AppTypography
                        impl.p(false)
                        style = AppTextStyles.highlighted(typography.label)
                        impl.p(false)
                    } else {
                        impl.d0(-427309385)
                        impl.d0(-2144489828)
                        val typography = impl.j(AppTextStyles.LocalAppTypography) as AppTypography
                        impl.p(false)
                        style = AppTextStyles.dimmed(typography.label)
                        impl.p(false)
                    }
                    // Unlike the title call this passes 0 in the slots where kind 1 passes 2, and
                    // ends with 0, 65534; p(true) after it closes the row.
                    i0_2.b(value as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
                            composer, 0, 0, 65534)
                    impl.p(true)
                }
            }
        }
    }
}
