package app.subscription.nav

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Text
import app.subscription4.PlanNavType
import app.subscription4.PlanSelectionViewModel
import androidx.compose.ui.res.stringResource
import kotlin.reflect.typeOf
import pricing.PriceTexts
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionsActivity

/**
 * The subscription screens' navigation graph as far as it is in the build: the plan list
 * (SelectPlan, the component's slot 23), its view model built by the activity's Hilt factory for
 * the route's entry.
 */
@Composable
fun SubscriptionNavHost(activity: SubscriptionsActivity) {
    val navController = rememberNavController()
    val planType = typeOf<SubscriptionPlan?>()
    NavHost(navController = navController, startDestination = SelectPlan()) {
        composable<SelectPlan>(typeMap = mapOf(planType to PlanNavType(planType.isMarkedNullable))) { entry ->
            val viewModel: PlanSelectionViewModel = viewModel(
                viewModelStoreOwner = entry,
                factory = activity.defaultViewModelProviderFactory,
                extras = entry.defaultViewModelCreationExtras,
            )
            SelectPlanScreen(viewModel)
        }
    }
}

/** The plans on offer in a row of cards, the route's plan in another colour; the load's error above them. */
@Composable
fun SelectPlanScreen(viewModel: PlanSelectionViewModel) {
    val state by viewModel.uiState.collectAsState()
    Column(modifier = Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        state.error?.let { Text(text = stringResource(it.title)) }
        LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            items(state.plans) { plan ->
                // The payment screens that a plan leads to are not in the graph yet.
                val colors = if (plan == state.selectedPlan) CardDefaults.colors(containerColor = Color.DarkGray) else CardDefaults.colors()
                Card(onClick = {}, colors = colors) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(text = plan.name)
                        plan.price?.let { Text(text = PriceTexts.formatPrice(it)) }
                    }
                }
            }
        }
    }
}
