/*
 * Keeps the side-nav menu table in step with the server. syncHomepage fetches the slots, replaces
 * every stored row and returns them, while the observe flow lets collectors see the table's rows
 * on the given dispatcher.
 */
package app.content2

import app.coroutine.runWithContext
import app.localmenu.LocalMenuDao
import app.menu.LocalMenuEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flowOn

class HomepageRepository(
    private val homepageService: app.graphql.HomepageRepository,
    val database: LocalMenuDao,
    private val context: CoroutineDispatcher,
) {
    val observeSideNavSlotsActivity = database.observeLocalMenus().flowOn(context)

    suspend fun syncHomepage(): Result<List<LocalMenuEntity>> =
        runWithContext(context) {
            val remoteMenu =
                homepageService.fetchSmartTvSideNavSlots().map {
                    LocalMenuEntity(it.id, it.name, it.layout, it.style)
                }
            // Rows absent from the server response are dropped because the table is cleared first;
            // if the fetch throws, the clear is never reached and the old rows remain.
            database.clearLocalMenu()
            database.insertLocalMenu(remoteMenu)
            remoteMenu
        }
}
