/*
 * Collects the flow, checking each emitted remote config before the activity handles it.
 */
package app.splash

import vn.norsato.seenow.tv.presentation.splash.SplashActivity

public suspend fun startupCollectJob(
    viewModel: DrmTodayResult,
    activity: SplashActivity
) {
    viewModel.collect(SplashEventCollector(activity, 0))
}
