/*
 * Two Compose screens of the subscription flow, plus a mapping from a tier's status to its label.
 * SubscriptionHomeScreen collects four flows of its view model: the offer (lowest price and
 * products), the chosen product's tiers, the selected product and the selected tier. A product
 * card asks the view model to select that product, and a tier card passes its Tier to onTier.
 * TierPlansScreen collects the tier's plans and the selected plan; a plan's click selects it in
 * the view model before onPlan runs. For any state other than success or failure, both screens
 * draw nothing in that place.
 */
package app.subscription.nav

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.subscription4.tierIndexSelector
import kotlinx.collections.immutable.toImmutableList
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Text
import app.subscription.model.PlanWrapper
import app.subscription.model.ProductGroup
import app.subscription.model.TierStatus
import app.subscription.state.ErrorStateContent
import app.subscription3.PlanSelectionViewModel as TierPlansViewModel
import app.subscription4.SubscriptionViewModel
import pricing.PriceTexts
import ui.subscription.SubscriptionPlanItem
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.Tier

/**
 * The subscription home: the lowest price on offer, the products (the chosen one in another
 * colour; choosing one loads its tiers) and the chosen product's tiers with what the viewer's
 * subscription makes of each (active, upgrade, downgrade); a tier opens its plans. The tier chosen
 * last is scrolled to and focused ([tierIndexSelector]). A failed load offers its retry.
 */
@Composable
fun SubscriptionHomeScreen(viewModel: SubscriptionViewModel, onTier: (Tier) -> Unit) {
    // The offer and the tiers come from separate flows, so the tier row can show a failure while
    // the products still show.
    val offer by viewModel.state.collectAsState()
    val tiers by viewModel.uiStateFlow.collectAsState()
    // Products are compared by id to colour the chosen card; while this is null, no card is
    // coloured.
    val selected by viewModel.selectedProduct.collectAsState()
    val selectedTier by viewModel.selectedTier.collectAsState()
    Column(modifier = Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        when (val state = offer) {
            is UiState.Success<*> -> {
                // The cast assumes every success of this flow carries a ProductGroup; the price
                // line is skipped when the price or its period holder is null.
                val group = state.data as ProductGroup
                group.priceWithPeriod?.price?.let { Text(text = stringResource(R.string.subscription_home_from, PriceTexts.formatPrice(it))) }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    items(group.products) { product ->
                        val colors = if (product.id == selected?.id) CardDefaults.colors(containerColor = Color.DarkGray) else CardDefaults.colors()
                        Card(onClick = { viewModel.selectProduct(product) }, colors = colors) {
                            Text(text = product.name, modifier = Modifier.padding(16.dp))
                        }
                    }
                }
            }
            // A failed load offers its retry: the price and the products loaded again.
            is UiState.Failure -> ErrorStateContent(state.error) { viewModel.refreshSubscriptions() }
            else -> Unit
        }
        when (val state = tiers) {
            is UiState.Success<*> -> {
                // Keyed on the state, so the filtered immutable list is rebuilt only when a new
                // tier list arrives; items that are not PlanWrapper are dropped.
                val wrappers = remember(state) { (state.data as List<*>).filterIsInstance<PlanWrapper>().toImmutableList() }
                val listState = rememberLazyListState()
                // Only the card at the chosen index takes this requester, so requesting focus
                // always lands on that single card.
                val requester = remember { FocusRequester() }
                // The chosen tier's card (the first when none is) takes the requester: scrolled to and focused.
                val chosen = wrappers.indexOfFirst { it.plan.id == selectedTier?.id }.coerceAtLeast(0)
                // Relaunched whenever the tier list or the selected tier changes, so a new
                // selection is scrolled to and focused again.
                LaunchedEffect(wrappers, selectedTier) { tierIndexSelector(wrappers, listState, requester, selectedTier) }
                LazyRow(state = listState, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                itemsIndexed(wrappers) { index, wrapper ->
                    Card(onClick = { onTier(wrapper.plan) }, modifier = if (index == chosen) Modifier.focusRequester(requester) else Modifier) {
                        Column(modifier = Modifier.padding(16.dp)) {
                            Text(text = wrapper.plan.name)
                            wrapper.plan.minimumPriceWithPeriod.price?.let { Text(text = PriceTexts.formatPrice(it)) }
                            Text(text = stringResource(tierStatusText(wrapper.status)))
                        }
                    }
                }
                }
            }
            is UiState.Failure -> Text(text = stringResource(state.error.title))
            else -> Unit
        }
    }
}

/**
 * The when covers all four statuses, so adding a status to TierStatus stops this from compiling
 * until it has a label.
 */
private fun tierStatusText(status: TierStatus) = when (status) {
    TierStatus.ACTIVE -> R.string.subscription_tier_active
    TierStatus.UPGRADABLE -> R.string.subscription_tier_upgrade
    TierStatus.DOWNGRADABLE -> R.string.subscription_tier_downgrade
    TierStatus.NOT_ACTIVE -> R.string.subscription_tier_subscribe
}

/** The tier's plans (loading, the list or the error) as plan cards ([SubscriptionPlanItem]), the selected one in the primary colour; a plan opens its payment. */
@Composable
fun TierPlansScreen(viewModel: TierPlansViewModel, onPlan: (SubscriptionPlan) -> Unit) {
    val plans by viewModel.uiState.collectAsState()
    val selected by viewModel.selectedPlan.collectAsState()
    Column(modifier = Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The tier's name shows above the plans in every state, including loading and failure.
        Text(text = viewModel.tier.name)
        when (val state = plans) {
            is UiState.Success<*> -> LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Items that are not SubscriptionPlan are dropped; focusFirst is keyed on the
                // state, so each new success state lets the first card take the focus again.
                itemsIndexed((state.data as List<*>).filterIsInstance<SubscriptionPlan>()) { index, plan ->
                    SubscriptionPlanItem(Modifier.focusFirst(index, state), plan, plan == selected) { viewModel.select(plan); onPlan(plan) }
                }
            }
            is UiState.Failure -> Text(text = stringResource(state.error.title))
            else -> Unit
        }
    }
}
