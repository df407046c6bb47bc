/*
 * Turns one untyped argument into a result by branching on the integer kind, so one class can
 * stand in for many different lambdas. Each branch casts its input to the type it expects, and a
 * wrong input type throws ClassCastException. Kinds cover navigation entries, view models built
 * from CreationExtras, Offset and vector conversion, subscription keys, timed value setup and
 * rebuilding values from saved lists. Any kind not listed falls through to the Float branch.
 */
package app.navigation

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.tween
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.args.ArgsViewModel
import app.content.ContentItem
import app.model.DeviceResponse
import app.state.SavedStateViewModel
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription

/**
 * A function whose mapping is selected by [kind].
 */
class ArgMapper(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return (p1 as EntryInfo).parent
            1 -> {
                val entry = p1 as EntryInfo
                // Only a graph entry has nodes to search, so any other entry yields null.
                return if (entry is EntryGraph) {
                    val nodes = entry.nodes
                    nodes.find(nodes.startId)
                } else {
                    null
                }
            }
            // The saved-state handle comes from the creation extras, so the view model sees state
            // restored for its owner.
            2 -> return SavedStateViewModel((p1 as CreationExtras).createSavedStateHandle())
            3 -> return ui.transition.J_2.a(tween(700), 2)
            4 -> return ui.transition.J_2.b(tween(700), 2)
            5 -> return (p1 as NavEntry).content
            6 -> return p1 as ContentItem
            7 -> return (p1 as DeviceResponse).data
            8 -> return ArgsViewModel((p1 as CreationExtras).createSavedStateHandle())
            9 -> {
                val entry = p1 as EntryInfo
                // The parent is returned only when this entry's key id equals the parent's start
                // id; with no parent the id is compared against null.
                return if (entry.key.id == (entry.parent?.nodes?.startId ?: null)) {
                    entry.parent
                } else {
                    null
                }
            }
            10 -> {
                val entry = p1 as EntryInfo
                return if (entry.key.id == (entry.parent?.nodes?.startId ?: null)
                ) {
                    entry.parent
                } else {
                    null
                }
            }
            11 -> return (p1 as EntryInfo).key.id
            12 -> return Unit
            13 -> return Unit
            14 -> {
                val bits = (p1 as Offset).packedValue and 0x7fffffff7fffffffL
                val vector: AnimationVector2D
                // Unspecified offsets map to the fallback vector
                if (bits != 0x7fc000007fc00000L) {
                    // The high 32 bits hold x and the low 32 bits hold y, so Offset(1f, 2f)
                    // becomes a vector of (1f, 2f).
                    vector = AnimationVector2D(
                        Float.fromBits((p1.packedValue shr 32).toInt()),
                        Float.fromBits((p1.packedValue and 0xFFFFFFFFL).toInt())
                    )
                } else {
                    vector = W.O_2.a
                }
                return vector
            }
            15 -> {
                val vector = p1 as AnimationVector2D
                // This reverses the packing in kind 14. Masking the low half stops sign extension:
                // v2 = -1f gives 0xFFFFFFFFBF800000 as a Long, and the mask keeps only 0xBF800000,
                // leaving the x bits intact.
                return Offset((vector.v1.toRawBits().toLong() shl 32) or
                        (vector.v2.toRawBits().toLong() and 0xFFFFFFFFL))
            }
            16 -> {
                val entry = p1 as UserSubscription
                // Either id is null when its product or tier is missing.
                return J7.n_2.V(
                    entry.product?.id,
                    entry.tier?.id
                ).joinToString("_")
            }
            17 -> {
                val config = p1 as w.K_2
                config.a = 6000
                // Times are paired so each value appears twice in a row: 90 at 300 and 1500, then
                // 180 at 1800 and 3000, up to 360 at 6000, which matches the total set above.
                config.a(300, 90.0f).b = a0.g_2.a
                config.a(1500, 90.0f)
                config.a(1800, 180.0f)
                config.a(3000, 180.0f)
                config.a(3300, 270.0f)
                config.a(4500, 270.0f)
                config.a(4800, 360.0f)
                config.a(6000, 360.0f)
                return Unit
            }
            18 -> {
                val receiver = p1 as X0.x_2
                receiver.a(X0.t_2.l, true)
                return Unit
            }
            19 -> return Unit
            20 -> return Unit
            // This returns true for any input that is not an a1.B, null included.
            21 -> return p1 !is a1.B
            22 -> {
                val range = p1 as a1.y_2
                // Formats a half-open range, so b = 2 and c = 5 give "[2, 5)".
                return "[${range.b}, ${range.c})"
            }
            23 -> {
                val list = p1 as List<Any?>
                // In each of the four slots, null or false gives null and any other value is
                // restored.
                val restore = a1.K_2.h.f as (Any?) -> Any?
                return a1.S_2(
                    list.get(0)?.let { if (it == false) null else restore(it) as a1.L_2? },
                    list.get(1)?.let { if (it == false) null else restore(it) as a1.L_2? },
                    list.get(2)?.let { if (it == false) null else restore(it) as a1.L_2? },
                    list.get(3)?.let { if (it == false) null else restore(it) as a1.L_2? }
                )
            }
            24 -> {
                val list =
                    (p1 as List<Any?>).get(1)?.let {
                        if (it == false) null else (a1.K_2.a.f as (Any?) -> Any?)(it) as List<*>?
                    }
                // Slot 0 must be a non-null String, or the !! below throws.
                val string = (p1 as List<Any?>).get(0) as String?
                return a1.g_2(list, string!!)
            }
            25 -> return l1.l_2(p1 as Int)
            26 -> {
                val list = p1 as List<Float>
                // A list with fewer than two floats throws IndexOutOfBoundsException.
                return l1.p_2(list.get(0), list.get(1))
            }
            27 -> {
                val list = p1 as List<Any>
                val restore = a1.K_2.v.d as (Any) -> Any?
                val firstLine = list.get(0)?.let { restore(it) as m1.o_2? }!!
                // Both slots must restore to non-null values, or the !! throws.
                val restLine = list.get(1)?.let { restore(it) as m1.o_2? }!!
                return l1.q(firstLine.a, restLine.a)
            }
            28 -> return e1.y_2(p1 as Int)
            else -> return l1.a_2(p1 as Float)
        }
    }
}
