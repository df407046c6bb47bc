package vn.norsato.seenow.tv.presentation_compose.screens.subscription

import app.flow.ActivityInjector as ContextInjector
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.subscription.nav.SubscriptionState
import app.subscription.nav.SubscriptionsActivityViewModelSource
import app.validator.CodeValidator
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.tv.material3.LocalContentColor
import app.config.AppTheme
import androidx.activity.compose.setContent
import app.subscription.nav.ActivityInjector
import app.subscription.nav.SubscriptionNavHost
import app.tv.lifecycle.InjectableActivity

/**
 * The subscription screens (plans and payment, my subscriptions, the redeem code), opened from the
 * main screen, which learns from its result whether to refresh, and from the player's gate, which
 * names the plan it requires ([EXTRA_PLAN]). It shows the part of its navigation graph that is in
 * the build (SubscriptionNavHost); the rest (app.subscription.nav SubscriptionDestinations /
 * PlanDestinations) joins with those screens.
 */
class SubscriptionsActivity : InjectableActivity() {
    var injected = false

    /** The activity's view model (slot 29): the session and the analytics of the subscription screens. */
    @Suppress("UNCHECKED_CAST")
    val viewModel = ViewModelLazy(
        SubscriptionState::class,
        SubscriptionsActivityViewModelSource(this, 1) as () -> ViewModelStore,
        SubscriptionsActivityViewModelSource(this, 0) as () -> ViewModelProvider.Factory,
        SubscriptionsActivityViewModelSource(this, 2) as () -> CreationExtras,
    )

    /** The plan the player's gate requires: the plan list opens with it. */
    val requiredPlan: SubscriptionPlan?
        get() = IntentCompat.getParcelableExtra(intent, EXTRA_PLAN, SubscriptionPlan::class.java)

    /**
     * A payment verified: the viewer's profile loaded anew, then the screen closes with the result the
     * main screen shows (its message, the drawer back home) and that runs the player's gate again.
     */
    suspend fun onPaid(userRepository: CodeValidator) {
        userRepository.fetch()
        setResult(RESULT_OK, Intent()
            .putExtra("message_subscription", getString(R.string.payment_paid))
            .putExtra("function_require_login", "value_subscription_back_to_home"))
        finish()
    }

    /** The activity has no injected members: injection only checks the activity component. */
    fun injectNow() {
        if (!injected) {
            injected = true
            generatedComponent() as ActivityInjector
        }
    }

    /** Injection through the activities' context-available injector (ActivityInjector kind 5). */
    override fun injectIfNeeded() = ContextInjector(this, 5).onContextAvailable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app's theme and background, the text in its primary colour, as the main screen's pages draw.
        setContent {
            AppTheme(isInDarkTheme = true) {
                Box(Modifier.fillMaxSize().background(AppTheme.colors.surfaceBackground)) {
                    CompositionLocalProvider(LocalContentColor provides AppTheme.colors.textPrimary) { SubscriptionNavHost(this@SubscriptionsActivity) }
                }
            }
        }
    }

    companion object {
        /** The extra of the plan the opener requires (a SubscriptionPlan). */
        const val EXTRA_PLAN = "subscription_plan"
    }
}
