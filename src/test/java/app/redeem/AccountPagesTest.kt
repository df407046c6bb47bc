package app.redeem

import android.os.Looper
import android.view.View
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.auth.LoginType
import app.config4.FeatureFlagsRemote
import app.di.ApplicationComponentImpl
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.ClassRule
import androidx.compose.foundation.layout.Column
import app.content.PaymentFlow
import app.content.SubscriptionCardType
import app.player.ui.TransactionHistoryScreen
import app.subscription.state.MySubscriptionsScreen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import search.click
import search.layOut
import search.shownTexts
import testing.BackendStandIn
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionsActivity

/**
 * The settings' account pages on the app's component against the stand-in: the redeem screen (typed on its keyboard, refused
 * empty, answered by the server; off by the remote flag), my subscriptions and the transaction history.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class AccountPagesTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    @Test
    fun anEmptyCodeIsNotSentATypedOneGetsTheServersAnswerAndTheRemoteFlagTurnsTheScreenOff() {
        val application = ApplicationProvider.getApplicationContext<MainApplication>()
        signIn()
        activity.setContent { RedeemCodeScreen(isLoggedIn = true, onLoginClick = {}) }
        // The W key appearing means the screen and its keyboard are composed.
        settle { shownTexts(root).contains("W") }
        // Read from the activity's ViewModel store, where the test expects to find the instance
        // the screen itself uses.
        val viewModel = ViewModelProvider(activity, activity.defaultViewModelProviderFactory)[ContentViewModel::class.java]
        val redeem = activity.getString(R.string.redeem_code_submit)
        click(root, redeem)
        // settle { true } runs exactly one round; uiState still Idle afterwards shows the empty
        // code was never sent.
        settle { true }
        assertEquals(UiState.Idle, viewModel.uiState.value)

        "WRONGCOD".forEach { click(root, it.toString()) }
        settle { shownTexts(root).contains("WRONGCOD") }
        click(root, redeem)
        // Waits until the view model holds the server's message and the screen shows that same
        // text.
        settle { viewModel.state.value != null && shownTexts(root).contains(viewModel.state.value) }
        assertTrue("shown: " + shownTexts(root), viewModel.uiState.value is UiState.Failure && shownTexts(root).contains(viewModel.state.value))

        // The cached remote config becomes the defaults with only redemption disabled; it is set
        // back to null once the check is done.
        application.remoteConfig.cachedConfig = application.remoteConfig.readDefaultConfig().copy(featureFlags = FeatureFlagsRemote(isRedemptionDisabled = true))
        activity.setContent { RedeemCodeScreen(isLoggedIn = true, onLoginClick = {}) }
        settle { true }
        // The disabled message is the only text on screen, so the keyboard and submit button are
        // gone.
        assertEquals(listOf(activity.getString(R.string.redeem_code_disabled)), shownTexts(root))
        application.remoteConfig.cachedConfig = null
    }

    @Test
    fun mySubscriptionsAndTheTransactionHistoryShowAPurchaseStillUnpaid() {
        val app = signIn()
        // Formats the current day with the pattern the test then looks for among the shown texts.
        val day = { java.text.SimpleDateFormat("dd 'th\u00e1ng' MM, yyyy", java.util.Locale("vi_VN")).format(java.util.Date()) }
        val dayBefore = day()
        runBlocking { app.subscriptionRepositoryProvider.get().loadSubscription(PaymentFlow.VNPAY_TRANSACTION, "plan-standard-month", SubscriptionCardType.UNKNOWN).getOrThrow() }
        // Both screens share one Column, so one list of shown texts covers both.
        activity.setContent { Column { MySubscriptionsScreen(isLoggedIn = true, onLoginClick = {}); TransactionHistoryScreen(isLoggedIn = true, onLoginClick = {}) } }
        val pending = activity.getString(R.string.status_pending)
        settle { pending in shownTexts(root) }
        val shown = shownTexts(root)
        // The empty-subscriptions text is still shown while the history lists the purchase as
        // pending: an unpaid purchase does not count as a subscription.
        assertTrue("shown: $shown", activity.getString(R.string.my_subscriptions_none) in shown && pending in shown)
        // The purchase is dated with the transaction's time: today (the server's timestamps are milliseconds), or yesterday when the test crossed midnight.
        assertTrue("shown: $shown", dayBefore in shown || day() in shown)
    }

    @Test
    fun aRefusedTransactionHistoryOffersItsRetryWhichLoadsItAgain() {
        signIn()
        // Test-only: a record among the viewer's subscriptions on the stand-in whose transaction it cannot read, so that it
        // refuses the history while the record is there.
        val server = BackendStandIn::class.java.getDeclaredField("server").apply { isAccessible = true }.get(null)
        val subscriptions = server.javaClass.getDeclaredField("subscriptions").apply { isAccessible = true }.get(server)
        @Suppress("UNCHECKED_CAST")
        val byUser = subscriptions.javaClass.getDeclaredField("byUser").apply { isAccessible = true }.get(subscriptions) as MutableMap<String, MutableList<Map<String, Any?>>>
        // getOrPut creates the record list for user-tester when that viewer has none yet.
        val records = byUser.getOrPut("user-tester") { java.util.concurrent.CopyOnWriteArrayList() }
        val unreadable = object : HashMap<String, Any?>() {
            // Reading __transaction from this record throws, and every other key reads as in a
            // plain map.
            override fun get(key: String): Any? = if (key == "__transaction") throw IllegalStateException("unreadable") else super.get(key)
        }
        records += unreadable
        val retry = activity.getString(R.string.error_retry)
        val header = activity.getString(R.string.profile_transaction_history_section_header)
        try {
            activity.setContent { TransactionHistoryScreen(isLoggedIn = true, onLoginClick = {}) }
            settle { retry in shownTexts(root) }
            assertEquals(listOf(activity.getString(R.string.error_data_title), activity.getString(R.string.error_try_again_message), retry), shownTexts(root))
        } finally {
            records -= unreadable
        }
        // The record is already gone, so the reload started by retry succeeds and the header
        // appears.
        click(root, retry)
        settle { header in shownTexts(root) }
        assertTrue("shown: " + shownTexts(root), header in shownTexts(root) && retry !in shownTexts(root))
    }

    /**
     * JUnit makes a new test instance for each test, so each test gets its own controller; the
     * activity is only set up in signIn.
     */
    private val controller = Robolectric.buildActivity(SubscriptionsActivity::class.java)
    private val activity get() = controller.get()
    private val root: View get() = activity.window.decorView

    private fun signIn(): ApplicationComponentImpl {
        val app = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as ApplicationComponentImpl
        runBlocking { app.authRepositoryProvider.get().loginWithNonce("0900000001", "123456", null, LoginType.LOGIN).getOrThrow() }
        controller.setup()
        return app
    }

    /**
     * The default condition is never true, so a bare call waits the full 60 s. Because of the
     * do-while every call runs at least one round, and the short-circuit && reaches
     * Thread.sleep(50), which always compares equal to Unit, only when another round follows.
     */
    private fun settle(until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + 60_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            layOut(root)
        } while (!until() && System.currentTimeMillis() < end && Thread.sleep(50) == Unit)
    }

    @After
    fun close() {
        controller.pause().stop().destroy()
        // Two seconds of looper time after destroy let delayed work from the torn-down activity
        // run before the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
    }
}
