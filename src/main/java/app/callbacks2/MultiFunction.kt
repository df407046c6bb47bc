/*
 * Runs one of many two-argument callbacks, chosen once by caseId; invoke branches on it and casts
 * both arguments to the types that branch expects, so wrong argument types throw at the cast. Many
 * branches are one-liners: they build string keys from an index and an item, pick a field, or pass
 * fields through n_2 and K_2 with the first argument used as scope. Branch 13 merges an element
 * into an accumulated value and keeps the interceptor in the outer position. Branch 15 writes
 * navigation controller state into a Bundle. Any caseId outside 0..27 runs the list-mapping
 * branch.
 */
package app.callbacks2

import A.C0_2
import H.x_2
import I.b0_2
import L.G0_2
import P3.C_2
import P3.N_2
import J7.n_2
import a1.K_2
import android.os.Bundle
import b0.O0_2
import device.Device
import e1.y_2
import ui.brush.q
import range.Range
import app.subscription.Transaction
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/**
 * Two-argument callbacks shared by many call sites; [caseId] selects which one runs.
 */
class MultiFunction(val caseId: Int) : Function2<Any?, Any?, Any?> {
	override fun invoke(p1: Any?, p2: Any?): Any? {
		return when(caseId){
			0 -> {
					// The cast only checks the type of the index. The result depends only on the
					// item.
					p1 as Int
					val item = p2 as OverviewItem
                    item.id
			}
			1 -> {
				val np1 = p1 as Int
				val np2 = p2 as m1.m_2
				// The when has only an else arm, so the multiplier is always 1 and m equals np1.
				val m = when (np2) {
					else -> 1
				} * np1
				// Halves the value and rounds half up, so np1 = 5 gives 2.5f and then 3, and np1 =
				// 4 gives 2.
				val x = (0 + m) / 2f
               Math.round(x).toInt()
			}
			2 -> {
				val np1 = p1 as Int
				val np2 = p2 as m1.m_2
				// bias of -1, mirrored when the layout direction is not left-to-right
				val m = when (np2) {
					m1.m_2.Ltr -> -1f
					else -> -1f * -1
				}
				// With Ltr, m = -1, so x = 0 for any np1. Otherwise m = 1 and x = 2 * (np1 / 2f) =
				// np1, so np1 = 7 gives 0 or 7.
				val x = (1 + m) * (np1 / 2f)
                Math.round(x).toInt()
			}
			3 -> {
				val scope = p1 as m0.b_2
				val state = p2 as G.B
				n_2.V(state.e.a(), state.e.b())
			}
			4 -> {
				val scope = p1 as H.t_2
				val index = p2 as Int
				// The index is ignored, so every index gets the same H.c_2(1) value.
				H.c_2(1)
			}
			5 -> {
				val scope = p1 as m0.b_2
				val state = p2 as x_2
				// This has the same shape as branch 3, but reads field d of x_2 instead of field
				// e.
				val t= n_2.V(state.d.a(), state.d.b())
                t
			}
			6 -> {
				val np1 = p1 as m0.b_2
				val np2 = p2 as b0_2
                val t = np2.e()
                // An empty result becomes null, so callers see null rather than an empty value.
                val nt = if (t.isEmpty()) null else t
                nt
			}
			7 -> {
				val p1 = p1 as e8.d_2<Any>
				val p2 = p2 as List<Nothing>
                // The !! throws if u0 returns null, so this branch never continues without
                // serializers. Branch 8 repeats this step.
                val argSerializers = a9.d_2.u0(R8.g_2.a, p2, true)!!
                a9.d_2.n0(p1, argSerializers, I8.k(p2, 0))
			}
			8 -> {
				val p1 = p1 as e8.d_2<Any>
				val p2 = p2 as List<Nothing>
                val argSerializers = a9.d_2.u0(R8.g_2.a, p2, true)!!
                val args = a9.d_2.n0(p1, argSerializers, I8.k(p2, 0))
                // A null result from n0 is passed on as null and is not wrapped.
                if (args != null) r9.i_2.A(args) else null
			}
			9 -> {
				val p1 = p1 as Int
				val p2 = p2 as Episode
                // For example, index 3 and episode id 42 give "3-42".
                p1.toString() + "-" + p2.id.toString()
			}
			10 -> {
				val p1 = p1 as Int
				val p2 = p2 as Range
                // A null end is written as "last", so index 2 and start 0 give "2-0-last".
                p1.toString() + "-" + p2.start.toString() + "-" + (p2.end ?: "last")
			}
			11 -> {
				val np1 = p1 as m0.b_2
				val np2 = p2 as G0_2
				// The second argument is true only when the stored value is exactly the
				// C0_2.Vertical instance.
				n_2.V(np2.a(), (np2.f as O0_2<*>).value === C0_2.Vertical)
			}
			12 -> {
				val p1 = p1 as String
				val p2 = p2 as M7.f_2
                // This works as a fold step: an empty accumulator takes the element's text alone,
                // and later steps append ", " plus the element, giving "a, b, c".
                val nt = if (p1.length == 0) p2.toString() else p1 + ", " + p2
                nt
			}
			13 -> {
				// adds the element to the context, keeping the interceptor as the last element
				val acc = p1 as M7.h_2
				val element = p2 as M7.f_2
                var combined: M7.h_2 = element
                // Removing the element's key first means an existing entry with that key is
                // replaced and not kept twice.
                var removed: M7.h_2 = acc.minusKey(element.key)
                // If the remainder is M7.i_2.c, the element alone is returned.
                if (removed !== M7.i_2.c) {
                    val interceptor: M7.e_2? =
                        removed.get(M7.d_2.c) as M7.e_2?
                    if (interceptor == null) {
                        combined = M7.b_2(element, removed)
                    } else {
                        removed = removed.minusKey(M7.d_2.c)
                        // When the interceptor was the only other entry, the result holds just the
                        // element and the interceptor.
                        combined = if (removed === M7.i_2.c) {
                            M7.b_2(interceptor, combined)
                        } else {
                            M7.b_2(interceptor, M7.b_2(element, removed))
                        }
                    }
                }
                combined
			}
			14 -> {
				val p1 = p1 as Int
				val p2 = p2 as Device
                p1.toString() + "_" + p2.id
			}
			15 -> {
				// writes the navigation controller state into a Bundle, or null when there is nothing to save
				val p1 = p1 as m0.b_2
				val p2 = p2 as C_2
				val navigator = p2.b
				var childNavigatorsBundle: Bundle? = null
				// The outer Bundle is created only when the first piece of state needs it, so the
				// branch returns null if no navigator, back stack, id map, saved back stack or
				// deep-link flag has anything to store.
				var navigatorsBundle = Bundle()
				val navigatorNames: MutableList<String> = ArrayList()
                // The loop variable shadows the outer navigator. Each entry's navigator saves its
                // own state, and only navigators returning non-null state are recorded.
                for ((key, navigator) in J7.B.Q(navigator.s.a)) {
                    val name = key as String
                    navigator as N_2<*>
                    val savedState = navigator.onSaveState()
                    if (savedState != null) {
                        navigatorNames.add(name)
                        cc.o_2.E(navigatorsBundle, name, savedState)
                    }
                }
                if (navigatorNames.isNotEmpty()) {
                    childNavigatorsBundle = Bundle()
                    // The names list lets a reader find each navigator's entry inside
                    // navigatorsBundle, which is attached only if at least one navigator saved
                    // state.
                    cc.o_2.H(navigatorsBundle, "android-support-nav:controller:navigatorState:names", navigatorNames)
                    cc.o_2.E(childNavigatorsBundle, "android-support-nav:controller:navigatorState", navigatorsBundle)
                }
                val backStack = navigator.f
                if (!backStack.isEmpty()) {
                    if (childNavigatorsBundle == null) childNavigatorsBundle = Bundle()
                    val parcelableBackStack =
                        ArrayList<Bundle>()
                    for (backStackEntry in backStack) {
                        backStackEntry as P3.i_2
                        val destId = backStackEntry.d.d.a
                        var args: Bundle? = backStackEntry.p.a()
                        val savedState = Bundle()
                        // Fills savedState from the entry's state holder before it is stored under
                        // nav-entry-state:saved-state.
                        backStackEntry.p.h.b(savedState)
                        val state = Bundle()
                        cc.o_2.F(state, "nav-entry-state:id", backStackEntry.j)
                        state.putInt("nav-entry-state:destination-id", destId)
                        if (args == null) args = Bundle()
                        cc.o_2.E(state, "nav-entry-state:args", args)
                        cc.o_2.E(state, "nav-entry-state:saved-state", savedState)
                        parcelableBackStack.add(state)
                    }
                    childNavigatorsBundle.putParcelableArrayList(
                        "android-support-nav:controller:backStack", parcelableBackStack
                    )
                }
                val backStackEntryIds = navigator.l
                if (backStackEntryIds.isNotEmpty()) {
                    if (childNavigatorsBundle == null) childNavigatorsBundle = Bundle()
                    val ids = IntArray(backStackEntryIds.size)
                    val prefix: MutableList<String> = ArrayList()
                    var x = 0
                    for ((key, value) in backStackEntryIds) {
                        ids[x++] = (key as Number).toInt()
                        // Null values are stored as "", so this list stays index-aligned with the
                        // ids array. For example, {5 to null, 9 to "x"} gives ids [5, 9] and ["",
                        // "x"].
                        prefix.add((value as String?) ?: "")
                    }
                    childNavigatorsBundle.putIntArray("android-support-nav:controller:backStackDestIds", ids)
                    cc.o_2.H(childNavigatorsBundle, "android-support-nav:controller:backStackIds", prefix)
                }
                val backStackEntryStates = navigator.m
                if (backStackEntryStates.isNotEmpty()) {
                    if (childNavigatorsBundle == null) childNavigatorsBundle = Bundle()
                    val navigatorNames: MutableList<String> = ArrayList()
                    for ((key, backStack) in backStackEntryStates) {
                        val name: String = key as String
                        navigatorNames.add(name)
                        val parcelableBackStack =
                            ArrayList<Bundle>()
                        for (backStackEntryState in backStack as Iterable<*>) {
                            val entryState = (backStackEntryState as P3.j_2).a
                            val state = Bundle()
                            cc.o_2.F(state, "nav-entry-state:id", entryState.b as String)
                            state.putInt("nav-entry-state:destination-id", entryState.a)
                            var args: Bundle? = entryState.c as Bundle?
                            if (args == null) args = Bundle()
                            cc.o_2.E(state, "nav-entry-state:args", args)
                            cc.o_2.E(state, "nav-entry-state:saved-state", entryState.d as Bundle)
                            parcelableBackStack.add(state)
                        }
                        // Each navigator's saved back stack goes under the shared prefix plus its
                        // name, and the names list written after the loop tells a reader which
                        // keys exist.
                        childNavigatorsBundle.putParcelableArrayList(
                            "android-support-nav:controller:backStackStates:" + name,
                            parcelableBackStack
                        )
                    }
                    cc.o_2.H(
                        childNavigatorsBundle, "android-support-nav:controller:backStackStates", navigatorNames
                    )
                }
                // The flag is written only when true, so a missing key means false.
                if (p2.e) {
                    if (childNavigatorsBundle == null) childNavigatorsBundle = Bundle()
                    childNavigatorsBundle.putBoolean(
                        "android-support-nav:controller:deepLinkHandled", p2.e
                    )
                }
                childNavigatorsBundle
            }
            16 -> {
				val p1 = p1 as Int
				val p2 = p2 as String
                "char2_"+p1 + p2
			}
			17 -> {
				val p1 = p1 as Int
				val p2 = p2 as String
                "number_"+p1 + p2
			}
			18 -> {
				val p1 = p1 as Int
				val p2 = p2 as String
                "char1_"+p1 + p2
			}
			19 -> {
				val p1 = p1 as Int
				val p2 = p2 as UserSubscription
                "active_"+p2.id
			}
			20 -> {
				val p1 = p1 as Int
				val p2 = p2 as Transaction
                "all_"+p2.id
			}
			21 -> {
				val scope = p1 as m0.b_2
				val value = p2 as a1.g_2
				n_2.R(value.d, K_2.a(value.c, K_2.a, scope))
			}
			22 -> {
				val scope = p1 as m0.b_2
				val value = p2 as l1.l_2
					value.a
			}
			23 -> {
				val scope = p1 as m0.b_2
				val value = p2 as l1.p_2
				n_2.R(value.a, value.b)
			}
			24 -> {
				val scope = p1 as m0.b_2
				val value = p2 as q
				// Both fields are wrapped with m1.o_2, then converted with K_2.v in the given
				// scope, before being paired.
				n_2.R(K_2.a(m1.o_2(value.a), K_2.v, scope), K_2.a(m1.o_2(value.b), K_2.v, scope))
			}
			25 -> {
				val scope = p1 as m0.b_2
				val value = p2 as y_2
				value.c
			}
			26 -> {
				val scope = p1 as m0.b_2
				val value = p2 as a1.t_2
				n_2.R(value.a, K_2.a(value.b, K_2.i, scope))
			}
			27 -> {
				val scope = p1 as m0.b_2
				val value = p2 as l1.a_2
				value.a
			}
			else-> {
				val scope = p1 as m0.b_2
				val items = p2 as List<*>
				// Presizing to items.size avoids regrowth. The output keeps the input order and
				// has one converted value per item.
				val destination = ArrayList<Any?>(items.size)
				for (i in 0 until items.size) {
					// Each item must be an a1.e_2, otherwise the cast throws partway through the
					// list.
					destination.add(K_2.a(items[i] as a1.e_2<*>, K_2.b, scope))
				}
				destination
			}
		}
	}
}
