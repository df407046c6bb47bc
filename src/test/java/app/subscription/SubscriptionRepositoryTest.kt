/*
 * Exercises SubscriptionRepository and the subscription view models against BackendStandIn over
 * GraphQL, with AnalyticsStandIn shadowing Firebase Analytics so logged events can be read back.
 * Most tests first sign in through AuthRepository. The session lands in the ClientConfig that
 * every ApiClient and ApiClient2 here shares, so later calls are made as that viewer. View models
 * are driven by launching their flows in viewModelScope and polling StateFlow values while idling
 * the main looper. Purchases stay PENDING on the server. Tests that need a paid plan flip its
 * status with setStatus and set it back to PENDING in a finally block.
 */
package app.subscription

import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.adapter.MultiAdapter
import androidx.lifecycle.SavedStateHandle
import app.drm.UserSessionRepository
import app.graphql.UserApiClient
import app.plans.PlanApi
import app.plans.SessionHelper
import app.plans.SubscriptionFetcher
import app.subscription.model.PlanWrapper
import app.subscription4.selectTier
import app.content.SubscriptionStatus
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import app.subscription.model.ProductGroup
import app.subscription.model.TierStatus
import app.subscription4.SubscriptionViewModel
import app.subscription4.PlanNavType
import app.subscription.nav.TierNavType
import app.payment.flow.FlowValueSupplier
import app.payment.flow.PaymentIdle
import app.payment.flow.SelectPaymentViewModel
import app.validator.CodeValidator
import app.webrtc.PeerConnectionManager
import app.content2.AnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import app.subscription3.PlanSelectionViewModel as TierPlansViewModel
import app.redeem.ContentViewModel
import app.redeem.RedeemCode
import app.adapter.AuthActions
import app.subscription.state.ActiveSubscriptionsSuccess
import app.subscription.state.CancelSubscriptionResultHandler
import app.subscription.state.UiState as UiStateOfCancel
import androidx.compose.runtime.mutableStateOf
import app.subscription.state.SuccessResult
import app.subscription.state.TurnOffAutoRenewalEvent
import app.subscription.state.SubscriptionViewModel as MySubscriptionsViewModel
import app.subscription4.PlanSelectionViewModel
import app.subscription4.SelectPlan
import vn.norsato.seenow.tv.base.UiState
import app.auth.AuthUseCase
import app.player.ui.Success
import app.player.ui.TransactionHistoryViewModel
import app.subscription.nav.SubscriptionPlanNavType
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import org.robolectric.Shadows.shadowOf
import app.auth.LoginType
import app.config.ClientConfig
import app.content.BillingType
import app.content.PaymentFlow
import app.content.SubscriptionCardType
import app.content.TransactionStatus
import app.content2.SubscriptionRepository
import app.context.ContextHolder
import app.drm.AuthRepository
import app.graphql.AuthRemoteDataSource
import app.graphql.GraphQlFetcher
import app.network.ApiClient
import app.network.ApiClient2
import app.secure.SecureStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn
import testing.AnalyticsStandIn
import org.robolectric.annotation.Config

/** The subscription repository as the view models call it, against the stand-in (billing answers unpaid). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnalyticsStandIn::class], instrumentedPackages = ["com.google.firebase.analytics"])
class SubscriptionRepositoryTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private lateinit var session: ClientConfig
    private lateinit var repository: SubscriptionRepository

    @Before
    fun setUp() {
        // The backend client setup is run before any client below is built; its return value is
        // not needed here.
        search.StandInData.configure()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A fresh session per test, shared by the repository and, through the lazy properties, by
        // the sign-in clients.
        session = ClientConfig(SecureStorage(context))
        repository = SubscriptionRepository(GraphQlFetcher(ApiClient2(session)), ContextHolder(context))
    }

    /**
     * Lazy because property initialisers run before setUp; reading the lateinit session then would
     * throw UninitializedPropertyAccessException.
     */
    private val account by lazy { AuthRemoteDataSource(ApiClient(session), ApiClient2(session), session) }
    private val auth by lazy { AuthRepository(account, session, MultiAdapter(0, false), ApplicationProvider.getApplicationContext(), Dispatchers.IO) }

    /**
     * getOrThrow makes a refused login fail the test at once.
     */
    private fun signIn() = runBlocking {
        auth.loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow()
    }

    /** Runs the main looper until [state] passes [done] (at most 60 s). */
    private fun <T> await(state: StateFlow<T>, done: (T) -> Boolean): T {
        // Gives up after 60 000 ms, idles the main looper each round, sleeps 10 ms, and returns
        // the value that passed.
        val deadline = System.currentTimeMillis() + 60_000
        while (!done(state.value)) {
            check(System.currentTimeMillis() < deadline) { "state not reached: ${state.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return state.value
    }

    @Test
    fun theOfferIsMappedForTheScreens() = runBlocking {
        // single() throws unless exactly one product is offered.
        val product = repository.loadAccount().getOrThrow().single()
        assertEquals(listOf("tier-standard", "tier-premium"), product.tiers.map { it.id })
        val tier = repository.loadTerms(product.id).getOrThrow().first()
        assertEquals("<p>All channels and films in HD.</p>", tier.description)
        assertEquals(49000f, tier.minimumPriceWithPeriod.price!!.value)
        val plans = repository.loadProductDetails(tier.id, BillingType.RECURRING).getOrThrow()
        val plan = plans.first { it.id == "plan-standard-month" }
        // Only the payment flows the TV app takes are kept, and a plan has at least one.
        assertTrue(plans.all { it.paymentMethods.isNotEmpty() })
        assertEquals(setOf(PaymentFlow.VNPAY_RECURRENT, PaymentFlow.VNPAY_TRANSACTION), plan.paymentMethods.map { it.flow }.toSet())
        assertEquals(1, repository.loadSubscriptions().getOrThrow().period!!.value)
        // The chosen plan travels to the plan and payment screens inside their route.
        val route = SubscriptionPlanNavType(false)
        // A serialise-then-parse round trip must give back a plan equal to the one sent.
        assertEquals(plan, route.parseValue(route.serializeAsValue(plan)))
    }

    @Test
    fun aPurchaseGetsItsPaymentUrlAndStaysUnpaid() = runBlocking {
        // Signed out, the purchase comes back as a failed Result rather than throwing.
        assertTrue(repository.loadSubscription(PaymentFlow.VNPAY_TRANSACTION, "plan-standard-month", SubscriptionCardType.UNKNOWN).isFailure)
        signIn()
        val creation = repository.loadSubscription(PaymentFlow.VNPAY_TRANSACTION, "plan-standard-month", SubscriptionCardType.UNKNOWN).getOrThrow()
        // The payment URL ends with the subscription id, which other tests cut out with
        // substringAfterLast('/').
        assertTrue(creation.paymentURL.startsWith(BackendStandIn.BASE_URL + "/api/subscription/v1/pay/"))
        assertFalse(repository.checkActive("plan-standard-month").getOrThrow())
        // loadOffer(50, null) lists transactions, and the first one here is the purchase just
        // made.
        val transaction = repository.loadOffer(50, null).getOrThrow().first()
        assertEquals(TransactionStatus.PENDING, transaction.transactionStatus)
        assertEquals("plan-standard-month", transaction.userSubscription!!.subscriptionPlan!!.id)
    }

    @Test
    fun aRedeemCodeOpensItsPlanOnce() {
        signIn()
        val viewModel = ContentViewModel(SubscriptionFetcher(repository, 2))
        // Keeps a collector on uiState for the test's length; it is cancelled at the end.
        val watching = viewModel.uiState.launchIn(viewModel.viewModelScope)
        // The code is sent only once the state reads Idle.
        await(viewModel.uiState) { it === UiState.Idle }
        viewModel.queryChannel.tryEmit(RedeemCode("TRIAL007"))
        val redeemed = (await(viewModel.uiState) { it is UiState.Success<*> } as UiState.Success<*>).data as RedeemSubscription
        assertEquals("plan-standard-month", redeemed.subscriptionPlanId)
        assertEquals(1, redeemed.duration.value)
        // A code is good once: the second time the server's refusal is shown.
        viewModel.queryChannel.tryEmit(RedeemCode("TRIAL007"))
        await(viewModel.uiState) { it is UiState.Failure }
        // The failure's message is read from the separate state flow, not from uiState.
        assertEquals("The code is not valid or was used already", viewModel.state.value)
        watching.cancel()
    }

    @Test
    fun theTransactionHistoryShowsAPurchaseStillPending() {
        signIn()
        // The purchase is made before the view model exists, so the history it loads already
        // includes it as the newest entry.
        runBlocking { repository.loadSubscription(PaymentFlow.VNPAY_RECURRENT, "plan-premium-month", SubscriptionCardType.UNKNOWN).getOrThrow() }
        val viewModel = TransactionHistoryViewModel(repository, AuthUseCase(auth, 0), account)
        val collecting = viewModel.transactionHistoryState.launchIn(viewModel.viewModelScope)
        val shown = await(viewModel.transactionHistoryState) { it is Success }
        val newest = (shown as Success).transactions.first() as Transaction
        assertEquals("plan-premium-month", newest.userSubscription!!.subscriptionPlan!!.id)
        assertEquals(TransactionStatus.PENDING, newest.transactionStatus)
        // uiState is expected to be false once the history has loaded.
        assertFalse(viewModel.uiState.value)
        collecting.cancel()
    }

    @Test
    fun theSubscriptionHomeShowsTheOfferWithNoTierActiveWhileUnpaid() {
        signIn()
        // The profile is fetched after the purchase, so the home screen sees the viewer's pending
        // subscription.
        runBlocking { repository.loadSubscription(PaymentFlow.VNPAY_TRANSACTION, "plan-standard-month", SubscriptionCardType.UNKNOWN).getOrThrow() }
        val profile = UserSessionRepository(UserApiClient(ApiClient(session), ApiClient2(session), session))
        runBlocking { profile.fetchProfile().getOrThrow() }
        val viewModel = SubscriptionViewModel(PlanApi(repository, 1), SubscriptionFetcher(repository, 0), SubscriptionFetcher(repository, 1),
            SessionHelper(profile, 0), SavedStateHandle())
        val collecting = viewModel.state.launchIn(viewModel.viewModelScope)
        val offer = (await(viewModel.state) { it is UiState.Success<*> } as UiState.Success<*>).data as ProductGroup
        assertEquals(runBlocking { repository.loadSubscriptions().getOrThrow() }, offer.priceWithPeriod)
        assertEquals("prod-seenow", viewModel.selectedProduct.value!!.id)
        val tiers = (await(viewModel.uiStateFlow) { it is UiState.Success<*> } as UiState.Success<*>).data as List<*>
        // The pending purchase makes no tier active, so none is an upgrade or a downgrade either.
        assertEquals(listOf(PlanWrapper(offer.products.single().tiers[0], TierStatus.NOT_ACTIVE), PlanWrapper(offer.products.single().tiers[1], TierStatus.NOT_ACTIVE)), tiers)
        collecting.cancel()
    }

    @Test
    fun thePlanScreenListsThePlansWithTheRoutesPlanSelected() {
        signIn()
        val profile = UserSessionRepository(UserApiClient(ApiClient(session), ApiClient2(session), session))
        runBlocking { profile.fetchProfile().getOrThrow() }
        // loadProductDetails(null, null) lists every plan; the last one is handed over through the
        // "plan" route argument.
        val offered = runBlocking { repository.loadProductDetails(null, null).getOrThrow() }
        val chosen = offered.last()
        val viewModel = PlanSelectionViewModel(PlanApi(repository, 2), SessionHelper(profile, 2),
            SavedStateHandle(mapOf("plan" to PlanNavType(true).serializeAsValue(chosen))))
        // Stops on an error too, so a failed load fails on the assertion below instead of waiting
        // out the deadline.
        val shown = await(viewModel.uiState) { it.plans.isNotEmpty() || it.error != null }
        assertEquals(offered, shown.plans)
        assertEquals(chosen, shown.selectedPlan)
        // The viewer holds no active plan while every purchase stays unpaid.
        assertTrue(shown.userPlanIds.isEmpty())
        // The viewer's choice selects its plan.
        viewModel.actions.tryEmit(SelectPlan(offered.first()))
        // Waits until the selection differs from the route's plan, then checks that it is the
        // chosen one.
        assertEquals(offered.first(), await(viewModel.uiState) { it.selectedPlan != chosen }.selectedPlan)
    }

    @Test
    fun mySubscriptionsListTheActiveOneAndTurnOffItsAutoRenewal() {
        signIn()
        val bought = runBlocking { repository.loadSubscription(PaymentFlow.VNPAY_RECURRENT, "plan-premium-month", SubscriptionCardType.UNKNOWN).getOrThrow() }
        // The subscription id, taken from the end of the payment URL, is what setStatus looks the
        // viewer up by.
        val subscriptionId = bought.paymentURL.substringAfterLast('/')
        val profile = UserSessionRepository(UserApiClient(ApiClient(session), ApiClient2(session), session))
        val viewModel = MySubscriptionsViewModel(AuthActions(auth, 0), SessionHelper(profile, 2), repository, account)
        val collecting = viewModel.subscriptionsState.launchIn(viewModel.viewModelScope)
        // Unpaid, the purchase is no active subscription.
        assertTrue((await(viewModel.subscriptionsState) { it is ActiveSubscriptionsSuccess } as ActiveSubscriptionsSuccess).activeSubscriptions.isEmpty())
        // The first view model's collector is cancelled, and a new view model is built after the
        // status change so that it loads the ACTIVE list.
        collecting.cancel()
        // The finally block puts the status back to PENDING even if an assertion fails, so later
        // tests see the purchase unpaid.
        setStatus(subscriptionId, "plan-premium-month", "ACTIVE")
        try {
            val paid = MySubscriptionsViewModel(AuthActions(auth, 0), SessionHelper(profile, 2), repository, account)
            val listing = paid.subscriptionsState.launchIn(paid.viewModelScope)
            val active = (await(paid.subscriptionsState) { it is ActiveSubscriptionsSuccess } as ActiveSubscriptionsSuccess).activeSubscriptions.single()
            assertEquals("plan-premium-month", active.subscriptionPlan!!.id)
            paid.eventFlow.tryEmit(TurnOffAutoRenewalEvent(active))
            // The === check needs the SuccessResult object itself.
            await(paid.uiState) { it === SuccessResult }
            // The screen's handler of the outcome: the list loads again, the subscription no longer renewing.
            runBlocking { CancelSubscriptionResultHandler(paid, {}, mutableStateOf<UiStateOfCancel>(SuccessResult))(this) }
            await(paid.subscriptionsState) { (it as? ActiveSubscriptionsSuccess)?.activeSubscriptions?.single()?.isAutoRenewal == false }
            listing.cancel()
        } finally {
            setStatus(subscriptionId, "plan-premium-month", "PENDING")
        }
    }

    @Test
    fun aPurchaseFromTheTiersPlansReachesItsPaymentUrlAndStaysUnpaid() {
        signIn()
        val profile = UserSessionRepository(UserApiClient(ApiClient(session), ApiClient2(session), session))
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val analytics = PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(context)), auth, AuthActions(auth, 0))
        val tier = runBlocking { repository.loadTerms("prod-seenow").getOrThrow() }.first()
        // The tier reaches the plans view model serialised under the "tier" key, as the route
        // carries it.
        val plans = TierPlansViewModel(SessionHelper(profile, 2), PlanApi(repository, 2), PlanApi(repository, 3), account, analytics,
            SavedStateHandle(mapOf("tier" to TierNavType(false).serializeAsValue(tier))))
        // The cast assumes the first settled state is a Success; a Failure would throw
        // ClassCastException here.
        val listed = (await(plans.uiState) { it !is UiState.Loading } as UiState.Success<*>).data as List<*>
        val plan = plans.selectedPlan.value!!
        assertEquals(listed.first(), plan)
        val payment = SelectPaymentViewModel(PlanApi(repository, 0), CodeValidator(auth), analytics, SessionHelper(profile, 0),
            SavedStateHandle(mapOf("plan" to SubscriptionPlanNavType(false).serializeAsValue(plan), "tier" to TierNavType(false).serializeAsValue(tier))))
        // With no choice made, the payment step picks the plan's first payment method.
        assertEquals(plan.paymentMethods.first(), payment.findSelectedMethod())
        // The screen's buy (FlowValueSupplier kind 1) sends the purchase.
        FlowValueSupplier(payment, 1).invoke()
        val bought = (await(payment.uiStateFlow) { it.purchase is UiState.Success<*> }.purchase as UiState.Success<*>).data as SubscriptionCreation
        assertTrue(bought.paymentURL.startsWith(BackendStandIn.BASE_URL + "/api/subscription/v1/pay/"))
        // Billing answers unpaid: the plan is not active, and the server's verification leaves the payment waiting.
        assertFalse(runBlocking { plans.checkPlan(plan).getOrThrow() } as Boolean)
        // Verification settles on Success(PaymentIdle.INSTANCE) rather than a confirmed payment.
        assertEquals(UiState.Success(PaymentIdle.INSTANCE), await(payment.uiStateFlow) { it.verification !is UiState.Loading }.verification)
    }

    /** Signed out, the subscription API refuses the purchase: the payment step shows the error and reports it to the analytics. */
    @Test
    fun aRefusedPurchaseIsReported() {
        // Cleared so that the last matching event below can only come from this test's purchase.
        AnalyticsStandIn.events.clear()
        val profile = UserSessionRepository(UserApiClient(ApiClient(session), ApiClient2(session), session))
        val analytics = PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(ApplicationProvider.getApplicationContext())), auth, AuthActions(auth, 0))
        val tier = runBlocking { repository.loadTerms("prod-seenow").getOrThrow() }.first()
        val plan = runBlocking { repository.loadProductDetails(tier.id, null).getOrThrow() }.first()
        val payment = SelectPaymentViewModel(PlanApi(repository, 0), CodeValidator(auth), analytics, SessionHelper(profile, 0),
            SavedStateHandle(mapOf("plan" to SubscriptionPlanNavType(false).serializeAsValue(plan), "tier" to TierNavType(false).serializeAsValue(tier))))
        FlowValueSupplier(payment, 1).invoke()
        await(payment.uiStateFlow) { it.purchase is UiState.Failure }
        // last() throws if no "subscription_purchase_failed" event was logged; the event's plan_id
        // must match the refused plan.
        assertEquals(plan.id, AnalyticsStandIn.events.last { it.first == "subscription_purchase_failed" }.second["plan_id"])
    }

    /**
     * Rules of a tier chosen on the subscription home (selectTier) against the viewer's paid plan: the tier below is a
     * downgrade (from the paid tier, with its next payment date), the paid tier itself is bought again, the tier above
     * the paid one is an upgrade.
     */
    @Test
    fun aPaidTierIsActiveTheOneBelowADowngradeAndTheOneAboveAnUpgrade() {
        signIn()
        // Both plans are bought by the same viewer, so the premium purchase's id also finds the
        // standard subscription in setStatus, which selects by plan id within that viewer's list.
        val subscriptionId = runBlocking { repository.loadSubscription(PaymentFlow.VNPAY_TRANSACTION, "plan-premium-month", SubscriptionCardType.UNKNOWN).getOrThrow() }
            .paymentURL.substringAfterLast('/')
        runBlocking { repository.loadSubscription(PaymentFlow.VNPAY_TRANSACTION, "plan-standard-month", SubscriptionCardType.UNKNOWN).getOrThrow() }
        val profile = UserSessionRepository(UserApiClient(ApiClient(session), ApiClient2(session), session))
        // The profile is fetched again on each call, so tier statuses follow the status set just
        // before. The state collector is launched and never cancelled.
        fun homeWithTiers(): Pair<SubscriptionViewModel, List<PlanWrapper>> {
            runBlocking { profile.fetchProfile().getOrThrow() }
            val viewModel = SubscriptionViewModel(PlanApi(repository, 1), SubscriptionFetcher(repository, 0), SubscriptionFetcher(repository, 1),
                SessionHelper(profile, 0), SavedStateHandle())
            viewModel.state.launchIn(viewModel.viewModelScope)
            return viewModel to (await(viewModel.uiStateFlow) { it is UiState.Success<*> } as UiState.Success<*>).data as List<PlanWrapper>
        }
        // Each callback overwrites outcome. The list is tagged upgrade, downgrade or buy by
        // whichever callback selectTier calls, and it stays empty if none is called.
        fun choose(viewModel: SubscriptionViewModel, tier: Tier): List<Any?> {
            var outcome: List<Any?> = emptyList()
            selectTier(tier, viewModel, viewModel.selectedProduct, { from: Any?, to: Any? -> outcome = listOf("upgrade", from, to) },
                { from: Any?, to: Any?, date: Any? -> outcome = listOf("downgrade", from, to, date) }, { product: Any?, chosen: Any? -> outcome = listOf("buy", product, chosen) })
            assertEquals(tier, viewModel.selectedTier.value)
            return outcome
        }
        setStatus(subscriptionId, "plan-premium-month", "ACTIVE")
        try {
            assertTrue(runBlocking { repository.checkActive("plan-premium-month").getOrThrow() })
            val (home, tiers) = homeWithTiers()
            // Premium paid: the tiers come in standard, premium order, so standard is DOWNGRADABLE
            // and premium is ACTIVE.
            assertEquals(listOf(TierStatus.DOWNGRADABLE, TierStatus.ACTIVE), tiers.map { it.status })
            val (standard, premium) = tiers.map { it.plan }
            val paid = (profile.state.value as UiState.Success<*>).data.let { it as vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2 }
                .subscriptions.single { it.status == SubscriptionStatus.ACTIVE }
            val down = choose(home, standard)
            // The downgrade runs from the paid premium tier to standard, with the paid
            // subscription's next payment date.
            assertEquals(listOf("downgrade", premium.id, standard, paid.nextPaymentDate), listOf(down[0], (down[1] as Tier).id, down[2], down[3]))
            // The "from" tier carries the paid plan's price as its minimum price.
            assertEquals(paid.subscriptionPlan!!.price, (down[1] as Tier).minimumPriceWithPeriod.price)
            // Choosing the tier already paid goes down the buy path with the selected product.
            assertEquals(listOf("buy", home.selectedProduct.value, premium), choose(home, premium))
        } finally {
            setStatus(subscriptionId, "plan-premium-month", "PENDING")
        }
        setStatus(subscriptionId, "plan-standard-month", "ACTIVE")
        try {
            val (home, tiers) = homeWithTiers()
            // With standard paid instead, the order is unchanged: standard ACTIVE, premium
            // UPGRADABLE.
            assertEquals(listOf(TierStatus.ACTIVE, TierStatus.UPGRADABLE), tiers.map { it.status })
            val up = choose(home, tiers[1].plan)
            // The upgrade runs from the paid standard tier to premium.
            assertEquals(listOf("upgrade", tiers[0].plan.id, tiers[1].plan), listOf(up[0], (up[1] as Tier).id, up[2]))
        } finally {
            setStatus(subscriptionId, "plan-standard-month", "PENDING")
        }
    }
}

/**
 * Test-only payment: among the subscriptions of the viewer who opened [subscriptionId], sets the first one to [planId] (the
 * one the verification reads) to [status]; the stand-in itself never marks one paid.
 */
@Suppress("UNCHECKED_CAST")
internal fun setStatus(subscriptionId: String, planId: String, status: String) {
    // getDeclaredField sees only fields declared on the object's own runtime class; setting
    // isAccessible lets it read private ones.
    fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
    // The server object is found in the JVM system properties under BackendStandIn.SERVER; !!
    // throws if it is absent.
    val server = System.getProperties()[BackendStandIn.SERVER]!!
    val byUser = server.field("subscriptions").field("byUser") as Map<String, List<MutableMap<String, Any?>>>
    // single() requires exactly one viewer's list to hold the id. The first entry with the plan id
    // is then changed in place, so the server answers with the new status from then on.
    byUser.values.single { list -> list.any { it["id"] == subscriptionId } }
        .first { (it["subscriptionPlan"] as Map<*, *>)["id"] == planId }["status"] = status
}
