/*
 * Keeps MainApplication's activity registry current: every created activity is added to activities
 * as a weak reference, the latest resumed one becomes currentActivity, and destroyed ones are
 * removed, so the registry never keeps an activity from being collected.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import vn.norsato.seenow.tv.MainApplication

class ActivityTracker(
    val application: MainApplication
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        application.activities.add(WeakReference(activity))
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // currentActivity is not cleared on pause, so it keeps pointing to the last resumed
        // activity.
        application.currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        application.activities.removeAll {
            it.get() == activity
        }
    }
}
