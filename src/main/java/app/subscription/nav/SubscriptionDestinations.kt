/*
 * Renders one of four subscription screens chosen by kind. Kind 0 reads the account's login state
 * and shows either SubscriptionScreens.SubscriptionHome or AccessScreens.AccessRequired. Kind 1
 * shows ProductScreens.ProductDetail for a ProductRoute, kind 2 shows TierScreens.TierDetail for a
 * TierRoute, and any other kind shows TierPaymentScreens.TierPayment for a TierDetailRoute. Each
 * branch casts the four invoke arguments. For every callback it then runs checks on q1, either
 * reuses the value from q1.R() or builds a new one and hands it to q1.o0, and passes the results
 * to the screen. The activity and navigator fields are the only inputs those checks take besides
 * the route, and every call returns I7.A_2.a.
 */
package app.subscription.nav

import actions.ActivityNavCallback
import actions.ActivityRouteCallback
import actions.NavThreeArgCallback
import actions.NavTwoArgCallback
import gate.AccessScreens
import navactions.NavArgCallback
import plans.ProductScreens
import subscriptionui.SubscriptionScreens
import tierpayment.TierPaymentScreens
import tiers.TierScreens

import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionsActivity

/** Screen content of the subscription navigation graph; [kind] selects the destination. */
class SubscriptionDestinations(
    val activity: SubscriptionsActivity,
    val navigator: P3.C_2,
    val kind: Int
) : X7.g_2 {

    /**
     * Takes navigator before activity and forwards both to the primary constructor in its own
     * order, so either argument order produces the same fields.
     */
    constructor(navigator: P3.C_2, activity: SubscriptionsActivity, kind: Int) : this(activity, navigator, kind)

    /**
     * A null or mismatched argument makes one of the casts below throw before any callback is
     * built.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any {
        // Values other than 0, 1 and 2 all reach the payment branch, so kind 3 and kind 10 behave
        // the same.
        when (kind) {
            0 -> {
                p0 as v.l_2
                p1 as P3.i_2
                val composer = p2 as b0.m_2
                (p3 as Number).toInt()
                // Login state is read afresh on each invoke and only chooses the branch; nothing
                // in this class stores it.
                val loggedIn = activity.viewModel.accountManager.accountState.current().isLoggedIn
                val empty = b0.l_2.a
                if (loggedIn) {
                    val q1 = composer as b0.q
                    // This branch opens with its own q1.d0 key, different from the one that opens
                    // the logged-out branch. The matching q1.p(false) comes after the screen call,
                    // so the two branches never share that outer pair.
                    q1.d0(-627445538)
                    q1.d0(5004770)
                    val navigatorChanged = q1.h(navigator)
                    val cached = q1.R()
                    val value = if (navigatorChanged || cached === empty) {
                        // Each callback has its own d0/p(false) pair around its check. A navigator
                        // check returning true rebuilds the three navigator-based callbacks here,
                        // while onClose depends only on the activity check.
                        NavTwoArgCallback(
                            navigator,
                            18
                        ).also { q1.o0(it) }
                    } else {
                        cached
                    }
                    val onNavigate = value as X7.e_2
                    q1.p(false)
                    q1.d0(5004770)
                    val navigatorChanged2 = q1.h(navigator)
                    val cached2 = q1.R()
                    val value2 = if (navigatorChanged2 || cached2 === empty) {
                        NavThreeArgCallback(
                            navigator,
                            6
                        ).also {
                            q1.o0(it)
                        }
                    } else {
                        cached2
                    }
                    val onNavigateWithArgs = value2 as X7.f_2
                    q1.p(false)
                    q1.d0(-1633490746)
                    // or, not ||, so both q1.h calls run on every pass, and the number and order
                    // of calls on q1 stay the same whichever one returns true.
                    val bothChanged =
                        q1.h(navigator) or q1.h(activity)
                    val cached3 = q1.R()
                    val value3 = if (bothChanged || cached3 === empty) {
                        // The callback captures both navigator and activity, which matches the two
                        // values checked above.
                        ActivityNavCallback(
                            11,
                            navigator,
                            activity
                        ).also {
                            q1.o0(it)
                        }
                    } else {
                        cached3
                    }
                    val onActivityNavigate = value3 as X7.e_2
                    q1.p(false)
                    q1.d0(5004770)
                    val activityChanged = q1.h(activity)
                    val cached4 = q1.R()
                    val value4 = if (activityChanged || cached4 === empty) {
                        // The condition for onClose names only activity, so the navigator checks
                        // above play no part in whether it is rebuilt.
                        ActivityCallback(
                            activity,
                            2
                        ).also {
                            q1.o0(it)
                        }
                    } else {
                        cached4
                    }
                    val onClose = value4 as X7.a_2
                    q1.p(false)
                    SubscriptionScreens.SubscriptionHome(
                        null,
                        null,
                        onNavigate,
                        onNavigateWithArgs,
                        onActivityNavigate,
                        onClose,
                        q1,
                        0
                    )
                    // Matches the q1.d0 that opened this branch, after its four inner d0/p(false)
                    // pairs have closed.
                    q1.p(false)
                } else {
                    val q1 = composer as b0.q
                    // The logged-out branch builds only two callbacks, ActivityCallback from
                    // activity and NavArgCallback from navigator, and each is checked against that
                    // one field alone.
                    q1.d0(-624943714)
                    q1.d0(5004770)
                    val activityChanged = q1.h(activity)
                    val cached = q1.R()
                    val value = if (activityChanged || cached === empty) {
                        ActivityCallback(
                            activity,
                            3
                        ).also {
                            q1.o0(it)
                        }
                    } else {
                        cached
                    }
                    val onClose = value as X7.a_2
                    q1.p(false)
                    q1.d0(5004770)
                    val navigatorChanged = q1.h(navigator)
                    val cached2 = q1.R()
                    val value2 = if (navigatorChanged || cached2 === empty) {
                        NavArgCallback(
                            navigator,
                            1
                        ).also {
                            q1.o0(it)
                        }
                    } else {
                        cached2
                    }
                    val onNavigate = value2 as X7.c_2
                    q1.p(false)
                    AccessScreens.AccessRequired(
                        null,
                        onClose,
                        onNavigate,
                        null,
                        q1,
                        0,
                        9
                    )
                    // Balances the d0 at the start of the logged-out branch, after its two inner
                    // pairs.
                    q1.p(false)
                }
            }

            1 -> {
                p0 as v.l_2
                val backStackEntry = p1 as P3.i_2
                val composer = p2 as b0.m_2
                (p3 as Number).toInt()
                // product and route.label both come from this ProductRoute, and an entry holding
                // another route type throws at the cast.
                val route = k9.b_2.I(backStackEntry, ProductRoute::class) as ProductRoute
                val product: Product = route.product
                val q1 = composer as b0.q
                q1.d0(-1746271574)
                // All three checks run on every pass because or does not short-circuit. If any of
                // them returns true, ActivityRouteCallback is rebuilt with the current activity,
                // navigator and route.
                val changed =
                    q1.h(activity) or q1.h(navigator) or q1.f(route)
                val cached = q1.R()
                val empty = b0.l_2.a
                // empty is read once per branch into a local and compared with ===, so only that
                // exact object forces a build on the reuse path, not an equal one.
                val value = if (changed || cached === empty) {
                    ActivityRouteCallback(
                        activity,
                        15,
                        navigator,
                        route
                    ).also {
                        q1.o0(it)
                    }
                } else {
                    cached
                }
                val onSelect = value as X7.c_2
                q1.p(false)
                q1.d0(5004770)
                val navigatorChanged = q1.h(navigator)
                val cached2 = q1.R()
                val value2 = if (navigatorChanged || cached2 === empty) {
                    P3.k(
                        navigator,
                        3
                    ).also {
                        q1.o0(it)
                    }
                } else {
                    cached2
                }
                val onBack = value2 as X7.a_2
                q1.p(false)
                ProductScreens.ProductDetail(
                    null,
                    null,
                    product,
                    route.label,
                    onSelect,
                    onBack,
                    q1,
                    0
                )
            }

            2 -> {
                p0 as v.l_2
                val entry = p1 as P3.i_2
                val composer = p2 as b0.m_2
                (p3 as Number).toInt()
                val route = k9.b_2.I(entry, TierRoute::class) as TierRoute
                val tier: Tier = route.tier
                val q1 = composer as b0.q
                // Both P3.k callbacks in this branch take the same navigator with different
                // integers, each in its own pair, so a true navigator check rebuilds them both.
                q1.d0(5004770)
                val navigatorChanged = q1.h(navigator)
                val cached = q1.R()
                val empty = b0.l_2.a
                val value = if (navigatorChanged || cached === empty) {
                    P3.k(
                        navigator,
                        5
                    ).also {
                        q1.o0(it)
                    }
                } else {
                    cached
                }
                val onBack = value as X7.a_2
                q1.p(false)
                q1.d0(5004770)
                val navigatorChanged2 = q1.h(navigator)
                val cached2 = q1.R()
                val value2 = if (navigatorChanged2 || cached2 === empty) {
                    P3.k(
                        navigator,
                        6
                    ).also {
                        q1.o0(it)
                    }
                } else {
                    cached2
                }
                val onContinue = value2 as X7.a_2
                q1.p(false)
                q1.d0(5004770)
                // onClose here is checked against activity only, like the other ActivityCallback
                // values in this file.
                val activityChanged = q1.h(activity)
                val cached3 = q1.R()
                val value3 = if (activityChanged || cached3 === empty) {
                    ActivityCallback(
                        activity,
                        4
                    ).also {
                        q1.o0(it)
                    }
                } else {
                    cached3
                }
                val onClose = value3 as X7.a_2
                q1.p(false)
                TierScreens.TierDetail(
                    null,
                    tier,
                    route.label,
                    onBack,
                    onContinue,
                    onClose,
                    q1,
                    0
                )
            }

            else -> {
                p0 as v.l_2
                val entry = p1 as P3.i_2
                val composer = p2 as b0.m_2
                (p3 as Number).toInt()
                // Unlike kind 2, this branch reads a TierDetailRoute and also passes route.note to
                // the payment screen. Its callbacks follow the same navigator, navigator, activity
                // pattern as kind 2.
                val route = k9.b_2.I(entry, TierDetailRoute::class) as TierDetailRoute
                val tier: Tier = route.tier
                val q1 = composer as b0.q
                q1.d0(5004770)
                val navigatorChanged = q1.h(navigator)
                val cached = q1.R()
                val empty = b0.l_2.a
                val value = if (navigatorChanged || cached === empty) {
                    P3.k(
                        navigator,
                        7
                    ).also {
                        q1.o0(it)
                    }
                } else {
                    cached
                }
                val onBack = value as X7.a_2
                q1.p(false)
                q1.d0(5004770)
                val navigatorChanged2 = q1.h(navigator)
                val cached2 = q1.R()
                val value2 = if (navigatorChanged2 || cached2 === empty) {
                    P3.k(
                        navigator,
                        8
                    ).also {
                        q1.o0(it)
                    }
                } else {
                    cached2
                }
                val onContinue = value2 as X7.a_2
                q1.p(false)
                q1.d0(5004770)
                val activityChanged = q1.h(activity)
                val cached3 = q1.R()
                val value3 = if (activityChanged || cached3 === empty) {
                    ActivityCallback(
                        activity,
                        5
                    ).also {
                        q1.o0(it)
                    }
                } else {
                    cached3
                }
                val onClose = value3 as X7.a_2
                q1.p(false)
                TierPaymentScreens.TierPayment(
                    null,
                    tier,
                    route.label,
                    route.note,
                    onBack,
                    onContinue,
                    onClose,
                    q1,
                    0
                )
            }
        }
        // Every kind and both login outcomes end at this single return with the same value.
        return I7.A_2.a
    }
}
