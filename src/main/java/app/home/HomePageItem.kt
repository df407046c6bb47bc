package app.home

import app.content.BlockType
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/**
 * Wrapper for [OverviewItem] that includes a unique ID
 */
data class HomePageItem(
    val id: String,
    val item: OverviewItem,
    val blockType: BlockType?,
    val index: Int?
)
