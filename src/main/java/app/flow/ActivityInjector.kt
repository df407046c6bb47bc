/*
 * Injects dependencies into an activity once its context becomes available, with the integer kind
 * given at construction choosing the activity type. Most branches cast the host to one activity,
 * set its injected flag, and cast its generated component to that screen's injector. Three
 * branches leave the work to the activity's own injectNow. The player branch builds its trackers
 * and peer connection manager by hand from the application component. Any kind without its own
 * branch is handed to InjectableActivity.injectIfNeeded.
 */
package app.flow

import androidx.activity.ComponentActivity as ComponentHost
import app.adapter.AuthActions
import app.collection.CollectionsInjector
import app.config2.ContentTrackingHolder
import androidx.activity.contextaware.OnContextAvailableListener as ContextListener
import app.flow4.PlayerActivityInjector
import app.di.FeatureFlagComponent
import app.login.LoginInjector
import app.playback.PlaybackTracker
import app.playback.SessionTracker
import app.studio.StudioProfileInjector
import app.tv.lifecycle.InjectableActivity
import app.urgent.UrgentModeInjector
import app.webrtc.PeerConnectionManager
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import vn.norsato.seenow.tv.presentation.main.MainActivity
import vn.norsato.seenow.tv.presentation.splash.SplashActivity
import vn.norsato.seenow.tv.presentation_compose.screens.collection.CollectionsActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.series.DetailSeriesActivity
import vn.norsato.seenow.tv.presentation_compose.screens.studio_profile.StudioProfileActivity
import vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionsActivity
import vn.norsato.seenow.tv.presentation_compose.screens.urgent_mode.UrgentModeActivity

/**
 * kind must match the real class of activity: each branch casts without checking, so a mismatch
 * throws ClassCastException on the first callback.
 */
class ActivityInjector(val activity: ComponentHost, val kind: Int) : ContextListener {
  override fun onContextAvailable(owner: android.content.Context) {
    when (kind) {
      0 -> {
        val activity = activity as DetailSeriesActivity
        // The flag is set before the component lookup, so a second context callback on the same
        // activity does nothing.
        if (!activity.injected) {
          activity.injected = true
          // The entry point has no members to inject; only its presence is checked.
          activity.generatedComponent() as DetailSeriesInjector
        }
        return
      }
      1 -> {
        val activity = activity as LoginActivity
        if (!activity.injected) {
          activity.injected = true
          // As with kind 0, this only checks by cast that the component is a LoginInjector;
          // nothing is assigned.
          activity.generatedComponent() as LoginInjector
        }
        return
      }
      2 -> {
        (activity as MainActivity).injectNow()
        return
      }
      3 -> {
        (activity as SplashActivity).injectNow()
        return
      }
      4 -> {
        val activity = activity as StudioProfileActivity
        if (!activity.injected) {
          activity.injected = true
          activity.generatedComponent() as StudioProfileInjector
        }
        return
      }
      5 -> {
        (activity as SubscriptionsActivity).injectNow()
        return
      }
      6 -> {
        val activity = activity as CollectionsActivity
        if (!activity.injected) {
          activity.injected = true
          activity.generatedComponent() as CollectionsInjector
        }
        return
      }
      7 -> {
        val activity = activity as PlayerActivity
        if (!activity.injected) {
          activity.injected = true
          // The component must implement both PlayerActivityInjector and FeatureFlagComponent; its
          // applicationComponent supplies every provider used below.
          val featureComponent = activity.generatedComponent() as PlayerActivityInjector as FeatureFlagComponent
          val appComponent = featureComponent.applicationComponent
          activity.playbackTracker = PlaybackTracker(
              ContentTrackingHolder(appComponent.trackingHub.get(), 0)
          )
          // trackingHub is read from its provider a second time and stored in field c before the
          // object is passed to SessionTracker.
          val trackingSource = androidx.appcompat.view.menu.f_2()
          trackingSource.c = appComponent.trackingHub.get()
          activity.sessionTracker = SessionTracker(trackingSource)
          // authRepository is fetched twice: once passed directly and once wrapped in AuthActions
          // with the argument 1.
          activity.peerConnectionManager = PeerConnectionManager(
              appComponent.analyticsTracker.get(),
              appComponent.authRepository.get(),
              AuthActions(appComponent.authRepository.get(), 1)
          )
        }
        return
      }
      9 -> {
        val activity = activity as UrgentModeActivity
        if (!activity.injected) {
          activity.injected = true
          activity.generatedComponent() as UrgentModeInjector
        }
        return
      }
      // Kind 8 (AppCompat's own listener, on the IMA library's FallbackImageActivity) is in
      // ActivityInjector.merged.kt, out of the build.
      else -> {
        (activity as InjectableActivity).injectIfNeeded()
        return
      }
    }
  }
}
