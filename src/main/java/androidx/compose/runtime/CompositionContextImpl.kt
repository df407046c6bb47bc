/*
 * Implements u_2 by forwarding most calls to g.b, while e, f and g return the constructor flags
 * and the Long, and i returns the value held in the snapshot state f. It also keeps two
 * collections: sets registered through o, and composers registered through p. When composers
 * leave, one at a time through u or all at once through w, each one's z() value is removed from
 * every registered set before the composer is forgotten. The methods t and c raise and lower g.A
 * by one.
 */
package androidx.compose.runtime

import A.V0_2
import M7.h_2
import b0.U_2
import b0.V_2
import b0.f0_2
import b0.f_2
import b0.i0_2
import b0.m_2
import b0.t_2
import b0.u_2
import b0.x_2
import b0.y0_2
import t.L_2

class a_2(
    @JvmField val g: ComposerImpl,
    @JvmField val a: Long,
    @JvmField val b: Boolean,
    @JvmField val c: Boolean,
    reference: V0_2?,
) : u_2() {

    /**
     * Created on the first call to o and null until then, so u and w skip the removal loop when no
     * set was registered.
     */
    @JvmField
    var d: HashSet<MutableSet<Any?>>? = null

    @JvmField
    val e = LinkedHashSet<ComposerImpl>()

    @JvmField
    val f = ParcelableSnapshotMutableState(j0.i_2.g, b0.e_2.i)

    override fun a(x: x_2, content: @Composable () -> Unit) {
        g.b.a(x, content)
    }

    override fun b(x: x_2, y0: y0_2, content: @Composable () -> Unit): L_2 {
        return g.b.b(x, y0, content)
    }

    override fun c() {
        g.A--
    }

    override fun d(): Boolean = g.b.d()

    override fun e(): Boolean = b

    override fun f(): Boolean = c

    override fun g(): Long = a

    override fun h(): t_2 = g.h

    override fun i(): f0_2 = f.value as f0_2

    override fun j(): h_2 = g.b.j()

    override fun k(): Boolean = g.b.k()

    /**
     * g.h is passed to g.b.l before x.
     */
    override fun l(x: x_2) {
        g.b.l(g.h)
        g.b.l(x)
    }

    override fun m(v: V_2): U_2 = g.b.m(v)

    override fun n(x: x_2, y0: y0_2, l: L_2): L_2 = g.b.n(x, y0, l)

    override fun o(set: MutableSet<Any?>) {
        var tables = d
        if (tables == null) {
            tables = HashSet()
            d = tables
        }
        tables.add(set)
    }

    override fun p(composer: ComposerImpl) {
        e.add(composer)
    }

    override fun q(i0: i0_2) {
        g.b.q(i0)
    }

    override fun r(x: x_2) {
        g.b.r(x)
    }

    override fun s(i: Bb.i_2): f_2 = g.b.s(i)

    override fun t() {
        g.A++
    }

    override fun u(composer: m_2) {
        val tables = d
        if (tables != null) {
            for (set in tables) {
                // Because of this cast, any m_2 passed to u must be a ComposerImpl, or a
                // ClassCastException is thrown.
                set.remove((composer as ComposerImpl).z())
            }
        }
        e.remove(composer)
    }

    override fun v(x: x_2) {
        g.b.v(x)
    }

    // Drops every tracked composer's entry from the recorded sets, then forgets the composers.
    fun w() {
        if (e.isNotEmpty()) {
            val tables = d
            if (tables != null) {
                for (composer in e) {
                    for (set in tables) {
                        set.remove(composer.z())
                    }
                }
            }
            e.clear()
        }
    }
}
