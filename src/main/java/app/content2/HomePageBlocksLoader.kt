/*
 * Fetches one page of homepage blocks, tells the config repository that content loaded, and
 * converts the raw blocks into display blocks. Blocks with nothing to show are dropped, two layout
 * types are excluded by ordinal, and channel-with-programme blocks have their items shuffled. The
 * response's cursor is kept for the next page.
 */
package app.content2

import app.content.BlockType
import app.util2.hasItems
import app.content2.ContentApi as DownloadController
import app.home2.HomePageBlock
import kotlinx.coroutines.CoroutineScope
import mapping.toHomePageBlock
import serializers.Pagination

class HomePageBlocksLoader(
    private val api: DownloadController,
    private val id: String,
    private val themeId: String,
) {

    suspend operator fun invoke(scope: CoroutineScope): Pagination<HomePageBlock> {
        val response = api.store.fetchHomepageBlocks(id, 30, 30, themeId)
        api.configRepository.onContentLoaded()

        return response.blocks.map {
            val block = it.toHomePageBlock()
            when (block.layoutType) {
                BlockType.HERO_AUTO -> {
                    // A HERO_AUTO block is kept only if it has child blocks, and its own item
                    // pagination is not checked. Every other type needs items.
                    if (block.childBlocks.isEmpty()) null else block
                }
                else -> if (block.itemPagination.hasItems()) block else null
            }
        }
            .filterNotNull()
            .filterNot {
                // The layout types with ordinals 14 and 15 are left out
                it.layoutType.ordinal == 14 || it.layoutType.ordinal == 15
            }
            .map {
                // The items are copied into a new mutable list before shuffling, so the block's
                // own list is untouched. The order can differ on each load.
                if (it.layoutType in listOf(BlockType.CHANNEL_WITH_BROADCASTING_PROGRAMME)) {
                    it.copy(
                        itemPagination = it.itemPagination.run {
                            Pagination(items.toMutableList().apply { shuffle() }, nextCursor)
                        }
                    )
                } else it
            }.run {
                // The cursor comes from the raw response, so blocks filtered out above do not
                // change where the next page starts.
                Pagination(this, response.nextCursor)
            }
    }
}
