/*
 * Runs SubscriptionsActivity under Robolectric with the application's generated component, against
 * the BackendStandIn class rule. Each test signs in through the app's auth repository and reads
 * the repositories to learn which plans, products or tiers the screen should show. It then builds
 * the activity, or sets SubscriptionHomeScreen or RequiredActionContent as its content, and pumps
 * the main looper until the expected texts or focus appear in the semantics tree. It clicks by
 * text and asserts on texts, analytics events, started intents or the activity result. Tests that
 * mark a subscription ACTIVE through setStatus set it back to PENDING in a finally block, so the
 * shared backend is left as it was for the next test.
 */
package app.subscription

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.auth.LoginType
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.activity.compose.setContent
import androidx.lifecycle.viewmodel.compose.viewModel
import app.subscription.nav.SubscriptionHomeScreen
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pricing.PriceTexts
import app.content.SubscriptionStatus
import app.di.ApplicationComponentImpl
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.R
import search.click
import search.semanticsNodes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import search.layOut
import search.shownTexts
import testing.BackendStandIn
import app.content.PaymentFlow
import app.content.SubscriptionCardType
import app.content2.RemoteConfigManager
import kotlinx.coroutines.flow.MutableStateFlow
import serializers.FirebaseRemoteConfigResult
import vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionsActivity
import android.app.Activity
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import app.cast.toast.RequireSubscription
import app.flow4.RequiredActionContent
import config.AppConfig
import config.ConfigHolderProvider
import config.LocalConfig
import org.robolectric.annotation.Config
import testing.AnalyticsStandIn
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2
import vn.norsato.seenow.tv.presentation.main.MainActivity
import vn.norsato.seenow.tv.base.UiState

/** The subscription screen as the main screen opens it, on the app's component, against the stand-in (billing answers unpaid). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AnalyticsStandIn::class], instrumentedPackages = ["com.google.firebase.analytics"])
class SubscriptionsActivityTest {
    /**
     * As a ClassRule, one backend serves every test of the class, so whatever a test changes on it
     * stays visible to later tests unless it is undone.
     */
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    /**
     * Read on each use, and cast to ApplicationComponentImpl so the tests can reach its repository
     * providers directly.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as ApplicationComponentImpl

    /**
     * Blocks until the app's own login finishes, and getOrThrow makes a failed login fail the test
     * here rather than at a later assertion.
     */
    private fun signIn() = runBlocking { app.authRepositoryProvider.get().loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow() }

    /** Lets the screen under [root] run until [until] holds (at most 60 s). */
    private fun settle(root: View, until: () -> Boolean) {
        // Ends after 60 s even if the condition never holds, without failing; callers assert the
        // condition afterwards and put the shown texts in the message.
        val end = System.currentTimeMillis() + 60_000
        while (!until() && System.currentTimeMillis() < end) {
            // Advances the paused main looper by 50 ms so posted tasks and coroutine delays run;
            // layOut then measures the new content so the semantics tree reflects it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            layOut(root)
            // Gives real time to work off the main thread, such as requests to the backend.
            Thread.sleep(50)
        }
    }

    /** Whether the card of [plan] holds the focus. */
    private fun focused(root: View, plan: SubscriptionPlan) = semanticsNodes(root).any { node -> node.config.getOrNull(SemanticsProperties.Focused) == true &&
        node.children.any { plan.name in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }

    @Test
    fun theActivityShowsThePlansAndAPlansPurchaseReachesItsPaymentUrlUnpaid() {
        // The profile is fetched before the screen opens, so the session repository already holds
        // the signed-in user.
        val profile = app.userSessionRepositoryProvider.get()
        signIn()
        runBlocking { profile.fetchProfile().getOrThrow() }
        val offered = runBlocking { app.subscriptionRepositoryProvider.get().loadProductDetails(null, null).getOrThrow() }
        // Each plan contributes its name and its formatted price, and listOfNotNull drops
        // whichever is null; for example, two plans where one has no price give three expected
        // texts.
        val expected = offered.flatMap { listOfNotNull(it.name, it.price?.let(PriceTexts::formatPrice)) }
        // setup() takes the activity through create, start and resume. The decor view is used as
        // the root so the whole window's content is searched.
        val controller = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup()
        val root: View = controller.get().window.decorView
        settle(root) { shownTexts(root).containsAll(expected) }
        // isNotEmpty keeps the check from passing vacuously, since containsAll on an empty list is
        // always true.
        assertTrue("shown: " + shownTexts(root) + ", offered: " + expected, expected.isNotEmpty() && shownTexts(root).containsAll(expected))
        // The first plan's card holds the focus, so the remote's centre key starts there.
        assertTrue(focused(root, offered.first()))
        // A plan (the last) is chosen, reported to the analytics and opens its payment step; a method buys it: the payment URL shows, the plan stays unpaid.
        val plan = offered.last()
        click(root, plan.name)
        // The analytics shadow records events as name and parameter-map pairs; the last
        // "subscription_plan_select" is the one this click produced.
        val selected = AnalyticsStandIn.events.last { it.first == "subscription_plan_select" }.second
        // plan.price!! requires the last plan to have a price; the billing cycle is compared by
        // the enum constant's name.
        assertEquals(listOf(plan.id, PriceTexts.formatPrice(plan.price!!), plan.billingType.name), listOf(selected["plan_id"], selected["price"], selected["billing_cycle"]))
        // The first payment method's provider name is the label the payment step shows, so its
        // appearance marks that step as open.
        val method = plan.paymentMethods.first().provider.name
        settle(root) { shownTexts(root).contains(method) }
        click(root, method)
        // Matched by prefix because the shown URL ends with the subscription id, which differs on
        // each purchase.
        val payUrl = BackendStandIn.BASE_URL + "/api/subscription/v1/pay/"
        settle(root) { shownTexts(root).any { it.startsWith(payUrl) } }
        assertTrue("shown: " + shownTexts(root), shownTexts(root).any { it.startsWith(payUrl) })
        // The server's verification of the plan answers unpaid, and the screen says so.
        val unpaid = controller.get().getString(R.string.payment_unpaid)
        settle(root) { shownTexts(root).contains(unpaid) }
        assertTrue("shown: " + shownTexts(root), shownTexts(root).contains(unpaid))
        // A fresh fetch from the server: no subscription may be ACTIVE. orEmpty treats a null list
        // as none, and the !! requires a profile to come back.
        assertTrue(runBlocking { profile.fetchProfile().getOrThrow() }!!.subscriptions.orEmpty().none { it.status == SubscriptionStatus.ACTIVE })
        // Back on the plan list, the chosen plan is scrolled to and focused.
        controller.get().onBackPressedDispatcher.onBackPressed()
        settle(root) { focused(root, plan) }
        // offered.size > 1 is required because with a single plan the last plan is also the first,
        // which holds the focus from the start, so the check would prove nothing.
        assertTrue("shown: " + shownTexts(root), offered.size > 1 && focused(root, plan))
        controller.pause().stop().destroy()
        // Runs whatever the teardown posted before the next test's application starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
    }

    @Test
    fun theSubscriptionHomeShowsTheProductsAndTheChosenProductsTiersToSubscribeTo() {
        signIn()
        // loadAccount gives the products; the first one is the product whose tiers the screen is
        // expected to show.
        val product = runBlocking { app.subscriptionRepositoryProvider.get().loadAccount().getOrThrow() }.first()
        val tiers = runBlocking { app.subscriptionRepositoryProvider.get().loadTerms(product.id).getOrThrow() }
        val controller = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup()
        val activity = controller.get()
        var opened: Tier? = null
        // Replaces the activity's own content with the home screen. The activity's default factory
        // builds the view model with its app dependencies, and the callback records the tier the
        // screen opens.
        activity.setContent { SubscriptionHomeScreen(viewModel(factory = activity.defaultViewModelProviderFactory)) { opened = it } }
        val root: View = activity.window.decorView
        val subscribe = activity.getString(R.string.subscription_tier_subscribe)
        // The same wait as settle, for every tier name and the product name.
        val end = System.currentTimeMillis() + 60_000
        while (!shownTexts(root).containsAll(tiers.map { it.name } + product.name) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            layOut(root)
            Thread.sleep(50)
        }
        val shown = shownTexts(root)
        // One subscribe label per tier is required; for example, three tiers must show it exactly
        // three times, since nothing is held in this test.
        assertTrue("shown: $shown", shown.containsAll(tiers.map { it.name } + product.name) && shown.count { it == subscribe } == tiers.size)
        // No tier chosen yet: the first tier's card takes the focus.
        assertTrue(semanticsNodes(root).any { node -> node.config.getOrNull(SemanticsProperties.Focused) == true &&
            node.children.any { tiers.first().name in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } })
        click(root, tiers.last().name)
        // The tier handed to the callback must equal the clicked tier.
        assertEquals(tiers.last(), opened)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
    }

    /** With the remote flag isSubscriptionV2Enabled, a paid tier's home: the tier below opens the downgrade screen, whose update button opens the app's store page. */
    @Test
    fun onTheSubscriptionHomeTheTierBelowAPaidOneOpensItsDowngrade() {
        // The application itself is kept as well as its component, because its remoteConfig is
        // needed below.
        val application = ApplicationProvider.getApplicationContext<MainApplication>()
        val app = application.generatedComponent() as ApplicationComponentImpl
        val repository = app.subscriptionRepositoryProvider.get()
        runBlocking { app.authRepositoryProvider.get().loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow() }
        // Creates a subscription for "plan-premium-month"; its payment URL ends with the
        // subscription id, which substringAfterLast('/') takes so setStatus can change it.
        val subscriptionId = runBlocking { repository.loadSubscription(PaymentFlow.VNPAY_TRANSACTION, "plan-premium-month", SubscriptionCardType.UNKNOWN).getOrThrow() }
            .paymentURL.substringAfterLast('/')
        // Reaches the private configState flow by reflection so the test can set the remote flags
        // itself; the unchecked cast relies on that field being this flow type.
        val flags = RemoteConfigManager::class.java.getDeclaredField("configState").apply { isAccessible = true }.get(application.remoteConfig) as MutableStateFlow<FirebaseRemoteConfigResult?>
        val tiers = runBlocking { repository.loadTerms(repository.loadAccount().getOrThrow().first().id).getOrThrow() }
        // The app's own first fetch of the flags (failing here) lands on the main looper and would overwrite the test's: wait for it.
        val fetched = System.currentTimeMillis() + 90_000
        // A null value means the app's fetch has not landed yet; each round runs 10 ms of looper
        // work.
        while (flags.value == null && System.currentTimeMillis() < fetched) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        // Kept so the finally block can put back whatever the app's own fetch produced.
        val before = flags.value
        setStatus(subscriptionId, "plan-premium-month", "ACTIVE")
        flags.value = FirebaseRemoteConfigResult.DEFAULT.copy(isSubscriptionV2Enabled = true)
        try {
            // Fetched again so the session holds the now ACTIVE subscription before the screen
            // reads it.
            runBlocking { app.userSessionRepositoryProvider.get().fetchProfile().getOrThrow() }
            val controller = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup()
            val activity = controller.get()
            val root: View = activity.window.decorView
            // Returns the texts read after the wait, so the assertion sees what was shown when it
            // ended, whether or not the text appeared.
            fun settle(text: String): List<String> {
                val end = System.currentTimeMillis() + 60_000
                while (text !in shownTexts(root) && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    layOut(root)
                    Thread.sleep(50)
                }
                return shownTexts(root)
            }
            // The downgrade label appears only once the held tier is known, so waiting for it
            // means all tiers are laid out relative to it.
            assertTrue(settle(activity.getString(R.string.subscription_tier_downgrade)).containsAll(tiers.map { it.name }))
            click(root, tiers.first().name)
            val shown = settle(activity.getString(R.string.tier_change_title))
            // The title must name the change from the last tier to the first, joined by an arrow,
            // so the last tier is taken to be the held one.
            assertTrue("shown: $shown", "${tiers.last().name} → ${tiers.first().name}" in shown)
            click(root, activity.getString(R.string.tier_change_update))
            // Robolectric records the started intent instead of opening it; its data must be the
            // store's details URL for this package.
            assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.data.toString())
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        } finally {
            flags.value = before
            setStatus(subscriptionId, "plan-premium-month", "PENDING")
        }
    }

    /** The subscription home's load failed (its query met a closed port): its retry loads the products. */
    @Test
    fun theSubscriptionHomesFailedLoadOffersItsRetry() {
        signIn()
        // Loaded while the endpoint still works, so the product's name is known before the failure
        // is set up.
        val product = runBlocking { app.subscriptionRepositoryProvider.get().loadAccount().getOrThrow() }.first()
        val config = ConfigHolderProvider.instance.value as AppConfig
        val local = config.localConfig
        // Same config except the GraphQL URL, which points at port 1 on localhost where the
        // query's connection is refused.
        ConfigHolderProvider.instance.value = AppConfig(LocalConfig(local.baseUrl, "http://127.0.0.1:1/graphql", local.authClientId, local.networkTimeout),
            config.platformInfo, config.scope, config.networkHolder, config.featureFlags)
        val controller = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup()
        val activity = controller.get()
        activity.setContent { SubscriptionHomeScreen(viewModel(factory = activity.defaultViewModelProviderFactory)) {} }
        val root: View = activity.window.decorView
        val retry = activity.getString(R.string.error_retry)
        settle(root) { retry in shownTexts(root) }
        // The failed load must show the retry and no product.
        assertTrue("shown: " + shownTexts(root), retry in shownTexts(root) && product.name !in shownTexts(root))
        // Restored before the click, so the retry's query goes to the working endpoint.
        ConfigHolderProvider.instance.value = config
        click(root, retry)
        settle(root) { product.name in shownTexts(root) }
        assertTrue("shown: " + shownTexts(root), product.name in shownTexts(root) && retry !in shownTexts(root))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
    }

    /** The player's gate asks for a subscription: its button opens the subscription screen on the plan list with the required plan chosen and focused. */
    @Test
    fun theGatesButtonOpensThePlanListOnTheRequiredPlan() {
        signIn()
        // single throws unless exactly one offered plan has the id "plan-kplus".
        val required = runBlocking { app.subscriptionRepositoryProvider.get().loadProductDetails(null, null).getOrThrow() }.single { it.id == "plan-kplus" }
        // This activity serves only as a host for the gate's content.
        val host = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup().get()
        host.setContent { RequiredActionContent(RequireSubscription(listOf(required)), {}, null, Modifier) }
        val button = host.getString(R.string.player_required_subscription_action)
        settle(host.window.decorView) { button in shownTexts(host.window.decorView) }
        click(host.window.decorView, button)
        // The gate's button started an activity for result; its recorded intent, which carries the
        // required plan, starts the screen under test.
        val controller = Robolectric.buildActivity(SubscriptionsActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup()
        val root: View = controller.get().window.decorView
        settle(root) { focused(root, required) }
        assertTrue("shown: " + shownTexts(root), focused(root, required))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
    }

    /** A plan the viewer holds is marked on the plan list, and choosing it opens no payment; another plan opens its payment. */
    @Test
    fun aHeldPlanIsMarkedAndNotBoughtAgain() {
        signIn()
        val repository = app.subscriptionRepositoryProvider.get()
        // Creates a subscription for "plan-standard-month" and takes its id from the end of the
        // payment URL.
        val subscriptionId = runBlocking { repository.loadSubscription(PaymentFlow.VNPAY_TRANSACTION, "plan-standard-month", SubscriptionCardType.UNKNOWN).getOrThrow() }
            .paymentURL.substringAfterLast('/')
        setStatus(subscriptionId, "plan-standard-month", "ACTIVE")
        try {
            runBlocking { app.userSessionRepositoryProvider.get().fetchProfile().getOrThrow() }
            val offered = runBlocking { repository.loadProductDetails(null, null).getOrThrow() }
            // held has the plans with that id and other has the rest; held.single() below requires
            // exactly one held plan.
            val (held, other) = offered.partition { it.id == "plan-standard-month" }
            val controller = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup()
            val root: View = controller.get().window.decorView
            val mark = controller.get().getString(R.string.subscription_tier_active)
            settle(root) { mark in shownTexts(root) }
            // Cards are the clickable nodes; each one's texts are gathered from its children, with
            // the card's name taken as its first text.
            val cards = semanticsNodes(root).filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
                .map { card -> card.children.flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
            // Exactly one card carries the active mark, and it is the held plan's.
            assertEquals(listOf(held.single().name), cards.filter { mark in it }.map { it.first() })
            val method = held.single().paymentMethods.first().provider.name
            click(root, held.single().name)
            val waited = System.currentTimeMillis() + 2000
            // The condition is only a deadline: the looper runs for 2 s so that a payment step, if
            // the click opened one, would have time to show.
            settle(root) { System.currentTimeMillis() > waited }
            assertTrue("shown: " + shownTexts(root), method !in shownTexts(root))
            // other.first() needs at least one plan besides the held one, and its payment step
            // must show the same provider name as the held plan's first method.
            click(root, other.first().name)
            settle(root) { method in shownTexts(root) }
            assertTrue("shown: " + shownTexts(root), method in shownTexts(root))
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        } finally {
            setStatus(subscriptionId, "plan-standard-month", "PENDING")
        }
    }

    /**
     * The main screen opens the subscriptions; a plan bought is paid (set by the test: the stand-in never pays), and chosen
     * again its payment is verified: the screen loads the profile anew and closes with its result, whose message the main
     * screen shows.
     */
    @Test
    fun aVerifiedPaymentClosesTheScreenWithTheResultTheMainScreenShows() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // openSubscription starts the subscription screen for result; Robolectric records the
        // request instead of running it.
        main.get().openSubscription()
        val request = shadowOf(main.get()).nextStartedActivityForResult
        // Built from the recorded intent, so the screen starts exactly as the main screen asked.
        val controller = Robolectric.buildActivity(SubscriptionsActivity::class.java, request.intent).setup()
        val activity = controller.get()
        val root: View = activity.window.decorView
        val plan = runBlocking { app.subscriptionRepositoryProvider.get().loadProductDetails(null, null).getOrThrow() }.single { it.id == "plan-premium-month" }
        settle(root) { plan.name in shownTexts(root) }
        click(root, plan.name)
        val method = plan.paymentMethods.first().provider.name
        settle(root) { method in shownTexts(root) }
        click(root, method)
        val payUrl = BackendStandIn.BASE_URL + "/api/subscription/v1/pay/"
        settle(root) { shownTexts(root).any { it.startsWith(payUrl) } }
        // The id is the last path segment of the shown payment URL.
        val subscriptionId = shownTexts(root).first { it.startsWith(payUrl) }.substringAfterLast('/')
        setStatus(subscriptionId, plan.id, "ACTIVE")
        try {
            // Clicking the method again asks the server to verify the payment, which now answers
            // paid.
            click(root, method)
            settle(root) { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            // The cast requires the session state to be a Success holding a UserProfileV2, which
            // it is once the screen has reloaded the profile.
            val profile = (app.userSessionRepositoryProvider.get().state.value as UiState.Success<*>).data as UserProfileV2
            assertTrue(profile.subscriptions.any { it.subscriptionPlan?.id == plan.id && it.status == SubscriptionStatus.ACTIVE })
            // Delivers the screen's result code and intent back to the main activity for the
            // original request, as the system would.
            shadowOf(main.get()).receiveResult(request.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
            // The main screen must show the paid message in its snackbar.
            assertEquals(activity.getString(R.string.payment_paid), main.get().binding.snackView.message.toString())
            controller.pause().stop().destroy()
            main.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        } finally {
            setStatus(subscriptionId, plan.id, "PENDING")
        }
    }
}
