/*
 * Collects the given flow, showing each emitted error action item in the activity's error view.
 */
package app.splash

import vn.norsato.seenow.tv.presentation.splash.SplashActivity

public suspend fun errorViewCollectJob(
    viewModel: DrmTodayResult,
    activity: SplashActivity
) {
    viewModel.collect(SplashEventCollector(activity, 2))
}
