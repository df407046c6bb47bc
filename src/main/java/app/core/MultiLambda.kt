/*
 * Runs one of many unrelated behaviours chosen by caseId, each closing over the single captured
 * value and casting it to the type that branch expects. Every branch also casts p1, p2 and p3 to
 * its own types, so a caller must pair a caseId with matching arguments or a ClassCastException is
 * thrown. Branch 1 builds a modifier inside a composer and creates a MultiLambda with caseId 2
 * around its cache object, so the measuring in branch 2 reads the packed value that branch 1
 * stored. A caseId outside 0 to 10 falls to the last branch, which forwards an ad event to the
 * captured host.
 */
package app.core

import ads.AdEventHost
import app.subscription.nav.DowngradePlan
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import kotlin.math.max
import kotlin.math.min

/**
 * caseId is fixed at construction, so an instance always runs the same branch, and captured is the
 * only state it carries.
 */
class MultiLambda(@JvmField val captured: Any?, @JvmField val caseId: Int) :
    Function3<Any?, Any?, Any?, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Branches return Unit, a Boolean or the result of the call they make, which is why the
        // return type is Any.
        return when (caseId) {
            0 -> {
                val startChange: J0.t_2 = p1 as J0.t_2
                val change: J0.t_2 = p2 as J0.t_2
                val dragAmount: v0.b_2 = p3 as v0.b_2
                (captured as L.i0_2).d.a(change.c, W.z_2.d)
                Unit
            }

            1 -> {
                val modifier: p0.r_2 = p1 as p0.r_2
                val composer: b0.m_2 = p2 as b0.m_2
                val changed: Int = p3 as Int
                val composerImpl = composer as b0.q
                // Opens a group with this constant key; the composerImpl.p(false) before the
                // result closes it, and the two must stay paired on every path.
                composerImpl.d0(1582736677)
                val spacingDp = composerImpl.j(Q0.p0_2.h) as m1.c_2
                val columns = composerImpl.j(Q0.p0_2.k) as e1.n_2
                val labelStyle = composerImpl.j(Q0.p0_2.n) as m1.m_2
                val capturedStyle = captured as a1.U_2
                // Re-resolve the style whenever it or the layout direction changes
                val styleChanged = composerImpl.f(capturedStyle) or composerImpl.d(labelStyle.ordinal)
                // A slot equal to b0.l_2.a has nothing stored yet, so each of these steps computes
                // its value on that first pass or when its keys changed, then writes it back with
                // o0.
                var resolvedSlot = composerImpl.R()
                if (styleChanged || resolvedSlot === b0.l_2.a) {
                    resolvedSlot = a1.r_2.i(capturedStyle, labelStyle)
                    composerImpl.o0(resolvedSlot)
                }
                val resolvedStyle = resolvedSlot as a1.U_2
                val fontChanged = composerImpl.f(columns) or composerImpl.f(resolvedStyle)
                var fontSlot = composerImpl.R()
                if (fontChanged || fontSlot === b0.l_2.a) {
                    val spanStyle = resolvedStyle.a
                    val fontFamily = spanStyle.f
                    // These fallbacks keep the arguments to b non-null when the resolved style
                    // leaves weight, style or synthesis unset.
                    val fontWeight = spanStyle.c ?: e1.y_2.p
                    val fontStyle = spanStyle.d?.a ?: 0
                    val fontSynthesis = spanStyle.e?.a ?: 65535
                    fontSlot = (columns as e1.p_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
                    composerImpl.o0(fontSlot)
                }
                val typefaceState = fontSlot as b0.Z0_2<*>
                // The cache is created once for this slot and afterwards mutated in place, so
                // later passes reuse the same instance.
                var cacheSlot = composerImpl.R()
                if (cacheSlot === b0.l_2.a) {
                    val initialTypeface = typefaceState.value
                    val newCache = L.H0_2()
                    cacheSlot = newCache
                    newCache.a = labelStyle
                    newCache.b = spacingDp
                    newCache.c = columns
                    newCache.d = capturedStyle
                    newCache.e = initialTypeface
                    // d and f start from capturedStyle, while the check below compares d with
                    // resolvedStyle, so the first pass recomputes f whenever the two styles
                    // differ.
                    newCache.f = L.v0_2.b(capturedStyle, spacingDp, columns)
                    composerImpl.o0(cacheSlot)
                }
                val cache = cacheSlot as L.H0_2
                val typeface = typefaceState.value
                // Recompute the cached size when any of its inputs changed
                if (labelStyle !== cache.a || spacingDp != cache.b || columns != cache.c ||
                    resolvedStyle != cache.d || typeface != cache.e
                ) {
                    cache.a = labelStyle
                    cache.b = spacingDp
                    cache.c = columns
                    cache.d = resolvedStyle
                    cache.e = typeface
                    val mergedStyle = L.v0_2.b(resolvedStyle, spacingDp, columns)
                    cache.f = mergedStyle
                }
                val modifierCompanion = p0.o_2.b
                // The function built for branch 2 holds the cache object itself rather than a copy
                // of f, so it sees values written into the cache after it was created.
                val cacheChanged = composerImpl.h(cache)
                var policySlot = composerImpl.R()
                if (cacheChanged || policySlot === b0.l_2.a) {
                    policySlot = MultiLambda(cache, 2)
                    composerImpl.o0(policySlot)
                }
                val result = N0.A_2.k(
                    modifierCompanion,
                    policySlot as Function3<N0.S_2, N0.O_2, m1.a_2, Any>
                )
                composerImpl.p(false)
                result
            }

            2 -> {
                val measureScope: N0.S_2 = p1 as N0.S_2
                val measurable: N0.O_2 = p2 as N0.O_2
                val constraints: m1.a_2 = p3 as m1.a_2
                // f packs two Ints in one Long: the high half is clamped by d.s_2.D between j and
                // h of the constraints, the low half between i and g. For 0x0000006400000032 the
                // halves are 100 and 50; a low half above 0x7FFFFFFF turns negative after toInt.
                val splitValue = (captured as L.H0_2).f
                val minWidth = m1.a_2.j(constraints.a)
                val high32 = (splitValue ushr 32).toInt()
                val low32 = (splitValue and 0xFFFFFFFFL).toInt()
                val placeable = measurable.S(
                    /* constraints = */
                    m1.a_2.a(
                        constraints.a,
                        d.s_2.D(high32, minWidth, m1.a_2.h(constraints.a)),
                        0,
                        d.s_2.D(low32, m1.a_2.i(constraints.a), m1.a_2.g(constraints.a)),
                        0,
                        10
                    )
                )
                // Reports the placeable's c and d_3 with J7.w_2.c and the value of E.k(placeable,
                // 6); the result of R is what this branch returns.
                measureScope.R(
                    placeable.c,
                    placeable.d_3,
                    J7.w_2.c,
                    E.k(placeable, 6)
                )
            }

            3 -> {
                val index: Int = p1 as Int
                val argName: String = p2 as String
                val argType: P3.K_2 = p3 as P3.K_2
                val argNameString: String = argName
                val holder: J4.h_2 = captured as J4.h_2
                // An argument goes to the path only when its type is not P3.e_2 and the
                // descriptor's i(index) is false; every other argument becomes a query parameter.
                val paramType =
                    if (argType !is P3.e_2 && !(holder.d as I8.b_2).descriptor.i(index)) T3.e_2.PATH
                    else T3.e_2.QUERY
                when (paramType) {
                    T3.e_2.PATH -> {
                        // Path arguments append a slash and the string from X3.a_2.g to holder.g,
                        // which must already hold a String or the cast fails; query arguments pass
                        // the name and a braced placeholder such as {id} to holder.q.
                        val valueString: String =
                            X3.a_2.g('}', "{", argNameString)
                        holder.g = holder.g as String + "/" + valueString
                    }

                    T3.e_2.QUERY -> holder.q(argNameString, "{" + argNameString + "}")
                }
                Unit
            }

            4 -> {
                val start: Int = p1 as Int
                val end: Int = p2 as Int
                val isRtl: Boolean = p3 as Boolean
                val renderState = captured as U.h_2
                if (!isRtl) {
                    renderState.Q.c(start)
                }
                if (!isRtl) {
                    renderState.Q.c(end)
                }
                // Returns false when P is false; when it is true, returns true only if a new
                // in-range selection was applied, and false for an unchanged or out-of-range one.
                when (renderState.P) {
                    true -> {
                        val sel = renderState.M.b
                        val unselected = a1.T_2.c
                        // M.b packs the current selection with the start compared against its high
                        // 32 bits and the end against its low 32 bits; a difference in either half
                        // counts as a change.
                        val changed = (sel ushr 32).toInt() != start || (sel and 0xFFFFFFFFL).toInt() != end
                        when (changed) {
                            true -> {
                                // Bounds are checked on the ordered pair, so a reversed range is
                                // allowed: with text length 4, start 3 and end 1 pass, while start
                                // 5 and end 2 give max 5 and are rejected.
                                val min = min(start, end)
                                val max = max(start, end)
                                val length = renderState.M.a.d.length
                                when (min >= 0 && max <= length) {
                                    true -> {
                                        // A collapsed range, or isRtl true, takes the other path,
                                        // which calls v(false) and sets L.U_2.None.
                                        val shouldShowMenu =
                                            !isRtl && start != end
                                        when (shouldShowMenu) {
                                            true -> renderState.R.j(
                                                true
                                            )

                                            false -> {
                                                renderState.R.v(false)
                                                renderState.R.s(L.U_2.None)
                                            }
                                        }
                                        // The new value keeps the existing text M.a and replaces
                                        // only the range built from start and end, with null as
                                        // the third argument.
                                        renderState.N.v.invoke(
                                            f1.t_2(
                                                renderState.M.a,
                                                a1.r_2.b(start, end),
                                                null
                                            )
                                        )
                                        true
                                    }

                                    false -> {
                                        renderState.R.v(false)
                                        renderState.R.s(L.U_2.None)
                                        false
                                    }
                                }
                            }

                            false -> changed
                        }
                    }

                    false -> false
                }
            }

            5 -> {
                val modifier: p0.r_2 = p1 as p0.r_2
                val composer: b0.m_2 = p2 as b0.m_2
                val changed: Int = p3 as Int
                val composerImpl = composer as b0.q
                // Opens a group closed by composerImpl.p(false) before returning, as in branch 1.
                composerImpl.d0(1980580247)
                val spacingDp = composerImpl.j(Q0.p0_2.h) as m1.c_2
                var savedWidthSlot = composerImpl.R()
                if (savedWidthSlot === b0.l_2.a) {
                    // The value starts from m1.l_2(0L) and is kept in a remembered slot, so it
                    // persists across later passes through this branch.
                    savedWidthSlot = androidx.compose.runtime.d_2.i(m1.l_2(0L))
                    composerImpl.o0(savedWidthSlot)
                }
                val savedWidth = savedWidthSlot as b0.W_2<*>
                val widthUpdater: W.g0_2 = captured as W.g0_2
                // The first function is rebuilt when widthUpdater changes, the second when
                // spacingDp changes; both are given the same savedWidth object.
                val layoutWidthCallback = composerImpl.h(widthUpdater)
                var layoutWidthState = composerImpl.R()
                if (layoutWidthCallback || layoutWidthState === b0.l_2.a) {
                    layoutWidthState = Db.g_2(23, widthUpdater, savedWidth)
                    composerImpl.o0(layoutWidthState)
                }
                val layoutWidthCallbackFactory =
                    layoutWidthState as Function0<Unit>
                val spacingMutableState = composerImpl.f(spacingDp)
                var visibilityManager = composerImpl.R()
                if (spacingMutableState || visibilityManager === b0.l_2.a) {
                    visibilityManager = W.k0_2(spacingDp, savedWidth, 0)
                    composerImpl.o0(visibilityManager)
                }
                val visibilityManagerFactory =
                    visibilityManager as Function1<Any?, Unit>
                val columnChild = W.O_2.a
                val layout =
                    p0.a_2.b(modifier, L.y0_2(layoutWidthCallbackFactory, visibilityManagerFactory))
                composerImpl.p(false)
                layout
            }

            6 -> {
                val fromTier: Tier = p1 as Tier
                val toTier: Tier = p2 as Tier
                val effectiveDate: String? = p3 as String?
                val fromTierValue: Tier = fromTier
                val toTierValue: Tier = toTier
                val effectiveDateValue: String? = effectiveDate
                // A null effectiveDate is passed into the plan unchanged, and the plan goes to
                // P3.C_2.b together with the captured object.
                val plan = DowngradePlan(
                    fromTier = fromTierValue,
                    toTier = toTierValue,
                    effectiveDate = effectiveDateValue
                )
                P3.C_2.b(captured as P3.C_2, plan)
                Unit
            }

            7 -> {
                // The listener is read from the captured holder's value on every call, so
                // replacing that value changes which function later events reach.
                val adId: String = "${p1 as String}"
                val title: String = "${p2 as String}"
                val timeMs: Int? = p3 as Int?
                val listener: (String, String, Int?) -> Any? =
                    (captured as b0.W_2<*>).value as (String, String, Int?) -> Any?
                listener.invoke(adId, title, timeMs)
                Unit
            }

            8 -> {
                val error: Throwable = p1 as Throwable
                // Only the error is forwarded to the captured function; p2 and the context are not
                // passed on.
                val context: M7.h_2 = p3 as M7.h_2
                (captured as U.n_2).invoke(error)
                Unit
            }

            9 -> {
                val sensor: u8.g_2 = p1 as u8.g_2
                val continuation: o8.j_2 =
                    captured as o8.j_2
                // Returns whatever o8.d_2 produces from p3, the captured continuation and the
                // sensor; p2 is not read.
                val result = o8.d_2(
                    p3,
                    continuation,
                    sensor
                )
                result
            }

            10 -> {
                val cause: Throwable = p1 as Throwable
                val result: Unit = p2 as Unit
                val context: M7.h_2 = p3 as M7.h_2
                val cancelFlow: w8.h_2 = captured as w8.h_2
                // Calls c() on the captured object whenever this runs, whatever the cause.
                cancelFlow.c()
                Unit
            }

            else -> {
                // Handles caseId 11 and every other value not matched above, including negatives,
                // building the event from id, time and title in that order.
                val adId: String = "${p1 as String}"
                val title: String = "${p2 as String}"
                val timeMs: Int? = p3 as Int?
                val host: AdEventHost = captured as AdEventHost
                val adEvent = d.s_2.m(
                    adId,
                    timeMs,
                    title
                )
                host.events.m(adEvent)
                Unit
            }
        }
    }
}
