package app.main

import app.submenu.MenuFlow
import app.main.MainStateCollector as DrmTodayPayload
import vn.norsato.seenow.tv.presentation.main.MainActivity

/**
 * Collects [flow] into a [DrmTodayPayload] collector bound to [activity].
 */
internal class MainFlowCollector(
    private val flow: MenuFlow,
    private val activity: MainActivity,
) {
    /**
     * A new collector is built on every call, so no collector state carries between collections.
     */
    suspend fun collect() {
        flow.collect(DrmTodayPayload(activity, 5))
    }
}
