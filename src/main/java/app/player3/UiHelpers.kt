/*
 * Gathers static helpers for view visibility and elevation, scroll edge effects, input-method
 * extras, media player queries, content mapping and content checks, plus a set of UI-building
 * functions that take a composer. The UI functions form call chains: searchScreen pulls state and
 * callbacks from a SearchViewModel and hands them to searchScreenContent, while backdropContainer
 * emits backdropImage, then backdropScrim, then the caller's content. Each UI function folds its
 * parameters into a dirty bitmask, may skip its body when nothing changed, and at the end stores
 * its arguments on the scope returned by t(). State that outlives a call includes the static
 * V.b_2.h measure cache, listener holders kept in view tags and keys written into
 * EditorInfo.extras. setSurroundingTextCompat writes through putSurroundingText, and
 * instantiateModule reports failures through throwModuleInstantiationError.
 */
package app.player3

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EdgeEffect
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.media3.exoplayer.ExoPlayer
import app.callbacks.SearchViewModel
import app.content.AccessTier
import app.content.AgeRating
import app.content.ClickSource
import app.content.ContentType2
import app.error.ErrorType
import app.model.ClickTarget
import app.model.VodPaginationResponse
import app.paging.PagedItems
import search2.SearchResult
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import java.lang.reflect.InvocationTargetException
import java.util.Arrays

abstract class UiHelpers {
    companion object {
        const val ZERO_VALUE_A = 0
        const val ZERO_VALUE_B = 0
        const val ZERO_VALUE_C = 0
        const val ZERO_VALUE_D = 0
        const val ZERO_VALUE_E = 0

        /**
         * Prepares a view for elevation that follows focus: it picks the outline, sets the
         * starting elevation and returns an m0_2 whose fields a, b and c hold the view, the
         * unfocused z and the focused z.
         */
        @JvmStatic
        fun addShadow(
            view: View,
            unfocusedZ: Float,
            focusedZ: Float,
            roundedCornerRadius: Int
        ): androidx.leanback.widget.m0_2 {
            // A radius of zero or below takes the else branch and installs n0_2.a as the outline
            // provider instead of calling k9.b_2.B.
            if (roundedCornerRadius > 0) {
                k9.b_2.B(roundedCornerRadius, view)
            } else {
                view.outlineProvider = androidx.leanback.widget.n0_2.a
            }
            val shadow = androidx.leanback.widget.m0_2()
            shadow.a = view
            shadow.b = unfocusedZ
            shadow.c = focusedZ
            // The view starts at unfocusedZ, so before any focus change its elevation already
            // matches field b of the returned object.
            view.z = unfocusedZ
            return shadow
        }

        /**
         * Repeats the M, optional writer.q, j sequence on table until stopIndex lies strictly
         * between table.v and table.u_3, or until table.v and stopIndex are both zero. There is no
         * step limit; the loop ends only when those calls move v or u_3 into such a state.
         */
        @JvmStatic
        fun advanceUntil(table: b0.E0_2, writer: b0.c_2, stopIndex: Int) {
            while (true) {
                // Example: v = 5, u_3 = 10, stopIndex = 7 fails this test and returns at once;
                // stopIndex = 5 or 10 passes and runs another step. The v == 0 && stopIndex == 0
                // case returns even though 0 is not strictly above v.
                if ((stopIndex <= table.v || stopIndex >= table.u_3) && !(table.v == 0 && stopIndex == 0)) {
                    table.M()
                    // writer.q runs only on steps where table.y reports true for the current v,
                    // which is read before j is called.
                    if (table.y(table.v)) writer.q()
                    table.j()
                } else return
            }
        }

        /**
         * Emits three children in order inside one node: backdropImage for imageUrl,
         * backdropScrim, then the caller's content lambda. changed carries the caller's knowledge
         * of each parameter in three-bit slots, bits 1 to 3 for modifier, 4 to 6 for imageUrl and
         * 7 to 9 for content, with bit 0 kept apart.
         */
        @JvmStatic
        fun backdropContainer(
            modifier: p0.r_2,
            imageUrl: String,
            content: j0.d_2,
            composer: b0.m_2,
            changed: Int
        ) {
            val composerImpl = composer as b0.q
            composerImpl.f0(-296315521)
            // A slot the caller left at zero is filled here with 4 when composerImpl.f returns
            // true for the value and 2 otherwise; a slot already set in changed is kept as is.
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(imageUrl)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(content)) 256 else 128)
            }
            // Masking with 0x93 keeps bit 0 and the low bit of each slot. Example: all three slots
            // at 2 with bit 0 clear give 2 + 16 + 128 = 146, so the body may be skipped if G()
            // also returns true; an imageUrl slot of 32 leaves 130 and the children are emitted
            // again.
            if ((dirty and 0x93) == 146 && composerImpl.G()) {
                composerImpl.X()
            } else {
                val boxModifier = y.z_2.n(modifier.e(E.e0_2.c), false, null, 2)
                val measurePolicy = E.q.d(p0.c_2.c, false)
                val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
                val localMap = composerImpl.l()
                val materialized = p0.a_2.e(composerImpl, boxModifier)
                val nodeFactory = P0.f_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                // The measure policy, local map, key hash and materialized modifier are handed
                // over after h0() and before the closing p(true); the children below are emitted
                // between these steps and that close.
                b0.r_2.y(P0.f_2.e, composerImpl, measurePolicy)
                b0.r_2.y(P0.f_2.d, composerImpl, localMap)
                b0.r_2.s(composerImpl, compositeKeyHash, P0.f_2.f)
                b0.r_2.v(composerImpl, P0.f_2.g)
                b0.r_2.y(P0.f_2.c, composerImpl, materialized)
                val boxScope = E.v_2.a
                val emptyModifier = p0.o_2.b
                // dirty and 0x70 passes only imageUrl's slot, at the same bit position that
                // backdropImage reads for its own imageUrl; the modifier slot arrives as zero, so
                // backdropImage checks the modifier itself.
                backdropImage(dirty and 0x70, composerImpl, imageUrl, boxScope.b(emptyModifier))
                // A changed value of 0 leaves every decision about the modifier to backdropScrim.
                backdropScrim(boxScope.b(emptyModifier), composerImpl, 0)
                // Shifting by 6 moves content's slot from bits 7 to 9 down to bits 1 to 3, the
                // first slot of the lambda's own changed value.
                content.invoke(composerImpl, (dirty shr 6) and 0xe)
                composerImpl.p(true)
            }
            // This runs whether or not the body was skipped; when t() returns a scope, its field d
            // gets an object built from the same modifier, imageUrl and content and the original
            // changed value.
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = Pb.c_2(modifier, imageUrl, content, changed, 1)
            }
        }

        /**
         * Hands imageUrl and modifier to R4.k.b along with fixed values from ab.o_2 and N0.g_2.a.
         * Here modifier owns the first slot (mask 6) and imageUrl the second (mask 0x30), even
         * though imageUrl is the third parameter.
         */
        @JvmStatic
        fun backdropImage(changed: Int, composer: b0.m_2, imageUrl: String, modifier: p0.r_2) {
            val composerImpl = composer as b0.q
            composerImpl.f0(-504112718)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(imageUrl)) 32 else 16)
            }
            // 0x13 checks bit 0 and the low bits of two slots; 2 + 16 = 18 means both were
            // reported unchanged.
            if ((dirty and 0x13) == 18 && composerImpl.G()) {
                composerImpl.X()
            } else {
                val contentScale = N0.g_2.a
                // The flag word is rebuilt for R4.k.b's parameter order: (dirty shr 3) and 0xe
                // moves imageUrl's slot from bits 4 to 6 into the first slot, and (dirty shl 6)
                // and 0x380 moves modifier's slot from bits 1 to 3 into the third slot; 0x186030
                // is ORed in as given.
                R4.k.b(
                    imageUrl, null, modifier, ab.o_2.a, ab.o_2.b, contentScale, composerImpl,
                    ((dirty shr 3) and 0xe) or 0x186030 or ((dirty shl 6) and 0x380), 48, 63400
                )
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = Jb.h_2(modifier, imageUrl, changed, 1)
            }
        }

        /**
         * Fills modifier with a colour built by w0.s_2.b from colors.d and 0.8f, where colors is
         * the cb.e_2 read through j(cb.a_2.a).
         */
        @JvmStatic
        fun backdropScrim(modifier: p0.r_2, composer: b0.m_2, changed: Int) {
            val composerImpl = composer as b0.q
            composerImpl.f0(526437002)
            val dirty = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
            // With one parameter only bits 0 and 1 matter: 2 means the modifier slot reported
            // unchanged and bit 0 is clear.
            if ((dirty and 3) == 2 && composerImpl.G()) {
                composerImpl.X()
            } else {
                composerImpl.d0(-349599260)
                // d0(-349599260) and the p(false) right after it enclose only the colours lookup;
                // errorContent uses the same key and pairing for its own colour lookups.
                val colors = composerImpl.j(cb.a_2.a) as cb.e_2
                composerImpl.p(false)
                E.q.a(y.z_2.f(modifier, w0.s_2.b(colors.d, 0.8f), w0.y_2.b), composerImpl, 0)
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = E.o_2(modifier, changed, 7)
            }
        }

        /**
         * Draws a remembered X7.c_2 block over E.e0_2.c through y.z_2.b. The modifier slot is
         * treated as if set to 6, so the skip test depends only on bit 0 of changed.
         */
        @JvmStatic
        fun backgroundCanvas(modifier: p0.r_2?, composer: b0.m_2, changed: Int) {
            val composerImpl = composer as b0.q
            composerImpl.f0(1493359222)
            var currentModifier = modifier
            // Example: changed = 0 gives (0 or 6) and 3 = 2, so with G() true the body is skipped;
            // changed = 1 gives 3 and the drawing is redone.
            if (((changed or 6) and 3) == 2 && composerImpl.G()) {
                composerImpl.X()
            } else {
                // On the drawing path the argument is replaced by p0.o_2.b, and that value rather
                // than the caller's is what the scope stores below; drawing itself uses E.e0_2.c.
                currentModifier = p0.o_2.b
                val fillModifier = E.e0_2.c
                composerImpl.d0(1849434622)
                // Ib.f_2(0) is built only when R() returns the b0.l_2.a sentinel and is then
                // stored with o0; no key is checked, so later passes reuse that first block.
                var onDraw = composerImpl.R()
                if (onDraw === b0.l_2.a) {
                    onDraw = Ib.f_2(0)
                    composerImpl.o0(onDraw)
                }
                val drawBlock = onDraw as X7.c_2
                composerImpl.p(false)
                y.z_2.b(fillModifier, drawBlock, composerImpl, 48)
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = E.o_2(currentModifier, changed, 1)
            }
        }

        /**
         * Builds a label from the duration in item.G for one of three item states and returns null
         * when that duration is null or no state applies. The numeric IDs are resource constants
         * passed straight to getString.
         */
        @JvmStatic
        fun buildRemainingLabel(
            item: OverviewItem,
            resources: Resources
        ): String? {
            val totalDuration = item.G

            // Branches are tried in the order e(), c(), b(); the first that returns true decides,
            // even if a later one would also match.
            return when {
                item.e() -> {
                    totalDuration?.let {
                        // a.a_2.Q returns a value whose c and d fields fill two format arguments;
                        // the other two branches format a single value from a.a_2.G(it, resources,
                        // true).
                        val remaining = a.a_2.Q(it)
                        resources.getString(2131951953, remaining.c, remaining.d)
                    }
                }
                item.c() -> {
                    totalDuration?.let { resources.getString(2131951942, a.a_2.G(it, resources, true)) }
                }
                item.b() ->
                    totalDuration?.let {
                        resources.getString(2131951938, a.a_2.G(it, resources, true))
                    }
                else -> null
            }
        }

        /**
         * Throws IllegalArgumentException unless both values are positive; the message lambda runs
         * only on failure.
         */
        @JvmStatic
        fun checkSizeAndStep(size: Int, step: Int) {
            require(size > 0 && step > 0) {
                // Equal values get the shorter message. Example: size = 0, step = 0 gives "size 0
                // must be greater than zero."; size = 3, step = -1 names both values.
                if (size != step) {
                    "Both size $size and step $step must be greater than zero."
                } else {
                    "size $size must be greater than zero."
                }
            }
        }

        /**
         * Reads defaults as a bitmask in which bit 4 drops name and bit 8 drops options; other
         * bits are ignored, and the last constructor argument is always null.
         */
        @JvmStatic
        fun createWithDefaults(
            first: i9.A_2,
            second: i9.p_2,
            name: String?,
            options: U4.i_2?,
            defaults: Int
        ): T4.n_2 {
            // Example: defaults = 12 replaces both name and options with null, defaults = 4 keeps
            // options, and defaults = 0 passes both through.
            val resolvedName = if ((defaults and 4) != 0) null else name
            val resolvedOptions = if ((defaults and 8) != 0) null else options
            return T4.n_2(first, second, resolvedName, resolvedOptions, null)
        }

        /**
         * Draws imageUrl through s_2.e and then a scrim passed to v.i_2.a together with isVisible
         * and the label "DetailSeriesScrim". Only imageUrl (mask 0x30) and isVisible (mask 0x180,
         * compared through g) are checked.
         */
        @JvmStatic
        fun detailSeriesScrim(
            changed: Int,
            composer: b0.m_2,
            imageUrl: String,
            modifier: p0.r_2?,
            isVisible: Boolean
        ) {
            val composerImpl = composer as b0.q
            composerImpl.f0(-425704179)
            // OR-ing 6 marks the modifier slot as settled, so the caller's modifier is never
            // compared and never causes the body to run.
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(imageUrl)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.g(isVisible)) 256 else 128)
            }
            val currentModifier: p0.r_2?
            if ((dirty and 0x93) == 146 && composerImpl.G()) {
                composerImpl.X()
                currentModifier = modifier
            } else {
                // When the body runs, p0.o_2.b and E.e0_2.c are used instead of the modifier
                // argument, and p0.o_2.b is what the scope records afterwards.
                val emptyModifier = p0.o_2.b
                val fillModifier = E.e0_2.c
                val measurePolicy = E.q.d(p0.c_2.c, false)
                val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
                val localMap = composerImpl.l()
                val materialized = p0.a_2.e(composerImpl, fillModifier)
                val nodeFactory = P0.f_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                b0.r_2.y(P0.f_2.e, composerImpl, measurePolicy)
                b0.r_2.y(P0.f_2.d, composerImpl, localMap)
                b0.r_2.s(composerImpl, compositeKeyHash, P0.f_2.f)
                b0.r_2.v(composerImpl, P0.f_2.g)
                b0.r_2.y(P0.f_2.c, composerImpl, materialized)
                val boxScope = E.v_2.a
                val contentScale = N0.g_2.a
                // dirty and 0x70 passes imageUrl's slot unmoved, because imageUrl is also the
                // second parameter of s_2.e; 0x6c00 is ORed in as given.
                android.support.v4.media.session.s_2.e(
                    boxScope.b(emptyModifier), imageUrl, null, contentScale,
                    j0.e_2.d(1576022007, Ib.c_2(2), composerImpl), null, null, composerImpl,
                    (dirty and 0x70) or 0x6c00, 100
                )
                val scrimModifier = boxScope.b(emptyModifier)
                composerImpl.d0(1849434622)
                // The A.f_2(29) block is created once, when R() yields the sentinel, and reused on
                // later passes.
                var transform = composerImpl.R()
                if (transform === b0.l_2.a) {
                    transform = A.f_2(29)
                    composerImpl.o0(transform)
                }
                val transformBlock = transform as X7.c_2
                composerImpl.p(false)
                // (dirty shr 6) and 0xe moves isVisible's slot from bits 7 to 9 into the first
                // slot, matching isVisible's first position in v.i_2.a.
                v.i_2.a(
                    isVisible, scrimModifier, transformBlock, null, "DetailSeriesScrim", null, Ib.b_2.a,
                    composerImpl, ((dirty shr 6) and 0xe) or 0x186180, 40
                )
                composerImpl.p(true)
                currentModifier = emptyModifier
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = Ib.e_2(changed, 0, imageUrl, currentModifier, isVisible)
            }
        }

        /**
         * Shows an image, title, message and an optional action button taken from an ErrorType,
         * laid out by E.y_2.a over the modifier. defaults marks omitted arguments with bits 1, 2,
         * 4, 8 and 16 for modifier, errorType, isFocused, onAction and onClick.
         */
        @JvmStatic
        fun errorContent(
            modifier: p0.r_2?,
            errorType: ErrorType?,
            isFocused: Boolean,
            onAction: X7.c_2?,
            onClick: X7.a_2?,
            composer: b0.m_2,
            changed: Int,
            defaults: Int
        ) {
            val composerImpl = composer as b0.q
            composerImpl.f0(-1779684104)
            val modifierDefault = defaults and 1
            var dirty: Int
            var currentModifier = modifier
            // A defaulted argument's slot is filled with all ones (6, 0x30, 0x180, 0xc00 or
            // 0x6000), so it counts as unchanged and composerImpl is not asked about it.
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val errorTypeDefault = defaults and 2
            if (errorTypeDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                // errorType is compared by its ordinal, with -1 used for null.
                dirty = dirty or (if (composerImpl.d(errorType?.ordinal ?: -1)) 32 else 16)
            }
            val focusedDefault = defaults and 4
            var focused = isFocused
            if (focusedDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.g(isFocused)) 256 else 128)
            }
            val actionDefault = defaults and 8
            var currentAction = onAction
            if (actionDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.h(onAction)) 2048 else 1024)
            }
            val clickDefault = defaults and 0x10
            var currentClick = onClick
            if (clickDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.h(onClick)) 16384 else 8192)
            }
            // 0x2493 keeps bit 0 and the low bit of all five slots; 2 + 16 + 128 + 1024 + 8192 =
            // 9362 means every slot reported unchanged or defaulted.
            val currentErrorType: ErrorType?
            if ((dirty and 0x2493) == 9362 && composerImpl.G()) {
                composerImpl.X()
                currentErrorType = errorType
            } else {
                // Omitted values become p0.o_2.b, ErrorType.NO_CONNECTION, false, null and null;
                // these resolved values, not the raw arguments, are what the scope stores at the
                // end.
                val emptyModifier: p0.r_2 = p0.o_2.b
                if (modifierDefault != 0) {
                    currentModifier = emptyModifier
                }
                currentErrorType = if (errorTypeDefault != 0) ErrorType.NO_CONNECTION else errorType
                if (focusedDefault != 0) {
                    focused = false
                }
                if (actionDefault != 0) {
                    currentAction = null
                }
                if (clickDefault != 0) {
                    currentClick = null
                }
                // A null modifier without bit 1 of defaults, or a null errorType without bit 2,
                // throws NullPointerException at these !! operators.
                val columnModifier = currentModifier!!.e(E.e0_2.c)
                val measurePolicy = E.y_2.a(E.i_2.e, p0.c_2.I, composerImpl, 54)
                val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
                val localMap = composerImpl.l()
                val materialized = p0.a_2.e(composerImpl, columnModifier)
                val nodeFactory = P0.f_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                b0.r_2.y(P0.f_2.e, composerImpl, measurePolicy)
                b0.r_2.y(P0.f_2.d, composerImpl, localMap)
                b0.r_2.s(composerImpl, compositeKeyHash, P0.f_2.f)
                b0.r_2.v(composerImpl, P0.f_2.g)
                b0.r_2.y(P0.f_2.c, composerImpl, materialized)
                val columnScope = E.B.a
                val shown = currentErrorType!!
                composerImpl.d0(-635607502)
                // Each part appears only when its field on the error type is set, c for the image
                // and d for the title; each part shown is followed by a9.d_2.G with 24 or 8.
                val image = shown.c
                if (image != null) {
                    y.z_2.c(
                        u2.c_2.H(image, composerImpl, 0), E.e0_2.f(E.e0_2.m(emptyModifier, 120), 100), null, null,
                        0.0f, null, composerImpl, B0.d_2.`$stable` or 0x1b0, 120
                    )
                    a9.d_2.G(columnScope, 24, null, composerImpl, 54)
                }
                composerImpl.p(false)
                composerImpl.d0(-635597476)
                val title = shown.d
                if (title != null) {
                    val text = u4.b_2.V(title, composerImpl)
                    composerImpl.d0(-2144489828)
                    val typography = composerImpl.j(cb.d_2.a) as cb.g_2
                    composerImpl.p(false)
                    val titleStyle = cb.d_2.a(typography.d)
                    composerImpl.d0(-349599260)
                    val colors = composerImpl.j(cb.a_2.a) as cb.e_2
                    composerImpl.p(false)
                    Y.A_2.a(
                        text, null, colors.m, 0L, null, null, null, 0L, null, l1.k(3), 0L, 0, false, 0, 0, null,
                        titleStyle, composerImpl, 0, 0, 130042
                    )
                    a9.d_2.G(columnScope, 8, null, composerImpl, 54)
                }
                composerImpl.p(false)
                // Message text comes from f through u4.b_2.V when present, otherwise g is passed
                // to the text call directly; with neither, only an empty d0(1772246400)/p(false)
                // group is emitted.
                val message = shown.f
                if (message != null) {
                    composerImpl.d0(1771664964)
                    val text = u4.b_2.V(message, composerImpl)
                    composerImpl.d0(-2144489828)
                    val typography = composerImpl.j(cb.d_2.a) as cb.g_2
                    composerImpl.p(false)
                    val messageStyle = typography.f
                    composerImpl.d0(-349599260)
                    val colors = composerImpl.j(cb.a_2.a) as cb.e_2
                    composerImpl.p(false)
                    Y.A_2.a(
                        text, null, colors.n, 0L, null, null, null, 0L, null, l1.k(3), 0L, 0, false, 0, 0, null,
                        messageStyle, composerImpl, 0, 0, 130042
                    )
                    a9.d_2.G(columnScope, 8, null, composerImpl, 54)
                    composerImpl.p(false)
                } else if (shown.g != null) {
                    composerImpl.d0(1771985969)
                    composerImpl.d0(-2144489828)
                    val typography = composerImpl.j(cb.d_2.a) as cb.g_2
                    composerImpl.p(false)
                    val messageStyle = typography.f
                    composerImpl.d0(-349599260)
                    val colors = composerImpl.j(cb.a_2.a) as cb.e_2
                    composerImpl.p(false)
                    val messageColor = colors.n
                    val textAlign = l1.k(3)
                    Y.A_2.a(
                        shown.g, null, messageColor, 0L, null, null, null, 0L, null, textAlign, 0L, 0, false, 0, 0,
                        null, messageStyle, composerImpl, 0, 0, 130042
                    )
                    a9.d_2.G(columnScope, 8, null, composerImpl, 54)
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(1772246400)
                    composerImpl.p(false)
                }
                composerImpl.d0(-635566250)
                val buttonText = shown.i
                // The button needs both a label in shown.i and a non-null action; a defaulted
                // onAction is null, so no button appears then even when the error type has a
                // label.
                if (buttonText != null && currentAction != null) {
                    composerImpl.d0(1849434622)
                    val remembered = composerImpl.R()
                    val empty = b0.l_2.a
                    val focusRequester = (if (remembered === empty) X3.a_2.o(composerImpl) else remembered) as u0.y_2
                    composerImpl.p(false)
                    val unit = I7.A_2.a
                    composerImpl.d0(-1633490746)
                    var effect = composerImpl.R()
                    // (dirty and 0x380) == 256 means the isFocused slot reported a change, so a
                    // new ab.b_2 effect is built for the new focus flag; b0.r_2.g is keyed on the
                    // constant I7.A_2.a.
                    if ((dirty and 0x380) == 256 || effect === empty) {
                        effect = ab.b_2(focused, focusRequester, null)
                        composerImpl.o0(effect)
                    }
                    val focusEffect = effect as X7.e_2
                    composerImpl.p(false)
                    b0.r_2.g(focusEffect, composerImpl, unit)
                    a9.d_2.G(columnScope, 24, null, composerImpl, 54)
                    val buttonModifier = app.subscription3.E_2.y(
                        u0.d_2.k(E.e0_2.m(emptyModifier, 200), focusRequester), currentClick, null, null, 14
                    )
                    val buttonStyle = gb.b_2.d
                    val label = u4.b_2.V(buttonText, composerImpl)
                    composerImpl.d0(-1633490746)
                    // 32 in the errorType slot or 2048 in the onAction slot means that value
                    // changed, so the Db.g_2 click handler is rebuilt with the current action and
                    // error type. A defaulted errorType slot of 0x30 masks to 48, not 32, and
                    // forces no rebuild.
                    val invalid = ((dirty and 0x70) == 32) or ((dirty and 0x1c00) == 2048)
                    var buttonClick = composerImpl.R()
                    if (invalid || buttonClick === empty) {
                        buttonClick = Db.g_2(27, currentAction, shown)
                        composerImpl.o0(buttonClick)
                    }
                    val onButtonClick = buttonClick as X7.a_2
                    composerImpl.p(false)
                    c7.c_2.h(
                        buttonModifier, label, null, null, buttonStyle, null, onButtonClick, null, false,
                        composerImpl, 24576, 428
                    )
                }
                composerImpl.p(false)
                composerImpl.p(true)
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = ab.a_2(
                    currentModifier, currentErrorType, focused, currentAction, currentClick, changed, defaults
                )
            }
        }

        /**
         * Returns 0 when player.o(16) is false instead of calling getCurrentPosition.
         */
        @JvmStatic
        fun getCurrentPositionOrZero(player: player.listener.X): Long {
            return if (player.o(16)) player.getCurrentPosition() else 0L
        }

        @JvmStatic
        fun getDurationOrUnset(player: ExoPlayer): Long {
            // Casts the player to both t2.g_2 and C2.I_2, so an ExoPlayer that is not both throws
            // ClassCastException; when o(16) is false the result is -9223372036854775807L, which
            // is Long.MIN_VALUE + 1.
            return if ((player as t2.g_2).o(16)) (player as C2.I_2).getDuration() else -9223372036854775807L
        }

        @JvmStatic
        fun getEdgeDistance(effect: EdgeEffect): Float {
            // Below API 31 the distance is reported as 0f without consulting the effect.
            return if (Build.VERSION.SDK_INT >= 31) {
                N1.c_2.b(effect)
            } else {
                0f
            }
        }

        @JvmStatic
        fun getPlayerTypeName(playerConfig: OverviewItem): String? {
            // toWireName may already yield null; a non-null name is still turned into null unless
            // s_2.w accepts it.
            val playerType = toWireName(playerConfig.f0)
            return if (!android.support.v4.media.session.s_2.w(playerType)) null else playerType
        }

        /**
         * item.I wins when non-null; otherwise U's d field is used, and a null U gives null.
         */
        @JvmStatic
        fun getStartPosition(item: OverviewItem): Long? = item.I ?: item.U?.d

        /**
         * Builds a provider for owner with P3.p_2.a as factory and o2.a_2.b as extras, then looks
         * up P3.o_2 under a key made from a fixed prefix and the class's canonical name.
         */
        @JvmStatic
        fun getViewModel(owner: androidx.lifecycle.n0_2): P3.o_2 {
            val factory = P3.p_2.a
            val extras = o2.a_2.b
            val provider = J4.h_2(owner, factory, extras)
            val modelClass = kotlin.jvm.internal.A_2.a(P3.o_2::class.java)
            // A class without a canonical name makes e() return null, which raises
            // IllegalArgumentException before any lookup.
            val canonicalName = modelClass.e()
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return provider.I(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName") as P3.o_2
        }

        @JvmStatic
        fun hasPremiumAccess(item: OverviewItem): Boolean {
            // True if g holds VIP or PREMIUM, or if p's f collection holds PREMIUM; a null p or f
            // makes the second test false rather than throwing.
            return item.g.any { it == AccessTier.VIP || it == AccessTier.PREMIUM } ||
                    item.p?.f?.contains(AccessTier.PREMIUM) == true
        }

        @JvmStatic
        fun hideView(view: View) {
            // GONE, unlike INVISIBLE, also takes the view out of layout space.
            view.visibility = View.GONE
        }

        /**
         * Loads className reflectively and creates it through its no-argument constructor. A
         * missing class becomes IllegalArgumentException, and each of the four reflective failures
         * is wrapped by throwModuleInstantiationError along with the class.
         */
        @JvmStatic
        fun instantiateModule(className: String) {
            val clazz = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }

            val module = try {
                clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwModuleInstantiationError(clazz, e)
            } catch (e: IllegalAccessException) {
                throwModuleInstantiationError(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwModuleInstantiationError(clazz, e)
            } catch (e: InvocationTargetException) {
                throwModuleInstantiationError(clazz, e)
            }
            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }

        /**
         * Collects, in first's order, the entries of first that second.a(...) accepts, and wraps
         * them in a new T_2 built from a SparseBooleanArray.
         */
        @JvmStatic
        fun intersectTracks(first: player.listener.T_2?, second: player.listener.T_2?): player.listener.T_2 {
            // Either argument being null gives T_2.b instead of a newly built result.
            if (first == null || second == null) return player.listener.T_2.b

            val b = SparseBooleanArray()
            for (i in 0 until first.b()) {
                val flags = first.a
                // flags.b(i) is read twice, once for the test and once for the value appended;
                // append with true records that value as present.
                if (second.a(flags.b(i))) {
                    val flag = flags.b(i)
                    w2.b_2.j(true)
                    b.append(flag, true)
                }
            }
            w2.b_2.j(true)
            return player.listener.T_2(t2.o_2(b))
        }

        /**
         * Matches on ordinal, so the answer follows the declaration order of ContentType2:
         * positions 6 and 8 are true. Reordering or inserting constants changes the result with no
         * compile error.
         */
        @JvmStatic
        fun isCollectionType(type: ContentType2): Boolean = when (type.ordinal) {
            6 -> true
            8 -> true
            else -> false
        }

        @JvmStatic
        fun isPlayableType(type: ContentType2): Boolean = when (type.ordinal) {
            // Same ordinal rule: positions 0, 1, 3 and 7 count as playable.
            0 -> true
            1 -> true
            3 -> true
            7 -> true
            else -> false
        }

        @JvmStatic
        fun isSameValue(first: Int, second: Int): Boolean = first == second

        @JvmStatic
        fun isUnavailableState(item: OverviewItem): Boolean = when (item.i.ordinal) {
            // Ordinals 3 and 4 of item.i's enum count as unavailable; any other position returns
            // false.
            3 -> true
            4 -> true
            else -> false
        }

        /**
         * Keeps one O1.a_2 per view in a tag slot, creating it on first request, so repeated calls
         * return the same holder. Calling it on a view with no holder attaches a new empty one as
         * a side effect.
         */
        @JvmStatic
        fun poolingContainerListeners(view: View): O1.a_2 {
            var listeners = view.getTag(2131428175) as O1.a_2?
            if (listeners == null) {
                listeners = O1.a_2()
                view.setTag(2131428175, listeners)
            }
            return listeners
        }

        /**
         * On API 31 and later the result of N1.c_2.c is returned; before that N1.b_2.a is called
         * and deltaDistance is returned unchanged.
         */
        @JvmStatic
        fun pullEdgeEffect(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float =
            if (Build.VERSION.SDK_INT >= 31) {
                N1.c_2.c(effect, deltaDistance, displacement)
            } else {
                N1.b_2.a(effect, deltaDistance, displacement)
                deltaDistance
            }

        /**
         * Writes surrounding text and selection bounds into info.extras under the EditorInfoCompat
         * keys, creating the Bundle first when extras is null.
         */
        @JvmStatic
        fun putSurroundingText(
            info: EditorInfo,
            text: CharSequence?,
            selectionHead: Int,
            selectionTail: Int
        ) {
            if (info.extras == null) {
                info.extras = Bundle()
            }

            // SpannableStringBuilder copies the text, so later edits to the caller's text do not
            // reach extras; a null text is stored as null.
            info.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                if (text == null) null else SpannableStringBuilder(text)
            )

            info.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD",
                selectionHead
            )

            info.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END",
                selectionTail
            )
        }

        /**
         * For each view produced by the cb.f_2.w iterator, runs c() on field a of every listener
         * in its holder, counting down from index J7.n_2.U(listeners) to 0.
         */
        @JvmStatic
        fun releasePoolingContainers(view: View) {
            val descendants = cb.f_2.w(androidx.core.view.Z_2(view, null))
            while (descendants.hasNext()) {
                // poolingContainerListeners creates a holder for any visited view that had none,
                // so views without listeners end up with an empty holder in their tag.
                val listeners = poolingContainerListeners(descendants.next() as View).a
                for (index in J7.n_2.U(listeners) downTo 0) {
                    (listeners[index] as Q0.S0).a.c()
                }
            }
        }

        /**
         * Remembers a saveable controller built for the current Context, then registers every
         * navigator with it.
         */
        @JvmStatic
        fun rememberContentLoader(navigators: Array<P3.N_2>, composer: b0.m_2): P3.C_2 {
            val composerImpl = composer as b0.q
            val context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
            // navigators is copied into inputs before being passed as keys to m0.k.e.
            val inputs = Arrays.copyOf(navigators, navigators.size)
            val save = Db.j_2(15)
            val restore = Q3.s_2(context, 0)
            val saver = b0.X(25, save, restore)
            val contextChanged = composerImpl.h(context)
            var rememberedValue = composerImpl.R()
            // The Q3.r_2 factory is rebuilt when composerImpl.h reports a different Context or
            // nothing is stored yet, so a Context change yields a factory for the new Context.
            if (contextChanged || rememberedValue === b0.l_2.a) {
                rememberedValue = Q3.r_2(context, 0)
                composerImpl.o0(rememberedValue)
            }
            val controller = m0.k.e(inputs, saver, rememberedValue as X7.a_2, composerImpl, 0, 4) as P3.C_2
            // This loop runs on each call, not just when the controller is first created, so every
            // pass hands all navigators to controller.b.s.a again.
            for (navigator in navigators) {
                controller.b.s.a(navigator)
            }
            return controller
        }

        /**
         * Looks for a reusable V.b_2 in two places before making one: the cached argument, then
         * the static V.b_2.h. A candidate fits only if layoutDirection and fontFamilyResolver are
         * the same instances, the style resolved by a1.r_2.i for layoutDirection equals its b
         * field, and density.b() equals c.c.
         */
        @JvmStatic
        fun rememberMeasureCache(
            cached: V.b_2?,
            layoutDirection: m1.m_2,
            style: a1.U_2,
            density: m1.c_2,
            fontFamilyResolver: e1.n_2
        ): V.b_2 {
            if (cached != null &&
                layoutDirection === cached.a &&
                a1.r_2.i(style, layoutDirection) == cached.b &&
                density.b() == cached.c.c &&
                fontFamilyResolver === cached.d) {
                return cached
            }

            // V.b_2.h holds one shared instance, the last one created; whenever neither candidate
            // fits, the new entry below overwrites it.
            val last = V.b_2.h
            if (last != null &&
                layoutDirection === last.a &&
                a1.r_2.i(style, layoutDirection) == last.b &&
                density.b() == last.c.c &&
                fontFamilyResolver === last.d) {
                return last
            }

            val resolvedStyle = a1.r_2.i(style, layoutDirection)
            // The new entry captures density.b() and density.l0() in an m1.d_2.
            val resolvedDensity = m1.d_2(density.b(), density.l0())
            val created = V.b_2(layoutDirection, resolvedStyle, resolvedDensity, fontFamilyResolver)
            V.b_2.h = created
            return created
        }

        /**
         * Emits a list through r9.i_2.g over historyItems with spacing E.i_2.g(8), wiring a focus
         * requester and a focus-change handler onto the modifier. Slots: historyItems (mask 6),
         * onItemClick (0x30), onAction (0x180), modifier (0xc00).
         */
        @JvmStatic
        fun searchHistoryList(
            changed: Int,
            onAction: X7.a_2,
            onItemClick: X7.c_2,
            composer: b0.m_2,
            historyItems: j8.b_2,
            modifier: p0.r_2
        ) {
            val composerImpl = composer as b0.q
            composerImpl.f0(-1697278840)
            var dirty = if ((changed and 6) == 0) (if (composerImpl.h(historyItems)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.h(onItemClick)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(onAction)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.f(modifier)) 2048 else 1024)
            }
            // 0x493 checks bit 0 and four slot low bits; 2 + 16 + 128 + 1024 = 1170 means every
            // slot reported unchanged.
            if ((dirty and 0x493) == 1170 && composerImpl.G()) {
                composerImpl.X()
            } else {
                val empty = b0.l_2.a
                composerImpl.d0(1849434622)
                val remembered = composerImpl.R()
                // The focus requester is the value from R() unless that is the sentinel, in which
                // case X3.a_2.o supplies it; the coroutine scope below is created once, stored
                // with o0 and reused.
                val focusRequester = (if (remembered === empty) X3.a_2.o(composerImpl) else remembered) as u0.y_2
                composerImpl.p(false)
                var rememberedScope = composerImpl.R()
                if (rememberedScope === empty) {
                    rememberedScope = b0.r_2.o(composerImpl)
                    composerImpl.o0(rememberedScope)
                }
                val coroutineScope = rememberedScope as app.coroutine4.A_2
                val focusModifier = u0.d_2.l(modifier, focusRequester)
                composerImpl.d0(-1633490746)
                val scopeChanged = composerImpl.h(coroutineScope)
                var focusChange = composerImpl.R()
                // The A.a_2 handler holds the scope and focus requester and is rebuilt only when
                // composerImpl.h reports a different scope.
                if (scopeChanged || focusChange === empty) {
                    focusChange = A.a_2(13, coroutineScope, focusRequester)
                    composerImpl.o0(focusChange)
                }
                val onFocusChange = focusChange as X7.c_2
                composerImpl.p(false)
                val listModifier = pc.i_2.a(composerImpl, u0.d_2.v(focusModifier, onFocusChange))
                val spacing = E.i_2.g(8)
                composerImpl.d0(-1224400529)
                // Non-short-circuit "or" so the composer always records the items change check
                val contentChanged = ((dirty and 0x380) == 256) or composerImpl.h(historyItems) or
                        ((dirty and 0x70) == 32)
                // The list content is rebuilt when the onAction slot is 256, when h reports
                // changed items, or when the onItemClick slot is 32; otherwise the stored lambda
                // is reused.
                var content = composerImpl.R()
                if (contentChanged || content === empty) {
                    content = A.o_2(historyItems, onAction, focusRequester, onItemClick, 2)
                    composerImpl.o0(content)
                }
                val listContent = content as X7.c_2
                composerImpl.p(false)
                r9.i_2.g(
                    listModifier, null, null, false, spacing, null, null, false, null, listContent, composerImpl,
                    24576, 494
                )
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = Fb.a_2(historyItems, onItemClick, onAction, modifier, changed)
            }
        }

        /**
         * Collects state and callbacks from viewModel and hands them to searchScreenContent. Each
         * callback is remembered and rebuilt only when composerImpl.h(viewModel) reports a
         * different view model.
         */
        @JvmStatic
        fun searchScreen(
            modifier: p0.r_2?,
            viewModel: SearchViewModel,
            onBack: X7.a_2,
            onItemClick: X7.c_2,
            onClose: X7.a_2,
            composer: b0.m_2,
            changed: Int
        ) {
            val composerImpl = composer as b0.q
            composerImpl.f0(1301948883)
            // The modifier slot is forced to 6 and never compared; only viewModel, onBack and
            // onItemClick get slots, so onClose plays no part in skipping.
            var dirty = changed or 6
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.h(viewModel)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(onBack)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.h(onItemClick)) 2048 else 1024)
            }
            val currentModifier: p0.r_2?
            if ((dirty and 0x493) == 1170 && composerImpl.G()) {
                composerImpl.X()
                currentModifier = modifier
            } else {
                composerImpl.Z()
                val empty = b0.l_2.a
                // When bit 0 of changed is set and D() returns false, X() runs and the caller's
                // modifier is kept; otherwise p0.o_2.b is used.
                if ((changed and 1) != 0 && !composerImpl.D()) {
                    composerImpl.X()
                    currentModifier = modifier
                } else {
                    currentModifier = p0.o_2.b
                }
                composerImpl.q()
                // The history list state and the refresh flag are read through d.s_2.G from
                // viewModel.l and viewModel.m.
                val historyState = d.s_2.G(viewModel.l, composerImpl)
                val refreshKey = d.s_2.G(viewModel.m, composerImpl).getValue() as Boolean
                composerImpl.d0(5004770)
                val effectChanged = composerImpl.h(viewModel)
                var effect = composerImpl.R()
                if (effectChanged || effect === empty) {
                    effect = Bb.t_2(viewModel, null)
                    composerImpl.o0(effect)
                }
                val launchEffect = effect as X7.e_2
                composerImpl.p(false)
                // The Bb.t_2 effect is keyed on the current refresh flag, and its lambda is
                // rebuilt when the view model changes.
                b0.r_2.g(launchEffect, composerImpl, refreshKey)
                val searchResult = viewModel.g()
                val searchHistory = app.subscription3.B.G(historyState.getValue() as List<*>)
                val searchText = viewModel.h()

                // The references that follow name SearchViewModel methods with their JVM
                // descriptors; one-argument methods are wrapped with B8.j_2, no-argument ones with
                // Aa.k, and each is stored with o0.
                composerImpl.d0(5004770)
                val addCharacterChanged = composerImpl.h(viewModel)
                var addCharacter = composerImpl.R()
                if (addCharacterChanged || addCharacter === empty) {
                    addCharacter = B8.j_2(
                        1, viewModel, SearchViewModel::class.java, "addCharacterToSearchText",
                        "addCharacterToSearchText(Ljava/lang/String;)V", 0, 10
                    )
                    composerImpl.o0(addCharacter)
                }
                val addCharacterRef = addCharacter as e8.g_2
                composerImpl.p(false)

                composerImpl.d0(5004770)
                val deleteCharacterChanged = composerImpl.h(viewModel)
                var deleteCharacter = composerImpl.R()
                if (deleteCharacterChanged || deleteCharacter === empty) {
                    deleteCharacter = Aa.k(
                        0, viewModel, SearchViewModel::class.java, "deleteCharacterFromSearchText",
                        "deleteCharacterFromSearchText()V", 0, 8
                    )
                    composerImpl.o0(deleteCharacter)
                }
                val deleteCharacterRef = deleteCharacter as e8.g_2
                composerImpl.p(false)

                composerImpl.d0(5004770)
                val addSpaceChanged = composerImpl.h(viewModel)
                var addSpace = composerImpl.R()
                if (addSpaceChanged || addSpace === empty) {
                    addSpace = Aa.k(
                        0, viewModel, SearchViewModel::class.java, "addSpaceToSearchText",
                        "addSpaceToSearchText()V", 0, 9
                    )
                    composerImpl.o0(addSpace)
                }
                val addSpaceRef = addSpace as e8.g_2
                composerImpl.p(false)

                composerImpl.d0(5004770)
                val clearTextChanged = composerImpl.h(viewModel)
                var clearText = composerImpl.R()
                if (clearTextChanged || clearText === empty) {
                    clearText = Aa.k(
                        0, viewModel, SearchViewModel::class.java, "clearSearchText", "clearSearchText()V", 0, 10
                    )
                    composerImpl.o0(clearText)
                }
                val clearTextRef = clearText as e8.g_2
                composerImpl.p(false)

                // Trending items come from field a of the PagedItems inside viewModel.g, and
                // categories from viewModel.h; both casts require those states to be b0.O0_2
                // values holding the expected types.
                val trendingContents = app.subscription3.B.G(((viewModel.g as b0.O0_2).getValue() as PagedItems).a)
                val categories = (viewModel.h as b0.O0_2).getValue() as k8.a_2

                composerImpl.d0(5004770)
                val focusFirstChanged = composerImpl.h(viewModel)
                var focusFirst = composerImpl.R()
                if (focusFirstChanged || focusFirst === empty) {
                    focusFirst = Aa.k(
                        0, viewModel, SearchViewModel::class.java, "focusFirstResultItem",
                        "focusFirstResultItem()V", 0, 11
                    )
                    composerImpl.o0(focusFirst)
                }
                val focusFirstRef = focusFirst as e8.g_2
                composerImpl.p(false)

                composerImpl.d0(5004770)
                val loadTrendingChanged = composerImpl.h(viewModel)
                var loadTrending = composerImpl.R()
                if (loadTrendingChanged || loadTrending === empty) {
                    loadTrending = Aa.k(
                        0, viewModel, SearchViewModel::class.java, "loadMoreTrendingVODs",
                        "loadMoreTrendingVODs()V", 0, 6
                    )
                    composerImpl.o0(loadTrending)
                }
                val loadTrendingRef = loadTrending as e8.g_2
                composerImpl.p(false)

                composerImpl.d0(5004770)
                val loadResultsChanged = composerImpl.h(viewModel)
                var loadResults = composerImpl.R()
                if (loadResultsChanged || loadResults === empty) {
                    loadResults = Aa.k(
                        0, viewModel, SearchViewModel::class.java, "loadMoreSearchResultVODs",
                        "loadMoreSearchResultVODs()V", 0, 7
                    )
                    composerImpl.o0(loadResults)
                }
                val loadResultsRef = loadResults as e8.g_2
                composerImpl.p(false)

                composerImpl.d0(5004770)
                val loadBlocksChanged = composerImpl.h(viewModel)
                var loadBlocks = composerImpl.R()
                if (loadBlocksChanged || loadBlocks === empty) {
                    loadBlocks = B8.j_2(
                        1, viewModel, SearchViewModel::class.java, "loadMoreBlockItems",
                        "loadMoreBlockItems(Lcom/obvibex/io/dorleza/model/constant/ContentType;)V", 0, 9
                    )
                    composerImpl.o0(loadBlocks)
                }
                val loadBlocksRef = loadBlocks as e8.g_2
                composerImpl.p(false)

                composerImpl.d0(5004770)
                val historyActionChanged = composerImpl.h(viewModel)
                var historyAction = composerImpl.R()
                if (historyActionChanged || historyAction === empty) {
                    historyAction = Bb.m_2(viewModel, 0)
                    composerImpl.o0(historyAction)
                }
                val onHistoryAction = historyAction as X7.a_2
                composerImpl.p(false)

                composerImpl.d0(5004770)
                val textChangeChanged = composerImpl.h(viewModel)
                var textChange = composerImpl.R()
                if (textChangeChanged || textChange === empty) {
                    textChange = Bb.n_2(viewModel, 0)
                    composerImpl.o0(textChange)
                }
                val onSearchTextChange = textChange as X7.c_2
                composerImpl.p(false)

                val onAddCharacter = addCharacterRef as X7.c_2
                val onDeleteCharacter = deleteCharacterRef as X7.a_2
                val onAddSpace = addSpaceRef as X7.a_2
                val onClearSearchText = clearTextRef as X7.a_2

                composerImpl.d0(5004770)
                val historyItemClickChanged = composerImpl.h(viewModel)
                var historyItemClick = composerImpl.R()
                if (historyItemClickChanged || historyItemClick === empty) {
                    historyItemClick = Bb.n_2(viewModel, 1)
                    composerImpl.o0(historyItemClick)
                }
                val onHistoryItemClick = historyItemClick as X7.c_2
                composerImpl.p(false)

                composerImpl.d0(5004770)
                val categoryClickChanged = composerImpl.h(viewModel)
                var categoryClick = composerImpl.R()
                if (categoryClickChanged || categoryClick === empty) {
                    categoryClick = Bb.n_2(viewModel, 2)
                    composerImpl.o0(categoryClick)
                }
                val onCategoryClick = categoryClick as X7.c_2
                composerImpl.p(false)

                // onBack fills both the onBack and onExit parameters. dirty and 0x38e keeps
                // modifier's and onBack's slots in place; (dirty shr 3) and 0x3f0 moves onBack's
                // slot to bits 4 to 6 and onItemClick's to bits 7 to 9, the onExit and onItemClick
                // slots of changed1. changed2 is 0, so the callee checks onLoadMoreSearchResults
                // itself.
                searchScreenContent(
                    currentModifier, searchResult, onBack, searchHistory, onHistoryAction, searchText,
                    onSearchTextChange, onAddCharacter, onDeleteCharacter, onAddSpace, onClearSearchText, onBack,
                    onItemClick, onHistoryItemClick, trendingContents, categories, onCategoryClick,
                    focusFirstRef as X7.a_2, loadBlocksRef as X7.c_2, loadTrendingRef as X7.a_2,
                    loadResultsRef as X7.a_2, composerImpl, dirty and 0x38e, (dirty shr 3) and 0x3f0, 0
                )
            }
            val scope = composerImpl.t()
            if (scope != null) {
                scope.d = Bb.o_2(currentModifier, viewModel, onBack, onItemClick, onClose, changed)
            }
        }

        /**
         * Wraps the whole search layout in r9.i_2.a with onBack and a lambda from Bb.s_2 that
         * holds every other argument. Its 21 parameters use three-bit slots over three Ints:
         * changed covers the first ten, changed1 the next ten and changed2
         * onLoadMoreSearchResults.
         */
        @JvmStatic
        fun searchScreenContent(
            modifier: p0.r_2?,
            searchResult: SearchResult,
            onBack: X7.a_2,
            searchHistory: j8.b_2,
            onHistoryAction: X7.a_2,
            searchText: String,
            onSearchTextChange: X7.c_2,
            onAddCharacter: X7.c_2,
            onDeleteCharacter: X7.a_2,
            onAddSpace: X7.a_2,
            onClearSearchText: X7.a_2,
            onExit: X7.a_2,
            onItemClick: X7.c_2,
            onHistoryItemClick: X7.c_2,
            trendingContents: j8.b_2,
            categories: k8.a_2,
            onCategoryClick: X7.c_2,
            onFocusFirstResult: X7.a_2,
            onLoadMoreBlockItems: X7.c_2,
            onLoadMoreTrending: X7.a_2,
            onLoadMoreSearchResults: X7.a_2,
            composer: b0.m_2,
            changed: Int,
            changed1: Int,
            changed2: Int
        ) {
            val composerImpl = composer as b0.q
            composerImpl.f0(140551111)
            // Value arguments (modifier, searchResult, searchHistory, searchText,
            // trendingContents, categories) are checked with f, callbacks with h.
            var dirty = if ((changed and 6) == 0) (if (composerImpl.f(modifier)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(searchResult)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.h(onBack)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.f(searchHistory)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.h(onHistoryAction)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composerImpl.f(searchText)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composerImpl.h(onSearchTextChange)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composerImpl.h(onAddCharacter)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composerImpl.h(onDeleteCharacter)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composerImpl.h(onAddSpace)) 536870912 else 268435456)
            }
            var dirty1 = if ((changed1 and 6) == 0) changed1 or (if (composerImpl.h(onClearSearchText)) 4 else 2) else changed1
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (composerImpl.h(onExit)) 32 else 16)
            }
            if ((changed1 and 0x180) == 0) {
                dirty1 = dirty1 or (if (composerImpl.h(onItemClick)) 256 else 128)
            }
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (composerImpl.h(onHistoryItemClick)) 2048 else 1024)
            }
            if ((changed1 and 0x6000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.f(trendingContents)) 16384 else 8192)
            }
            if ((changed1 and 0x30000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.f(categories)) 131072 else 65536)
            }
            if ((changed1 and 0x180000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.h(onCategoryClick)) 1048576 else 524288)
            }
            if ((changed1 and 0xc00000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.h(onFocusFirstResult)) 8388608 else 4194304)
            }
            if ((changed1 and 0x6000000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.h(onLoadMoreBlockItems)) 67108864 else 33554432)
            }
            if ((changed1 and 0x30000000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.h(onLoadMoreTrending)) 536870912 else 268435456)
            }
            val dirty2 = if ((changed2 and 6) == 0) changed2 or (if (composerImpl.h(onLoadMoreSearchResults)) 4 else 2) else changed2
            // 0x12492493 keeps bit 0 and the low bit of ten slots; 306783378 is that mask minus 1,
            // meaning every slot reported unchanged with bit 0 clear. All three words must pass,
            // dirty2 through its single slot, before G() is consulted for a skip.
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x12492493) == 306783378 &&
                (dirty2 and 3) == 2 && composerImpl.G()) {
                composerImpl.X()
            } else {
                // (dirty shr 6) and 0xe moves onBack's slot into the first slot; 0x180 is ORed in
                // as given.
                r9.i_2.a(
                    onBack, null,
                    j0.e_2.d(
                        659465556,
                        Bb.s_2(
                            searchText, onSearchTextChange, modifier, onAddCharacter, onDeleteCharacter, onAddSpace,
                            onHistoryAction, onClearSearchText, onExit, searchHistory, onHistoryItemClick,
                            onFocusFirstResult, searchResult, onItemClick, trendingContents, categories,
                            onCategoryClick, onLoadMoreBlockItems, onLoadMoreTrending, onLoadMoreSearchResults
                        ),
                        composerImpl
                    ),
                    composerImpl, ((dirty shr 6) and 0xe) or 0x180
                )
            }
            val scope = composerImpl.t()
            if (scope != null) {
                // The scope keeps all 21 arguments and the three original changed words.
                scope.d = Bb.p_2(
                    modifier, searchResult, onBack, searchHistory, onHistoryAction, searchText, onSearchTextChange,
                    onAddCharacter, onDeleteCharacter, onAddSpace, onClearSearchText, onExit, onItemClick,
                    onHistoryItemClick, trendingContents, categories, onCategoryClick, onFocusFirstResult,
                    onLoadMoreBlockItems, onLoadMoreTrending, onLoadMoreSearchResults, changed, changed1, changed2
                )
            }
        }

        /**
         * Loads snapshot.a into player, using the start index and position only when snapshot.b is
         * not -1.
         */
        @JvmStatic
        fun setMediaItemsWithStartPosition(player: player.listener.X, snapshot: I3.u_2) {
            val startIndex = snapshot.b
            val items = snapshot.a
            // With o(20) false, only the first item is set through c or h and the rest of the list
            // is dropped; an empty list then changes nothing.
            if (startIndex == -1) {
                if (player.o(20)) {
                    player.setMediaItems(items)
                } else if (!items.isEmpty()) {
                    player.c(items[0] as player.listener.G_2)
                }
            } else {
                val canSetItems = player.o(20)
                val startPosition = snapshot.c
                if (canSetItems) {
                    // Example: b = 2, c = 5000 with o(20) true calls setMediaItems(items, 2,
                    // 5000); with o(20) false the first item gets start position 5000 and index 2
                    // is not used.
                    player.setMediaItems(items, snapshot.b, startPosition)
                } else if (!items.isEmpty()) {
                    player.h(items[0] as player.listener.G_2, startPosition)
                }
            }
        }

        /**
         * On API 35 and later L1.a_2.b is also called; the extras flag is written on every
         * version.
         */
        @JvmStatic
        fun setStylusHandwritingEnabled(info: EditorInfo, enabled: Boolean) {
            if (Build.VERSION.SDK_INT >= 35) {
                L1.a_2.b(info, enabled)
            }

            if (info.extras == null) {
                info.extras = Bundle()
            }
            info.extras.putBoolean(
                "androidx.core.view.inputmethod.EditorInfoCompat.STYLUS_HANDWRITING_ENABLED",
                enabled
            )
        }

        /**
         * On API 30 and later D1.a_2.k handles the whole job. Older versions store at most 2048
         * characters around the selection through putSurroundingText, with selection bounds
         * counted inside the stored text.
         */
        @JvmStatic
        fun setSurroundingTextCompat(info: EditorInfo, text: CharSequence) {
            if (Build.VERSION.SDK_INT >= 30) {
                D1.a_2.k(info, text)
                return
            }

            if (Build.VERSION.SDK_INT >= 30) {
                D1.a_2.k(info, text)
                return
            }

            val selectionStart = info.initialSelStart
            val selectionEnd = info.initialSelEnd
            // a and b are the smaller and larger of the initial selection bounds, so a reversed
            // selection gives the same result.
            val a = if (selectionStart > selectionEnd) selectionEnd else selectionStart
            val b = if (selectionStart > selectionEnd) selectionStart else selectionEnd
            val n = text.length

            // A negative start or an end past the text stores null text with selection 0 to 0.
            return if (a < 0 || b > n) {
                putSurroundingText(info, null as CharSequence?, 0, 0)
            } else {
                val k = 2048
                // Password input variations never expose their surrounding text
                val inputType = info.inputType

                // Only the low 12 bits of inputType, its class and variation part, are compared.
                val q = inputType and 4095
                if (q == 129 || q == 225 || q == 18) {
                    putSurroundingText(info, null as CharSequence?, 0, 0)
                    return
                }

                // Text of 2048 characters or fewer is stored whole with the original selection
                // bounds.
                if (n <= k) {
                    putSurroundingText(info, text, a, b)
                    return
                }

                val max = 1024

                // r is the selection length, or 0 when it exceeds 1024, which drops the selected
                // text. u is the room left; up to 80 percent of it goes before the selection (v),
                // the text after takes what it can (x), and y hands any remainder back to the text
                // before.
                val i = b - a
                val r = if (i > max) 0 else i
                val t = n - b
                val u = k - r
                val dividend = u * 0.8
                // Example: n = 5000, a = 3000, b = 3010 gives r = 10, u = 2038, v = 1630, x =
                // min(1990, 408) = 408, y = 1630, z = 1370; the stored text runs from 1370 to
                // 3418, 2048 characters, with the selection at 1630 to 1640.
                val v = Math.min(a, dividend.toInt())
                var x = Math.min(t, u - v)
                var y = Math.min(a, u - x)
                var z = a - y

                // Edges move inward so no surrogate pair is split: a low surrogate at the start or
                // a high surrogate at the end is left out.
                if (Character.isLowSurrogate(text[z])) {
                    z++
                    y--
                }
                if (Character.isHighSurrogate(text[b + x - 1])) {
                    x--
                }
                val w = y + r + x

                // When the selection was dropped, the text before and after it are joined without
                // the selected part; otherwise one slice of w characters is taken. Example: a =
                // 100, b = 1500, n = 5000 gives r = 0, x = 1948, y = 100, so characters 0 to 100
                // and 1500 to 3448 are joined.
                val charSeq: CharSequence = if (r != i) {
                    TextUtils.concat(text.subSequence(z, z + y), text.subSequence(b, b + x))
                } else {
                    text.subSequence(z, z + w)
                }
                // The bounds y and y + r refer to positions in the stored text; with a dropped
                // selection both equal y.
                putSurroundingText(info, charSeq, y, y + r)
                return
            }
        }

        @JvmStatic
        fun showText(view: AppCompatTextView, text: String?) {
            // The view is made visible even for null text, which is shown as an empty string.
            view.visibility = View.VISIBLE
            view.text = text.orEmpty()
        }

        @JvmStatic
        fun showView(view: View) {
            view.visibility = View.VISIBLE
        }

        /**
         * Returning Nothing lets the catch blocks in instantiateModule use this call as their
         * value; it always throws, keeping e as the cause.
         */
        @JvmStatic
        fun throwModuleInstantiationError(
            clazz: Class<*>,
            e: ReflectiveOperationException
        ): Nothing {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }

        /**
         * Maps each response in page.a, in order, to an OverviewItem and keeps page.b as the
         * second PagedItems value with a null third. Many OverviewItem fields are null, false or 0
         * here, and the trailing 1048576 and 45056 are passed as given.
         */
        @JvmStatic
        fun toOverviewItems(page: VodPaginationResponse): PagedItems = PagedItems(
            page.a.map { response ->
                val profile = android.support.v4.media.session.s_2.P(response.i, null)
                val videoResponse = response.g
                val video = a9.l_2.e0(videoResponse)
                val yUrl = response.y?.a
                val zUrl = response.z?.a
                val formatted = a9.l_2.c0(response.h)
                val available = videoResponse.a()
                // seriesInfo is built only when G is present; the y and z URLs become null when
                // their holders are null.
                val seriesInfo = response.G?.let { app.reflect.A_2.C(it) }
                OverviewItem(
                    response.a, response.f, response.D, response.q, response.e, null, profile, null, response.j,
                    null, null, 0L, null, videoResponse.c, response.k, response.l, null, response.m, response.b,
                    null, yUrl, zUrl, response.n, formatted, video, response.s, null, null, response.A,
                    response.B, null, null, null, null, response.r, false, null, null, available, null, null, null,
                    null, seriesInfo, false, 1048576, 45056
                )
            },
            page.b,
            null
        )

        /**
         * Looks up the enum ordinal in the switch map; constants mapped to 1 return null, and all
         * others return the constant's name exactly as declared.
         */
        @JvmStatic
        fun toWireName(playerType: AgeRating): String? =
            when (Aa.f_2.`$SwitchMap$B6$b_2`[playerType.ordinal]) {
                1 -> null
                else -> playerType.name
            }
    }

    /**
     * The eight abstract methods below are left to subclasses; no helper in the companion calls
     * them.
     */
    abstract fun bindState(item: J4.h_2)

    abstract fun dispose()

    abstract fun isReady(): Boolean

    abstract fun onError(message: Throwable)

    abstract fun reset()

    abstract fun setEnabled(enabled: Boolean)

    abstract fun setItems(items: ArrayList<*>)

    abstract fun setLoading(loading: Boolean)
}
