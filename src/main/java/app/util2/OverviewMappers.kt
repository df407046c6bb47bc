package app.util2

import app.model.VODPaginationResponse
import search2.toOverviewItem
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/** The page's videos as cards, in the page's order. */
fun VODPaginationResponse.toOverviewItems(): List<OverviewItem> = items.map { it.toOverviewItem() }
