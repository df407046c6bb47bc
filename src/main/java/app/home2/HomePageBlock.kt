package app.home2

import app.content.BlockType
import serializers.Pagination
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.home_page.HomePageBlockTitle
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

/**
 * One block of a home page (a menu's rows): its layout, its title, the studio it belongs to, the
 * first page of its items and, for tabbed blocks, its child blocks (the tabs).
 */
data class HomePageBlock(
    val id: String,
    val layoutType: BlockType,
    val title: HomePageBlockTitle,
    val studioProfile: StudioProfile?,
    val itemPagination: Pagination<OverviewItem>,
    val isTitleShown: Boolean,
    val childBlocks: List<HomePageBlock>,
)
