/*
 * Callback whose kind picks its role: kind 0 configures navigation options for a
 * NavOptionsBuilder, and any other kind navigates to the plan selection route for a
 * SubscriptionPlan argument.
 */
package app.settings.nav

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import app.subscription.nav.SelectPlan as SubscriptionPlanRoute
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan

class SubscriptionPlanHandler(
    private val navController: NavController,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val options = arg as NavOptionsBuilder
                // Popping to the start destination with saved state, together with single top and
                // restore state, keeps one copy of each section and brings back its earlier state
                // when it is reselected.
                options.popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                options.launchSingleTop = true
                options.restoreState = true
            }
            else -> {
                val plan = arg as SubscriptionPlan
                navController.navigate(SubscriptionPlanRoute(plan))
            }
        }
    }
}
