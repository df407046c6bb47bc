/*
 * Builds one of two panel bodies, picked by kind, from a shared MutableState. Kind 0 shows the
 * state's String value, the code typed so far, centered in a box. Every other kind shows a row
 * with a column and a button, whose background and label colors depend on the state's Boolean
 * value. These are the two value types RedeemCodeAction writes: a String of at most 8 characters
 * for its kind 0, and FocusState.isFocused for its other kinds. Each node is built with the same
 * steps in the same order: policy, key hash, locals and modifier first, then h0, the S branch, and
 * finally the setters.
 */
package app.redeem

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import app.theme.appColors
import app.theme.appTypography
import app.theme.emphasized
import app.ui.common.VerticalSpacer

/**
 * The caller must pair kind with the type codeState holds: a String for kind 0 and a Boolean for
 * any other kind, or the casts below throw ClassCastException.
 */
class RedeemCodePanelContent(
    private val codeState: MutableState<*>,
    private val kind: Int
) : Function3<E.B, Composer, Int, Unit> {

    override fun invoke(receiver: E.B, composer: Composer, changed: Int) {
        when (kind) {
            // Centered box showing the entered code
            0 -> {
                // Only bits 0 and 4 of changed are tested. For example, changed = 16 masks to 16,
                // so G() is consulted and X() may run instead of the body. changed = 17 masks to
                // 17, and the box is always built.
                if ((changed and 0x11) == 16 && (composer as b0.q).G()) {
                    (composer as b0.q).X()
                } else {
                    val fillModifier = E.e0_2.c
                    val boxPolicy = E.q.d(p0.c_2.i, false)
                    val composerImpl = composer as b0.q
                    val keyHash = composerImpl.T.hashCode()
                    val locals = composerImpl.l()
                    val boxModifier = p0.a_2.e(composer, fillModifier)
                    val nodeFactory = P0.f_2.b
                    composerImpl.h0()
                    // The branch on S chooses k(nodeFactory) or r0(). Every node in this method
                    // repeats this same choice right after its h0 call.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    // The policy, locals, key hash and modifier computed before h0 are handed over
                    // here in this fixed order. The row, column and button below keep the same
                    // order.
                    b0.r_2.y(P0.f_2.e, composer, boxPolicy)
                    b0.r_2.y(P0.f_2.d, composer, locals)
                    b0.r_2.s(composer, keyHash, P0.f_2.f)
                    b0.r_2.v(composer, P0.f_2.g)
                    b0.r_2.y(P0.f_2.c, composer, boxModifier)
                    // For example, after the keys A, B, 1 and 2 in RedeemCodeAction kind 0, this
                    // reads "AB12". A ninth CharKey would not change it.
                    val currentValue = codeState.value as String
                    // Each d0 with its constant key is closed by the p(false) right after the
                    // LocalAppTypography read. The colors read below follows the same pattern.
                    composerImpl.d0(-2144489828)
                    val typography = composerImpl.j(LocalAppTypography) as AppTypography
                    composerImpl.p(false)
                    val style = typography.headlineStyle
                    composerImpl.d0(-349599260)
                    val colors = composerImpl.j(LocalAppColors) as AppColors
                    composerImpl.p(false)
                    // Only the code text, the primary text color, l1.k(3) and the headline style
                    // are set. The other arguments are zero or null.
                    Y.A_2.a(
                        currentValue,
                        null,
                        colors.textPrimary,
                        0L, null, null, null,
                        0L, null, l1.k(3),
                        0L,
                        0, false, 0, 0,
                        null,
                        style,
                        composer, 0, 0, 130042
                    )
                    // Closes the box's h0. In both branches, each h0 has exactly one matching
                    // p(true).
                    composerImpl.p(true)
                }
            }

            // Row with icon and title, followed by a button whose colors follow the focus flag
            else -> {
                if ((changed and 0x11) == 16 && (composer as b0.q).G()) {
                    (composer as b0.q).X()
                } else {
                    val modifier = p0.o_2.b
                    val fullWidth = E.e0_2.d(modifier, 1.0f)
                    // inset goes to E.c_2.n twice: once with 26 for the row and once with 8 for
                    // the button. Changing it affects both.
                    val inset = 22f
                    val rowModifier = E.c_2.n(fullWidth, 26f, inset)
                    val verticalAlignment = p0.c_2.C
                    val rowPolicy = E.Z_2.a(E.i_2.f, verticalAlignment, composer, 54)
                    val composerImpl = composer as b0.q
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = p0.a_2.e(composer, rowModifier)
                    val nodeFactory = P0.f_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    // These five setter values are kept in locals because the column and the
                    // button reuse them.
                    val setMeasurePolicy = P0.f_2.e
                    b0.r_2.y(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = P0.f_2.d
                    b0.r_2.y(setLocals, composer, rowLocals)
                    val setKeyHash = P0.f_2.f
                    b0.r_2.s(composer, rowKeyHash, setKeyHash)
                    val reuseNode = P0.f_2.g
                    b0.r_2.v(composer, reuseNode)
                    val setModifier = P0.f_2.c
                    b0.r_2.y(setModifier, composer, rowMaterialized)

                    // Column with icon, spacer and title
                    val columnPolicy = E.y_2.a(E.i_2.c, p0.c_2.H, composer, 0)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnMaterialized = p0.a_2.e(composer, modifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    // The column gets its own policy, key hash, locals and modifier but reuses the
                    // row's setter values.
                    b0.r_2.y(setMeasurePolicy, composer, columnPolicy)
                    b0.r_2.y(setLocals, composer, columnLocals)
                    // a_2.p receives the key hash, setKeyHash and reuseNode in one call, in place
                    // of the separate s and v calls used for the row.
                    com.google.android.gms.internal.atv_ads_framework.a_2.p(columnKeyHash, composer, setKeyHash, composer, reuseNode)
                    b0.r_2.y(setModifier, composer, columnMaterialized)
                    val columnScope = E.B.a
                    y.z_2.c(
                        u2.c_2.H(2131231623, composer, 6),
                        null, null, null, 0.0f, null,
                        composer, B0.d_2.`$stable` or 0x30, 124
                    )
                    // Places a spacer of 6 between the first child and the title text.
                    VerticalSpacer(columnScope, 6, null, composer, 54)
                    val title = u4.b_2.V(2131952425, composer)
                    val titleStyle = appTypography(composer).titleStyle
                    s4.i0_2.b(
                        title,
                        null,
                        appColors(composer).textPrimary,
                        0L, null, null, null,
                        0L, null, null,
                        0L,
                        0, false, 0, 0,
                        null,
                        titleStyle,
                        composer, 0, 0, 65530
                    )
                    // Closes the column's h0, so the button box that follows becomes the row's
                    // next child rather than part of the column.
                    composerImpl.p(true)

                    // Button box
                    val clipped = t0.g_2.b(modifier, K.f_2.a(4))
                    // For this kind the state holds the Boolean focus flag. It is read twice in
                    // this pass: once for the background and once for the label color.
                    val focused: State<*> = codeState
                    val buttonColor: Long
                    // true picks focusedBackground and false picks unfocusedBackground. Each
                    // branch opens and closes its own d0 group with a distinct key.
                    if (focused.value as Boolean) {
                        composerImpl.d0(-132101310)
                        buttonColor = appColors(composer).focusedBackground
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-132098303)
                        buttonColor = appColors(composer).unfocusedBackground
                        composerImpl.p(false)
                    }
                    // The modifier is built from the inside out: clipped with K.f_2.a(4), then
                    // y.z_2.f with buttonColor, then E.e0_2.o, then E.c_2.n with inset and 8.
                    val buttonModifier = E.c_2.n(
                        E.e0_2.o(y.z_2.f(clipped, buttonColor, w0.y_2.b), p0.c_2.i, 2),
                        inset,
                        8f
                    )
                    val boxPolicy = E.q.d(p0.c_2.c, false)
                    val boxKeyHash = composerImpl.T.hashCode()
                    val boxLocals = composerImpl.l()
                    val boxMaterialized = p0.a_2.e(composer, buttonModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b0.r_2.y(setMeasurePolicy, composer, boxPolicy)
                    b0.r_2.y(setLocals, composer, boxLocals)
                    com.google.android.gms.internal.atv_ads_framework.a_2.p(boxKeyHash, composer, setKeyHash, composer, reuseNode)
                    b0.r_2.y(setModifier, composer, boxMaterialized)
                    val label = u4.b_2.V(2131951693, composer)
                    val labelStyle = emphasized(appTypography(composer).buttonStyle)
                    val labelColor: Long
                    // Here each branch opens its own d0, but both share the one p(false) after the
                    // if. Whichever branch runs, exactly one group is opened and then closed.
                    if (focused.value as Boolean) {
                        composerImpl.d0(-1786738171)
                        labelColor = appColors(composer).focusedText
                    } else {
                        composerImpl.d0(-1786736923)
                        labelColor = appColors(composer).textPrimary
                    }
                    composerImpl.p(false)
                    s4.i0_2.b(
                        label,
                        null,
                        labelColor,
                        0L, null, null, null,
                        0L, null, null,
                        0L,
                        0, false, 0, 0,
                        null,
                        labelStyle,
                        composer, 0, 0, 65530
                    )
                    // The first p(true) closes the button box's h0 and the second closes the
                    // row's. Any new node added here needs its own matching pair.
                    composerImpl.p(true)
                    composerImpl.p(true)
                }
            }
        }
    }
}
