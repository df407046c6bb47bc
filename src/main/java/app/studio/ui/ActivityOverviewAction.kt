/*
 * Acts as a function whose behaviour depends on kind. Kind 0 opens the player for an OverviewItem
 * and returns Unit. Any other kind returns a Boolean after checking a weak reference against the
 * held activity.
 */
package app.studio.ui

import android.app.Activity
import app.codec.PlayerLauncher
import app.mapper.PlayerArgsMapper
import java.lang.ref.WeakReference
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

class ActivityOverviewAction(
    private val activity: Activity?,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return when (kind) {
            0 -> {
                // An item of any other type throws ClassCastException.
                val overviewItem = item as OverviewItem
                val currentActivity = activity
                // With no activity the launch is skipped, and the result is still Unit.
                if (currentActivity != null) {
                    val playerArgs = PlayerArgsMapper.toPlayerArgs(overviewItem, null)

                    PlayerLauncher.openPlayerActivity(currentActivity, args = playerArgs)
                }
                Unit
            }
            else -> {
                // True for references that are cleared or point to this activity
                val focusedView = item as WeakReference<*>
                focusedView.get() == null || focusedView.get() == activity
            }
        }
    }
}
