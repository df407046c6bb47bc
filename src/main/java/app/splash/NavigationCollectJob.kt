/*
 * Collects the flow, navigating to each emitted destination and closing the splash.
 */
package app.splash

import vn.norsato.seenow.tv.presentation.splash.SplashActivity

public suspend fun navigationCollectJob(
    viewModel: DrmTodayResult,
    activity: SplashActivity
) {
    viewModel.collect(SplashEventCollector(activity, 1))
}
