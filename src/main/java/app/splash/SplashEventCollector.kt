/*
 * Acts on values from the splash flows by mode. For remote config it checks connectivity and a
 * minimum app version before handing the config to the activity. For navigation it starts the
 * urgent or main screen and then finishes the splash. In the remaining mode it reveals the error
 * view with the emitted action item. Each mode casts the value to the type it expects, so a
 * collector must be paired with the flow emitting that type.
 */
package app.splash

import android.content.Intent
import app.model.serializers.SplashEvent.Companion as AbstractEncoder
import app.config4.RemoteConfig
import app.splash.AppVersion as MiscUtils
import app.model.serializers.ActionItem
import app.model.serializers.SplashEvent
import app.splash.AppVersion as UrlEncoder
import kotlinx.coroutines.flow.FlowCollector
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation.main.MainActivity
import vn.norsato.seenow.tv.presentation.splash.SplashActivity
import vn.norsato.seenow.tv.presentation.widget.ErrorView
import vn.norsato.seenow.tv.presentation_compose.screens.urgent_mode.UrgentModeActivity

/**
 * Collector shared by the splash screen flows; [type] selects what to do with each value:
 * 0 handles the remote config, 1 navigates to the next screen, anything else shows an error.
 */
class SplashEventCollector(
    val activity: SplashActivity,
    val type: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val event = value as SplashEvent<*>
                val config = event.data as RemoteConfig

                // Without a network, a no-internet action goes to the loading state and the config
                // is not handled at all.
                if (!activity.viewModel.analyticsTracker.isNetworkAvailable()) {
                    AbstractEncoder.setStateFlowData(activity.viewModel.mutableLoadingState, ActionItem.NO_INTERNET)
                } else {
                    val context = activity.viewModel.eventLogger.context
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 1)
                    val appVersionName = MiscUtils.getAppVersionName(packageInfo)
                    val androidTV = config.upgrading.androidTV
                    // With no Android TV upgrade entry, the version check is skipped entirely.
                    if (androidTV != null) {
                        val minSupportedVersion = UrlEncoder.versionCode(androidTV.minSupportedVersion)
                        val versionCode = UrlEncoder.versionCode(appVersionName)
                        // Only a minimum code strictly above the installed one forces an update;
                        // equal codes pass, and the dialog message names the required version.
                        if (minSupportedVersion > versionCode) {
                            val action = ActionItem.FORCE_UPDATE_APP
                            action.message = activity.resources.getString(
                                R.string.dialog_need_to_update_app_content,
                                androidTV.minSupportedVersion
                            )
                            AbstractEncoder.setStateFlowData(activity.viewModel.mutableLoadingState, action)
                            return
                        }
                    }
                    // Reached only with a network and a supported app version.
                    SplashActivity.handleRemoteConfig(activity, config)
                }
            }

            1 -> {
                val destination = value as Destination

                // A cast launch keeps the receiver flow and only closes the splash screen.
                if (activity.intent.action != "com.google.android.gms.cast.tv.action.LAUNCH") {
                    if (destination == Destination.URGENT) {
                        activity.startActivity(Intent(activity, UrgentModeActivity::class.java))
                    } else if (destination == Destination.MAIN) {
                        activity.startActivity(Intent(activity, MainActivity::class.java))
                    } else {
                        // Any other destination value throws NoWhenBranchMatchedException, so the
                        // splash is not finished.
                        throw NoWhenBranchMatchedException()
                    }
                }

                // Runs for both the cast launch path and normal navigation, so the splash always
                // closes after a handled destination.
                activity.finish()
            }

            else -> {
                val event = value as SplashEvent<*>

                val errorView = activity.binding.errorView as ErrorView
                // Makes the error view visible before filling it with the emitted item.
                errorView.setVisibility(0)
                errorView.showError(event.data as ActionItem)
            }
        }
    }
}
