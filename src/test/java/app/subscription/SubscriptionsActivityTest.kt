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

/** The subscription screen as the main screen opens it, on the app's component, against the stand-in (billing answers unpaid). */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsActivityTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    @Test
    fun theActivityShowsThePlansAndAPlansPurchaseReachesItsPaymentUrlUnpaid() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as ApplicationComponentImpl
        val profile = app.userSessionRepositoryProvider.get()
        runBlocking {
            app.authRepositoryProvider.get().loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow()
            profile.fetchProfile().getOrThrow()
        }
        val offered = runBlocking { app.subscriptionRepositoryProvider.get().loadProductDetails(null, null).getOrThrow() }
        val expected = offered.flatMap { listOfNotNull(it.name, it.price?.let(PriceTexts::formatPrice)) }
        val controller = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup()
        val root: View = controller.get().window.decorView
        fun settle(until: () -> Boolean) {
            val end = System.currentTimeMillis() + 60_000
            while (!until() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                layOut(root)
                Thread.sleep(50)
            }
        }
        settle { shownTexts(root).containsAll(expected) }
        assertTrue("shown: " + shownTexts(root) + ", offered: " + expected, expected.isNotEmpty() && shownTexts(root).containsAll(expected))
        // The first plan's card holds the focus, so the remote's centre key starts there.
        fun focused(plan: SubscriptionPlan) = semanticsNodes(root).any { node -> node.config.getOrNull(SemanticsProperties.Focused) == true &&
            node.children.any { plan.name in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
        assertTrue(focused(offered.first()))
        // A plan (the last) is chosen and opens its payment step; a method buys it: the payment URL shows, the plan stays unpaid.
        val plan = offered.last()
        click(root, plan.name)
        val method = plan.paymentMethods.first().provider.name
        settle { shownTexts(root).contains(method) }
        click(root, method)
        val payUrl = BackendStandIn.BASE_URL + "/api/subscription/v1/pay/"
        settle { shownTexts(root).any { it.startsWith(payUrl) } }
        assertTrue("shown: " + shownTexts(root), shownTexts(root).any { it.startsWith(payUrl) })
        // The server's verification of the plan answers unpaid, and the screen says so.
        val unpaid = controller.get().getString(R.string.payment_unpaid)
        settle { shownTexts(root).contains(unpaid) }
        assertTrue("shown: " + shownTexts(root), shownTexts(root).contains(unpaid))
        assertTrue(runBlocking { profile.fetchProfile().getOrThrow() }!!.subscriptions.orEmpty().none { it.status == SubscriptionStatus.ACTIVE })
        // Back on the plan list, the chosen plan is scrolled to and focused.
        controller.get().onBackPressedDispatcher.onBackPressed()
        settle { focused(plan) }
        assertTrue("shown: " + shownTexts(root), offered.size > 1 && focused(plan))
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
    }

    @Test
    fun theSubscriptionHomeShowsTheProductsAndTheChosenProductsTiersToSubscribeTo() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as ApplicationComponentImpl
        runBlocking { app.authRepositoryProvider.get().loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow() }
        val product = runBlocking { app.subscriptionRepositoryProvider.get().loadAccount().getOrThrow() }.first()
        val tiers = runBlocking { app.subscriptionRepositoryProvider.get().loadTerms(product.id).getOrThrow() }
        val controller = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup()
        val activity = controller.get()
        var opened: Tier? = null
        activity.setContent { SubscriptionHomeScreen(viewModel(factory = activity.defaultViewModelProviderFactory)) { opened = it } }
        val root: View = activity.window.decorView
        val subscribe = activity.getString(R.string.subscription_tier_subscribe)
        val end = System.currentTimeMillis() + 60_000
        while (!shownTexts(root).containsAll(tiers.map { it.name } + product.name) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            layOut(root)
            Thread.sleep(50)
        }
        val shown = shownTexts(root)
        assertTrue("shown: $shown", shown.containsAll(tiers.map { it.name } + product.name) && shown.count { it == subscribe } == tiers.size)
        // No tier chosen yet: the first tier's card takes the focus.
        assertTrue(semanticsNodes(root).any { node -> node.config.getOrNull(SemanticsProperties.Focused) == true &&
            node.children.any { tiers.first().name in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } })
        click(root, tiers.last().name)
        assertEquals(tiers.last(), opened)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
    }

    /** With the remote flag isSubscriptionV2Enabled, a paid tier's home: the tier below opens the downgrade screen, whose update button opens the app's store page. */
    @Test
    fun onTheSubscriptionHomeTheTierBelowAPaidOneOpensItsDowngrade() {
        val application = ApplicationProvider.getApplicationContext<MainApplication>()
        val app = application.generatedComponent() as ApplicationComponentImpl
        val repository = app.subscriptionRepositoryProvider.get()
        runBlocking { app.authRepositoryProvider.get().loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow() }
        val subscriptionId = runBlocking { repository.loadSubscription(PaymentFlow.VNPAY_TRANSACTION, "plan-premium-month", SubscriptionCardType.UNKNOWN).getOrThrow() }
            .paymentURL.substringAfterLast('/')
        val flags = RemoteConfigManager::class.java.getDeclaredField("configState").apply { isAccessible = true }.get(application.remoteConfig) as MutableStateFlow<FirebaseRemoteConfigResult?>
        val tiers = runBlocking { repository.loadTerms(repository.loadAccount().getOrThrow().first().id).getOrThrow() }
        // The app's own first fetch of the flags (failing here) lands on the main looper and would overwrite the test's: wait for it.
        val fetched = System.currentTimeMillis() + 90_000
        while (flags.value == null && System.currentTimeMillis() < fetched) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        val before = flags.value
        setStatus(subscriptionId, "plan-premium-month", "ACTIVE")
        flags.value = FirebaseRemoteConfigResult.DEFAULT.copy(isSubscriptionV2Enabled = true)
        try {
            runBlocking { app.userSessionRepositoryProvider.get().fetchProfile().getOrThrow() }
            val controller = Robolectric.buildActivity(SubscriptionsActivity::class.java).setup()
            val activity = controller.get()
            val root: View = activity.window.decorView
            fun settle(text: String): List<String> {
                val end = System.currentTimeMillis() + 60_000
                while (text !in shownTexts(root) && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    layOut(root)
                    Thread.sleep(50)
                }
                return shownTexts(root)
            }
            assertTrue(settle(activity.getString(R.string.subscription_tier_downgrade)).containsAll(tiers.map { it.name }))
            click(root, tiers.first().name)
            val shown = settle(activity.getString(R.string.tier_change_title))
            assertTrue("shown: $shown", "${tiers.last().name} → ${tiers.first().name}" in shown)
            click(root, activity.getString(R.string.tier_change_update))
            assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.data.toString())
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        } finally {
            flags.value = before
            setStatus(subscriptionId, "plan-premium-month", "PENDING")
        }
    }
}
