/*
 * Listener that makes RemoteConfigManager update config from remote when a Boolean task completes.
 */
package app.content2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class TaskCompleteListener(
    private val host: RemoteConfigManager,
    private val kind: Int,
) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        // Both kind branches call updateConfigFromRemote, and the task's outcome is not inspected.
        when (kind) {
            0 -> {
                host.updateConfigFromRemote()
            }

            else -> {
                host.updateConfigFromRemote()
            }
        }
    }
}
