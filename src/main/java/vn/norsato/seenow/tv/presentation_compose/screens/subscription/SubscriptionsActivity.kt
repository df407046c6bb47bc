package vn.norsato.seenow.tv.presentation_compose.screens.subscription

import android.os.Bundle
import androidx.activity.compose.setContent
import app.subscription.nav.ActivityInjector
import app.subscription.nav.SubscriptionNavHost
import app.tv.lifecycle.InjectableActivity

/**
 * The subscription screens (plans and payment, my subscriptions, the redeem code), opened from the
 * main screen, which learns from its result whether to refresh. It shows the part of its navigation
 * graph that is in the build (SubscriptionNavHost); the rest (app.subscription.nav
 * SubscriptionDestinations / PlanDestinations) joins with those screens.
 */
class SubscriptionsActivity : InjectableActivity() {
    var injected = false

    /** The activity has no injected members: injection only checks the activity component. */
    fun injectNow() {
        if (!injected) {
            injected = true
            generatedComponent() as ActivityInjector
        }
    }

    override fun injectIfNeeded() {
        injectNow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { SubscriptionNavHost(this) }
    }
}
