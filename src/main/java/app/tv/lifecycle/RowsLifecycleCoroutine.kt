/*
 * Collects the rows flow only while the owner is at least STARTED. Collection is cancelled on stop
 * and starts again from scratch on restart.
 */
package app.tv.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow as u0_2
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment

internal suspend fun RowsLifecycleCoroutine(
    lifecycleOwner: MainContentBaseRowsSupportFragment,
    service: u0_2<*>,
    fragment: MainContentBaseRowsSupportFragment,
) {
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { RowsFlowCollector(source = service, fragment = fragment) }

}
