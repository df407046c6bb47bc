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
import app.subscription.model.ProductGroup
import app.subscription.model.TierStatus
import app.subscription4.SubscriptionViewModel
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

/** The subscription repository as the view models call it, against the stand-in (billing answers unpaid). */
@RunWith(RobolectricTestRunner::class)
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
        search.StandInData.configure()
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        session = ClientConfig(SecureStorage(context))
        repository = SubscriptionRepository(GraphQlFetcher(ApiClient2(session)), ContextHolder(context))
    }

    private val account by lazy { AuthRemoteDataSource(ApiClient(session), ApiClient2(session), session) }
    private val auth by lazy { AuthRepository(account, session, MultiAdapter(0, false), ApplicationProvider.getApplicationContext(), Dispatchers.IO) }

    private fun signIn() = runBlocking {
        auth.loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow()
    }

    /** Runs the main looper until [state] passes [done] (at most 20 s). */
    private fun <T> await(state: StateFlow<T>, done: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done(state.value)) {
            check(System.currentTimeMillis() < deadline) { "state not reached: ${state.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return state.value
    }

    @Test
    fun theOfferIsMappedForTheScreens() = runBlocking {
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
        assertEquals(plan, route.parseValue(route.serializeAsValue(plan)))
    }

    @Test
    fun aPurchaseGetsItsPaymentUrlAndStaysUnpaid() = runBlocking {
        assertTrue(repository.loadSubscription(PaymentFlow.VNPAY_TRANSACTION, "plan-standard-month", SubscriptionCardType.UNKNOWN).isFailure)
        signIn()
        val creation = repository.loadSubscription(PaymentFlow.VNPAY_TRANSACTION, "plan-standard-month", SubscriptionCardType.UNKNOWN).getOrThrow()
        assertTrue(creation.paymentURL.startsWith(BackendStandIn.BASE_URL + "/api/subscription/v1/pay/"))
        assertFalse(repository.checkActive("plan-standard-month").getOrThrow())
        val transaction = repository.loadOffer(50, null).getOrThrow().first()
        assertEquals(TransactionStatus.PENDING, transaction.transactionStatus)
        assertEquals("plan-standard-month", transaction.userSubscription!!.subscriptionPlan!!.id)
    }

    @Test
    fun aRedeemCodeOpensItsPlanOnce() = runBlocking {
        signIn()
        val redeemed = repository.loadSubscriptionInfo("SEENOW-TRIAL-7").getOrThrow()
        assertEquals("plan-standard-month", redeemed.subscriptionPlanId)
        assertEquals(1, redeemed.duration.value)
        assertTrue(repository.loadSubscriptionInfo("SEENOW-TRIAL-7").isFailure)
    }

    @Test
    fun theTransactionHistoryShowsAPurchaseStillPending() {
        signIn()
        runBlocking { repository.loadSubscription(PaymentFlow.VNPAY_RECURRENT, "plan-premium-month", SubscriptionCardType.UNKNOWN).getOrThrow() }
        val viewModel = TransactionHistoryViewModel(repository, AuthUseCase(auth, 0), account)
        val collecting = viewModel.transactionHistoryState.launchIn(viewModel.viewModelScope)
        val shown = await(viewModel.transactionHistoryState) { it is Success }
        val newest = (shown as Success).transactions.first() as Transaction
        assertEquals("plan-premium-month", newest.userSubscription!!.subscriptionPlan!!.id)
        assertEquals(TransactionStatus.PENDING, newest.transactionStatus)
        assertFalse(viewModel.uiState.value)
        collecting.cancel()
    }

    @Test
    fun theSubscriptionHomeShowsTheOfferWithNoTierActiveWhileUnpaid() {
        signIn()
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

    /**
     * Test-only payment: among the subscriptions of the viewer who opened [subscriptionId], sets the first one to [planId] (the
     * one the verification reads) to [status]; the stand-in itself never marks one paid.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setStatus(subscriptionId: String, planId: String, status: String) {
        fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        val server = BackendStandIn::class.java.getDeclaredField("server").apply { isAccessible = true }.get(null)
        val byUser = server.field("subscriptions").field("byUser") as Map<String, List<MutableMap<String, Any?>>>
        byUser.values.single { list -> list.any { it["id"] == subscriptionId } }
            .first { (it["subscriptionPlan"] as Map<*, *>)["id"] == planId }["status"] = status
    }

    @Test
    fun aPaidTierIsActiveWithTheTierAboveAnUpgradeAndTheOneBelowADowngrade() {
        signIn()
        val bought = runBlocking { repository.loadSubscription(PaymentFlow.VNPAY_TRANSACTION, "plan-premium-month", SubscriptionCardType.UNKNOWN).getOrThrow() }
        val subscriptionId = bought.paymentURL.substringAfterLast('/')
        setStatus(subscriptionId, "plan-premium-month", "ACTIVE")
        try {
            assertTrue(runBlocking { repository.checkActive("plan-premium-month").getOrThrow() })
            val profile = UserSessionRepository(UserApiClient(ApiClient(session), ApiClient2(session), session))
            runBlocking { profile.fetchProfile().getOrThrow() }
            val viewModel = SubscriptionViewModel(PlanApi(repository, 1), SubscriptionFetcher(repository, 0), SubscriptionFetcher(repository, 1),
                SessionHelper(profile, 0), SavedStateHandle())
            val collecting = viewModel.state.launchIn(viewModel.viewModelScope)
            val tiers = (await(viewModel.uiStateFlow) { it is UiState.Success<*> } as UiState.Success<*>).data as List<*>
            assertEquals(listOf(TierStatus.DOWNGRADABLE, TierStatus.ACTIVE), tiers.map { (it as PlanWrapper).status })
            collecting.cancel()
        } finally {
            setStatus(subscriptionId, "plan-premium-month", "PENDING")
        }
    }
}
