/*
 * Feeds each value of the flow to a RowsStateCollector built for the fragment.
 */
package app.tv.lifecycle

import app.tv.channel.RowsStateCollector
import kotlinx.coroutines.flow.Flow as u0_2
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment

internal suspend fun RowsFlowCollector(source: u0_2<*>, fragment: MainContentBaseRowsSupportFragment) {
    source.collect(RowsStateCollector(fragment))

}
