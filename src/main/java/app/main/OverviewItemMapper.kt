/*
 * Maps an OverviewItem to a HomePageItem with the item's id, the item itself and two null fields.
 */
package app.main

import app.home.HomePageItem
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

object OverviewItemMapper : Function1<OverviewItem, Any?> {
    override fun invoke(value: OverviewItem): Any {
        val item = value
        return HomePageItem(item.id, item, null, null)
    }
}
