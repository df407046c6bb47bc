package app.main

import app.content2.ContentApi
import app.content2.HomePageBlocksLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.base.toUiState

/**
 * The blocks of menu [menuId] (its first page) as a screen state: Loading, then the
 * Pagination<HomePageBlock> or the error in its place.
 */
fun ContentApi.getMenus(menuId: String?): Flow<UiState> = flow {
    emit(UiState.Loading)
    val result = runCatching { kotlinx.coroutines.coroutineScope { HomePageBlocksLoader(this@getMenus, menuId.orEmpty(), "").invoke(this) } }
    emit(result.toUiState())
}
