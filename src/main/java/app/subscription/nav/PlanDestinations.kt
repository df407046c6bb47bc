/*
 * Maps a destination selector to one of three screens: kind 0 shows PlanScreens.PlanDetail for the
 * PlanRoute in the back stack entry, kind 1 shows PlanScreens.PlanOverview, and any other kind
 * shows SubscriptionScreens.SubscriptionResult for a ResultRoute. Each branch casts the four
 * invoke arguments, then builds or reuses its callbacks through q1 and passes them to the screen.
 * Every branch returns I7.A_2.a.
 */
package app.subscription.nav

import plans.PlanScreens
import routeactions.RouteNavCallback
import subscriptionui.SubscriptionScreens

import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

/** Screen content of the plan destinations; [kind] selects the destination. */
class PlanDestinations(
    val navigator: P3.C_2,
    val kind: Int
) : X7.g_2 {
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any {
        // Values other than 0 and 1 all take the result branch, so kind 2 and kind -5 render the
        // same screen.
        when (kind) {
            0 -> {
                // A null or mismatched argument makes these casts throw before any callback is
                // built.
                p0 as v.l_2
                val backStackEntry = p1 as P3.i_2
                val composer = p2 as b0.m_2
                (p3 as Number).toInt()
                // The entry is passed with PlanRoute::class and the result is cast, so an entry
                // holding another route type fails here.
                val route = k9.b_2.I(backStackEntry, PlanRoute::class) as PlanRoute
                val plan: SubscriptionPlan = route.plan
                val q1 = composer as b0.q
                q1.d0(-1633490746)
                // or does not short-circuit, so q1.h and q1.f both run on every pass. A new
                // RouteNavCallback is built and given to q1.o0 when either returns true, or when
                // q1.R() returns the very object b0.l_2.a, which is compared by identity.
                val changed = q1.h(navigator) or q1.f(route)
                val cached = q1.R()
                val empty = b0.l_2.a
                val value = if (changed || cached === empty) {
                    RouteNavCallback(
                        1,
                        navigator,
                        route
                    ).also { q1.o0(it) }
                } else {
                    cached
                }
                val onConfirm = value as X7.a_2
                // Each q1.d0 in this file is followed by one q1.p(false) before the next d0, so
                // the calls stay paired.
                q1.p(false)
                q1.d0(5004770)
                val navigatorChanged = q1.h(navigator)
                val cached2 = q1.R()
                // Only the navigator check and the b0.l_2.a match decide whether onBack is
                // rebuilt; route is not part of its condition.
                val value2 = if (navigatorChanged || cached2 === empty) {
                    P3.k(
                        navigator,
                        2
                    ).also { q1.o0(it) }
                } else {
                    cached2
                }
                val onBack = value2 as X7.a_2
                q1.p(false)
                PlanScreens.PlanDetail(
                    null,
                    plan,
                    onConfirm,
                    onBack,
                    null,
                    q1,
                    0,
                    17
                )
            }

            1 -> {
                p0 as v.l_2
                p1 as P3.i_2
                val composer = p2 as b0.m_2
                (p3 as Number).toInt()
                val q1 = composer as b0.q
                q1.d0(5004770)
                val navigatorChanged = q1.h(navigator)
                val cached = q1.R()
                // This branch reads nothing from the entry, so only navigator feeds the check.
                val value = if (navigatorChanged || cached === b0.l_2.a) {
                    P3.k(
                        navigator,
                        4
                    ).also { q1.o0(it) }
                } else {
                    cached
                }
                val onBack = value as X7.a_2
                q1.p(false)
                PlanScreens.PlanOverview(
                    null,
                    null,
                    onBack,
                    q1,
                    0
                )
            }

            else -> {
                p0 as v.l_2
                val entry = p1 as P3.i_2
                val composer = p2 as b0.m_2
                (p3 as Number).toInt()
                // message and route.title both come from this ResultRoute, and an entry holding
                // another route type fails at the cast.
                val route = k9.b_2.I(entry, ResultRoute::class) as ResultRoute
                val message: String = route.message
                val q1 = composer as b0.q
                q1.d0(5004770)
                val navigatorChanged = q1.h(navigator)
                val cached = q1.R()
                val value = if (navigatorChanged || cached === b0.l_2.a) {
                    P3.k(
                        navigator,
                        9
                    ).also { q1.o0(it) }
                } else {
                    cached
                }
                val onBack = value as X7.a_2
                q1.p(false)
                SubscriptionScreens.SubscriptionResult(
                    null,
                    message,
                    route.title,
                    null,
                    onBack,
                    q1,
                    0
                )
            }
        }
        return I7.A_2.a
    }
}
