/*
 * Emits one row of six keyboard keys, choosing the labels by kind: M to R, S to X, Y, Z and 1 to
 * 4, or 5 to 0. Together with the A to F and G to L rows of SubscriptionComposable, these rows
 * cover all 26 letters and ten digits. Every key gets the same onKey handler, and only the first
 * key of a row carries the click modifier built from enabled and onPress.
 */
package app.subscription.ui

import app.components.ComposeUtils
import app.tv.ui.KeyboardRowFns

/**
 * The three-argument invoke lets an instance be passed wherever a function of scope, composer and
 * changed is expected; kind fixes the row at construction.
 */
class KeyboardRowComposable(
    val enabled: Boolean,
    val onPress: () -> Unit,
    val onKey: (String) -> Unit,
    val kind: Int
) : (Any?, Any?, Any?) -> Any {

    /**
     * scope is never read; composer must be a b0.m_2 and changed a Number, otherwise the casts
     * throw ClassCastException.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any =
        when (kind) {
            0 -> {
                val ctx = composer as b0.m_2
                // Only bits 0x11 of changed matter for the early path: 16 gives 16, so G()
                // decides; 17 gives 17 and 1 gives 1, so the keys are emitted.
                val cacheFlags = (changed as Number).toInt()
                // nothing changed and the composer may skip this group
                if (cacheFlags and 0x11 == 16 && (ctx as b0.q).G()) {
                    // On this path no key is emitted, and the branch still yields Unit.
                    ctx.X()
                } else {
                    // Only the first key receives this modifier; the next five pass null instead.
                    val firstKey = ComposeUtils.withOptionalClick(p0.o_2.b, enabled, onPress)
                    // The first call differs from the other five in two ways: it gets firstKey
                    // instead of null, and it passes 0 instead of 1 as its last argument.
                    KeyboardRowFns.KeyboardKey(firstKey, onKey, "M", ctx, 384, 0)
                    KeyboardRowFns.KeyboardKey(null, onKey, "N", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "O", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "P", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "Q", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "R", ctx, 384, 1)
                }
                Unit
            }
            1 -> {
                val ctx = composer as b0.m_2
                val cacheFlags = (changed as Number).toInt()
                if (cacheFlags and 0x11 == 16 && (ctx as b0.q).G()) {
                    ctx.X()
                } else {
                    val firstKey = ComposeUtils.withOptionalClick(p0.o_2.b, enabled, onPress)
                    KeyboardRowFns.KeyboardKey(firstKey, onKey, "S", ctx, 384, 0)
                    KeyboardRowFns.KeyboardKey(null, onKey, "T", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "U", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "V", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "W", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "X", ctx, 384, 1)
                }
                Unit
            }
            2 -> {
                val ctx = composer as b0.m_2
                val cacheFlags = (changed as Number).toInt()
                if (cacheFlags and 0x11 == 16 && (ctx as b0.q).G()) {
                    ctx.X()
                } else {
                    val firstKey = ComposeUtils.withOptionalClick(p0.o_2.b, enabled, onPress)
                    KeyboardRowFns.KeyboardKey(firstKey, onKey, "Y", ctx, 384, 0)
                    KeyboardRowFns.KeyboardKey(null, onKey, "Z", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "1", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "2", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "3", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "4", ctx, 384, 1)
                }
                Unit
            }
            else -> {
                val ctx = composer as b0.m_2
                val cacheFlags = (changed as Number).toInt()
                if (cacheFlags and 0x11 == 16 && (ctx as b0.q).G()) {
                    ctx.X()
                } else {
                    val firstKey = ComposeUtils.withOptionalClick(p0.o_2.b, enabled, onPress)
                    KeyboardRowFns.KeyboardKey(firstKey, onKey, "5", ctx, 384, 0)
                    KeyboardRowFns.KeyboardKey(null, onKey, "6", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "7", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "8", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "9", ctx, 384, 1)
                    KeyboardRowFns.KeyboardKey(null, onKey, "0", ctx, 384, 1)
                }
                Unit
            }
        }
}
