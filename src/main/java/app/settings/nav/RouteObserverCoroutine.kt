/*
 * Suspend function object that reads a route state and navigates the controller to the section it
 * holds.
 */
package app.settings.nav

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.navOptions
import app.settings.nav.SettingSection as ContentInfo
import kotlinx.coroutines.CoroutineScope

/** Navigates to the setting section currently held in [routeState]. */
class RouteObserverCoroutine(
    private val viewModel: NavController,
    private val routeState: MutableState<*>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Unchecked cast: the state must hold a SettingSection when invoked, or a
        // ClassCastException is thrown; the scope is unused.
        val value = routeState.value as ContentInfo
        // SubscriptionPlanHandler kind 0 supplies the options: pop to the start destination saving
        // state, launch single top, and restore state.
        viewModel.navigate(value, navOptions(SubscriptionPlanHandler(viewModel, 0)))
    }
}
