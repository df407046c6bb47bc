package app.subscription.nav

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import app.payment.flow.paymentQrBitmap
import vn.norsato.seenow.tv.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import app.subscription4.selectTier
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Text
import app.subscription4.PlanNavType
import app.subscription4.PlanClickHandler
import app.settings.nav.SubscriptionPlanHandler
import app.payment.flow.FlowValueSupplier
import app.payment.flow.PaymentDone
import app.payment.flow.SelectMethodAction
import app.payment.flow.SelectPaymentViewModel
import app.subscription.SubscriptionCreation
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import app.subscription4.PlanSelectionViewModel
import app.subscription4.SelectPlan as SelectPlanAction
import app.subscription4.planIndexSelector
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import app.subscription4.SubscriptionViewModel
import app.subscription3.PlanSelectionViewModel as TierPlansViewModel
import vn.norsato.seenow.tv.MainApplication
import androidx.compose.ui.res.stringResource
import kotlin.reflect.typeOf
import pricing.PriceTexts
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionsActivity

/**
 * The subscription screens' navigation graph as far as it is in the build: the subscription home
 * (SubscriptionHome, slot 22) -> a tier's plans (TierPlans, slot 18), or the plan list (SelectPlan,
 * slot 23); then the payment (SelectPayment, slot 21). Each view model is built by the activity's
 * Hilt factory for the route's entry. A plan chosen is reported ([PlanSelectedAction]); a payment verified
 * closes the activity with its result ([SubscriptionsActivity.onPaid]).
 */
@Composable
fun SubscriptionNavHost(activity: SubscriptionsActivity) {
    val navController = rememberNavController()
    val planType = typeOf<SubscriptionPlan?>()
    // The remote flag isSubscriptionV2Enabled starts at the subscription home (products and tiers), else at the plan list.
    val v2 = (activity.application as MainApplication).remoteConfig.currentConfig().isSubscriptionV2Enabled
    NavHost(navController = navController, startDestination = if (v2) SubscriptionHome else SelectPlan()) {
        composable<SubscriptionHome> { entry ->
            val viewModel: SubscriptionViewModel = viewModel(
                viewModelStoreOwner = entry,
                factory = activity.defaultViewModelProviderFactory,
                extras = entry.defaultViewModelCreationExtras,
            )
            SubscriptionHomeScreen(viewModel) { tier ->
                // Against the viewer's active plan of the product: an upgrade, a downgrade, or the tier's plans to buy one.
                selectTier(tier, viewModel, viewModel.selectedProduct,
                    { from: Any?, to: Any? -> navController.navigate(UpgradePlan(from as Tier, to as Tier)) },
                    { from: Any?, to: Any?, date: Any? -> navController.navigate(DowngradePlan(from as Tier, to as Tier, date as String?)) },
                    { _: Any?, chosen: Any? -> navController.navigate(TierPlans(chosen as Tier)) })
            }
        }
        val tierTypes = mapOf(typeOf<Tier>() to TierNavType(false))
        composable<UpgradePlan>(typeMap = tierTypes) { entry ->
            val route = entry.toRoute<UpgradePlan>()
            TierUpgradeScreen(Modifier, route.fromTier, route.toTier, { navController.popBackStack() }, { activity.openPlayStore() })
        }
        composable<DowngradePlan>(typeMap = tierTypes) { entry ->
            val route = entry.toRoute<DowngradePlan>()
            TierChangeScreen(Modifier, route.fromTier, route.toTier, null, { navController.popBackStack() }, {}, { activity.openPlayStore() })
        }
        composable<TierPlans>(typeMap = mapOf(typeOf<Tier>() to TierNavType(false))) { entry ->
            val viewModel: TierPlansViewModel = viewModel(
                viewModelStoreOwner = entry,
                factory = activity.defaultViewModelProviderFactory,
                extras = entry.defaultViewModelCreationExtras,
            )
            TierPlansScreen(viewModel, PlanSelectedAction(activity) { plan -> navController.navigate(SelectPayment(plan, viewModel.tier)) })
        }
        composable<SelectPlan>(typeMap = mapOf(planType to PlanNavType(planType.isMarkedNullable))) { entry ->
            val viewModel: PlanSelectionViewModel = viewModel(
                viewModelStoreOwner = entry,
                factory = activity.defaultViewModelProviderFactory,
                extras = entry.defaultViewModelCreationExtras,
            )
            SelectPlanScreen(viewModel, PlanSelectedAction(activity) { plan -> navController.navigate(SelectPayment(plan, null)) })
        }
        val paymentTypes = mapOf(typeOf<SubscriptionPlan>() to SubscriptionPlanNavType(false), typeOf<Tier?>() to NullableTierNavType(true))
        composable<SelectPayment>(typeMap = paymentTypes) { entry ->
            val viewModel: SelectPaymentViewModel = viewModel(
                viewModelStoreOwner = entry,
                factory = activity.defaultViewModelProviderFactory,
                extras = entry.defaultViewModelCreationExtras,
            )
            SelectPaymentScreen(viewModel)
            val verification = viewModel.uiStateFlow.collectAsState().value.verification
            // Once the server verified the payment, the screen closes with its result.
            LaunchedEffect(verification) {
                if ((verification as? UiState.Success<*>)?.data == PaymentDone.INSTANCE) activity.onPaid(viewModel.userRepository)
            }
        }
    }
    // Opened for a plan (the player's gate requires it): the plan list with that plan.
    LaunchedEffect(navController) { activity.requiredPlan?.let(SubscriptionPlanHandler(navController, 1)) }
}

/**
 * The plans on offer in a row of cards, the selected one (the route's plan at first) in another colour and focused
 * ([planIndexSelector]), the ones the viewer holds marked; the load's error above them. A plan not held is selected
 * ([SelectPlanAction]) and opens its payment ([PlanClickHandler]).
 */
@Composable
fun SelectPlanScreen(viewModel: PlanSelectionViewModel, onPlan: (SubscriptionPlan) -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val listState = rememberLazyListState()
    val requesters = remember(state.plans.size) { List(state.plans.size) { FocusRequester() } }
    LaunchedEffect(state.plans, state.selectedPlan) { planIndexSelector(state.plans, listState, requesters, state.selectedPlan) }
    Column(modifier = Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        state.error?.let { Text(text = stringResource(it.title)) }
        LazyRow(state = listState, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            itemsIndexed(state.plans) { index, plan ->
                val colors = if (plan == state.selectedPlan) CardDefaults.colors(containerColor = Color.DarkGray) else CardDefaults.colors()
                // A plan the viewer holds is marked, and its click does nothing.
                val held = plan.name in state.userPlanIds
                val onClick = PlanClickHandler(held, { viewModel.actions.tryEmit(SelectPlanAction(plan)); onPlan(plan) }, plan)
                Card(onClick = { onClick(plan) }, modifier = Modifier.focusRequester(requesters[index]), colors = colors) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(text = plan.name)
                        plan.price?.let { Text(text = PriceTexts.formatPrice(it)) }
                        if (held) Text(text = stringResource(R.string.subscription_tier_active))
                    }
                }
            }
        }
    }
}

/**
 * The payment step: the plan's payment methods as cards; choosing one buys the plan through it
 * ([FlowValueSupplier] kind 1) and shows the purchase below (its payment URL once the server opened
 * it; billing decides later); a failed purchase offers to try again (kind 2).
 */
@Composable
fun SelectPaymentScreen(viewModel: SelectPaymentViewModel) {
    val state by viewModel.uiStateFlow.collectAsState()
    Column(modifier = Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(text = viewModel.paymentArgs.data.plan.name)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            itemsIndexed(state.paymentMethods) { index, method ->
                val onClick = {
                    viewModel.purchaseEvents.tryEmit(SelectMethodAction(method))
                    FlowValueSupplier(viewModel, 1).invoke()
                }
                Card(onClick = { onClick() }, modifier = Modifier.focusFirst(index, state.paymentMethods)) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        Text(text = method.provider.name)
                        Text(text = method.flow.name)
                    }
                }
            }
        }
        when (val purchase = state.purchase) {
            is UiState.Success<*> -> PaymentUrlContent((purchase.data as SubscriptionCreation).paymentURL, state.verification)
            is UiState.Failure -> {
                Text(text = stringResource(purchase.error.title))
                Card(onClick = { FlowValueSupplier(viewModel, 2).invoke() }) { Text(text = stringResource(purchase.error.action), modifier = Modifier.padding(16.dp)) }
            }
            else -> Unit
        }
    }
}

/** The first card of a list ([index] 0) takes the focus once the list ([key]) shows, so that the remote's keys start on it. */
@Composable
fun Modifier.focusFirst(index: Int, key: Any?): Modifier {
    if (index != 0) return this
    val requester = remember { FocusRequester() }
    val asked = remember(key) { mutableStateOf(false) }
    // Asked once placed: before that the card's focus node is not attached yet.
    return focusRequester(requester).onGloballyPositioned {
        if (!asked.value) {
            asked.value = true
            requester.requestFocus()
        }
    }
}

/** The payment URL as a QR code for the payer's phone, the URL below it, then the plan's state as the server verified it (paid once [PaymentDone]). */
@Composable
fun PaymentUrlContent(paymentUrl: String, verification: UiState) {
    val qr = remember(paymentUrl) { paymentQrBitmap(paymentUrl, 240).asImageBitmap() }
    Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
        Image(bitmap = qr, contentDescription = paymentUrl, modifier = Modifier.size(160.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text = stringResource(R.string.payment_scan_qr))
            Text(text = paymentUrl)
            when (verification) {
                is UiState.Success<*> -> Text(text = stringResource(if (verification.data == PaymentDone.INSTANCE) R.string.payment_paid else R.string.payment_unpaid))
                is UiState.Failure -> Text(text = stringResource(verification.error.title))
                else -> Unit
            }
        }
    }
}
