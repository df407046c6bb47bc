package app.util2

import app.model.HomePageBlockContentPaginationResponse
import app.model.VODPaginationResponse
import mapping.toOverviewItem
import serializers.Pagination
import search2.toOverviewItem
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/** The page's videos as cards, in the page's order. */
fun VODPaginationResponse.toOverviewItems(): List<OverviewItem> = items.map { it.toOverviewItem() }

/** A page of cards with the cursor of the next page. */
typealias OverviewPage = Pagination<OverviewItem>

/** The page's videos as a page of cards. */
fun VODPaginationResponse.toOverviewPage(): OverviewPage = Pagination(toOverviewItems(), nextCursor)

/** A home page block's contents as a page of cards. */
fun HomePageBlockContentPaginationResponse.toOverviewItems(): OverviewPage = Pagination(contents.map { it.toOverviewItem() }, nextCursor)
