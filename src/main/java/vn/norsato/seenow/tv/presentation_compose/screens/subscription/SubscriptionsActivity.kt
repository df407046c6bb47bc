package vn.norsato.seenow.tv.presentation_compose.screens.subscription

import app.flow.ActivityInjector as ContextInjector
import android.os.Bundle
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
}
