/*
 * Emits one extra-video card as three nested layout nodes: an outer box whose modifier depends on
 * highlighted, an inner box built with color, and a column holding a thumbnail and a title. Each
 * node is opened by the same sequence of hash, locals and modifier reads followed by setter calls
 * through b0.r_2. The title falls back to a numbered string when video.title is null, and its
 * colour follows isFocused.value.
 */
package app.elverel

import E.B
import E.e0_2
import b0.W_2
import b0.m_2
import b0.q
import image.Images
import media.AspectRatio
import p0.o_2
import ui.AppColors
import ui.AppTypography
import ui.ColorLocals
import ui.ModifierExtensions
import ui.TypographyLocals
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo
import w0.C_2
import w0.s_2
import w0.y_2
import y.z_2

class VideoCard(
    val highlighted: Boolean,
    val color: Long,
    val video: EventExtraVideo,
    val index: Int,
    val isFocused: W_2<Boolean>
) : (B, m_2, Int) -> Unit {

    override fun invoke(cardScope: B, composer: m_2, changed: Int) {
        // Work is skipped only when changed has bit 0x10 set, bit 0x01 clear and G() returns true.
        if ((changed and 0x11) == 16 && (composer as q).G()) {
            (composer as q).X()
        } else {
            val modifier = o_2.b
            val widthModifier = e0_2.d(modifier, 1.0f)
            val spacing = 8f
            // The same 8 is passed again when building textModifier, so editing spacing changes
            // both places.
            val clipped = t0.g_2.b(widthModifier, K.f_2.a(spacing))
            val rectangle = y_2.b
            // Highlighted cards get a gradient border, others a plain one
            val background = if (highlighted) {
                // Both colour values here are fixed, so highlighted cards do not use color on the
                // outer layer, though color still reaches the inner box.
                val colors = listOf(s_2(y_2.e(4294951424L)), s_2(y_2.e(4292608000L)))
                z_2.e(modifier, C_2(colors, null, 0L, 9187343241974906880L, 0), null, 6)
            } else {
                z_2.f(modifier, color, rectangle)
            }
            val borderModifier = E.c_2.m(clipped.e(background), 2f)
            val topStart = p0.c_2.c
            val outerPolicy = E.q.d(topStart, false)
            val composerImpl = composer as q
            val outerHash = composerImpl.T.hashCode()
            val outerLocals = composerImpl.l()
            val outerModifier = p0.a_2.e(composer, borderModifier)
            val nodeFactory = P0.f_2.b
            // Hash, locals and materialized modifier are read before h0. S then picks
            // k(nodeFactory) or r0(), and setMeasurePolicy, setLocals, the hash pair and
            // setModifier follow in that order.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            val setMeasurePolicy = P0.f_2.e
            b0.r_2.y(setMeasurePolicy, composer, outerPolicy)
            val setLocals = P0.f_2.d
            b0.r_2.y(setLocals, composer, outerLocals)
            val setHash = P0.f_2.f
            b0.r_2.s(composer, outerHash, setHash)
            val setHashCheck = P0.f_2.g
            b0.r_2.v(composer, setHashCheck)
            val setModifier = P0.f_2.c
            b0.r_2.y(setModifier, composer, outerModifier)

            // The inner layer repeats the outer chain with 6 instead of 8 and always with color,
            // then applies innerSpacing through E.c_2.m.
            val innerBackground = z_2.f(t0.g_2.b(e0_2.d(modifier, 1.0f), K.f_2.a(6f)), color, rectangle)
            val innerSpacing = 4f
            val innerModifier = E.c_2.m(innerBackground, innerSpacing)
            val innerPolicy = E.q.d(topStart, false)
            val innerHash = composerImpl.T.hashCode()
            val innerLocals = composerImpl.l()
            val innerMaterialized = p0.a_2.e(composer, innerModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            b0.r_2.y(setMeasurePolicy, composer, innerPolicy)
            b0.r_2.y(setLocals, composer, innerLocals)
            // A single a_2.p call takes the hash together with both hash setters, where the outer
            // node made separate s and v calls.
            com.google.android.gms.internal.atv_ads_framework.a_2.p(innerHash, composer, setHash, composer, setHashCheck)
            b0.r_2.y(setModifier, composer, innerMaterialized)

            // The column's measure policy comes from E.y_2.a rather than the E.q.d used by both
            // boxes, and its modifier is plain o_2.b.
            val columnPolicy = E.y_2.a(E.i_2.c, p0.c_2.H, composer, 0)
            val columnHash = composerImpl.T.hashCode()
            val columnLocals = composerImpl.l()
            val columnModifier = p0.a_2.e(composer, modifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            b0.r_2.y(setMeasurePolicy, composer, columnPolicy)
            b0.r_2.y(setLocals, composer, columnLocals)
            com.google.android.gms.internal.atv_ads_framework.a_2.p(columnHash, composer, setHash, composer, setHashCheck)
            b0.r_2.y(setModifier, composer, columnModifier)

            // The thumbnail modifier chains e0_2.d with 1.0, then aspectRatio with R_16_9, then
            // the same 4 held in innerSpacing.
            val imageModifier = t0.g_2.b(
                ModifierExtensions.aspectRatio(e0_2.d(modifier, 1.0f), AspectRatio.R_16_9),
                K.f_2.a(innerSpacing)
            )
            Images.networkImage(video.thumbnailUrl, imageModifier, null, null, 0L, composer, 0)
            composerImpl.d0(-10579040)
            // Untitled videos fall back to a numbered label
            var title = video.title
            if (title == null) {
                // Numbering is one-based: index 0 passes 1 to the fallback string.
                title = u4.b_2.W(2131952414, arrayOf<Any?>(index + 1), composer)
            }
            composerImpl.p(false)
            val textModifier = E.c_2.o(modifier, 0.0f, spacing, 1)
            val textColor: Long
            // Both branches read LocalColors the same way, and only focusedText versus text
            // differs.
            if (isFocused.value) {
                composerImpl.d0(-10571478)
                composerImpl.d0(-349599260)
                val colors = composerImpl.j(ColorLocals.LocalColors) as AppColors
                composerImpl.p(false)
                textColor = colors.focusedText
            } else {
                composerImpl.d0(-10570230)
                composerImpl.d0(-349599260)
                val colors = composerImpl.j(ColorLocals.LocalColors) as AppColors
                composerImpl.p(false)
                textColor = colors.text
            }
            composerImpl.p(false)
            composerImpl.d0(-2144489828)
            // The title style is cardTitle from LocalTypography.
            val typography = composerImpl.j(TypographyLocals.LocalTypography) as AppTypography
            composerImpl.p(false)
            Y.A_2.a(
                title, textModifier, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                typography.cardTitle, composer, 48, 24576, 114680
            )
            X3.a_2.s(composerImpl, true, true, true)
        }
    }
}
