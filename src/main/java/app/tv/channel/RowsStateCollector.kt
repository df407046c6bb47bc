/*
 * Renders a menu page's UiState into the fragment's rows adapter. On Success, the page's blocks
 * become content rows, at most one call-to-action row may be inserted, and an action-buttons row
 * always comes last. On Failure, a single error row carries the error. Any other state shows the
 * fragment's loading rows. Only the success path calls onRowsUpdated.
 */
package app.tv.channel

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import app.home.presenters.ActionButtonsPresenter
import app.home.presenters.ActionType
import app.menu2.MenuSection
import kotlinx.coroutines.flow.FlowCollector
import serializers.Pagination
import vn.norsato.seenow.tv.base.UiState as ProfileSource
import vn.norsato.seenow.tv.base.UiState.Failure as ErrorResult
import vn.norsato.seenow.tv.base.UiState.Success as SuccessResult
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment

/**
 * The rows of a menu's page (moved from ContentFlowCollector, mode 8): its blocks as rows, with the
 * sign-in or subscription offer on home and the action buttons last; the error row; or the loading
 * rows.
 */
class RowsStateCollector(private val target: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // value must be a ProfileSource.
        val w = value as ProfileSource
        val fragment = target as MainContentBaseRowsSupportFragment
        var categoryRowList: ArrayObjectAdapter
        var items: List<*>
        if (w is SuccessResult<*>) {
            items = (w.data as Pagination<*>).data
            val rowsList = buildList<Any?> {
                addAll(fragment.buildContentRows(items))
                val viewModel = fragment.menuViewModel
                // The two call-to-action checks test opposite userStatus values, and both apply
                // only on the HOME menu: LOGIN_CTA is added when userStatus is false,
                // SUBSCRIPTION_CTA when it is true.
                val isShowBelow = if (!viewModel.userStatus.value) {
                    fragment.arguments?.get("menu_nav_type") as? MenuSection == MenuSection.HOME
                } else {
                    false
                }
                // CTA rows go to position 2, or to the end of shorter lists
                if (isShowBelow) {
                    val subscribeRow = fragment.createActionRow(null, ActionType.LOGIN_CTA, null)
                    // For example, with one content row the row goes to index 1, after it, and
                    // with none it becomes the first row.
                    if (size >= 2)
                        add(2, subscribeRow)
                    else
                        add(size, subscribeRow)
                }
                if (fragment.menuViewModel.userStatus.value) {
                    if (fragment.arguments?.get("menu_nav_type") as? MenuSection == MenuSection.HOME) {
                        val subscribeRow =
                            fragment.createActionRow(null, ActionType.SUBSCRIPTION_CTA, null)
                        if (size >= 2)
                            add(2, subscribeRow)
                        else
                            add(size, subscribeRow)
                    }
                }
                // The buttons presenter receives the negated userStatus, whether the page had no
                // blocks, and the fragment's handler for moving up from the bottom row when the
                // page is empty.
                val presenter = ActionButtonsPresenter(
                    fragment.rowStyle,
                    fragment,
                    !fragment.menuViewModel.userStatus.value,
                    items.isEmpty(),
                    fragment::onBottomRowUpWhenEmptyData
                )
                val mainCategoryRowObject = ArrayObjectAdapter(presenter)
                add(ListRow(null, mainCategoryRowObject))
                // The last row's adapter holds the presenter itself as its only item.
                mainCategoryRowObject.add(presenter)
            }
            categoryRowList = fragment.rowsAdapter
            // Replaces every row at once; with a null diff callback, leanback does no diffing.
            categoryRowList.setItems(rowsList, null)
            fragment.onRowsUpdated()
        } else if (w is ErrorResult) {
            // The error replaces all rows, so content and call-to-action rows from an earlier
            // success are dropped.
            items = listOf(
                fragment.createActionRow(null, ActionType.ERROR, w.error)
            )
            categoryRowList = fragment.rowsAdapter
            categoryRowList.setItems(items, null)
        } else {
            // Loading, or any state other than Success and Failure, fills the page with the
            // fragment's placeholder rows.
            items = fragment.createLoadingRows()
            categoryRowList = fragment.rowsAdapter
            categoryRowList.setItems(items, null)
        }
    }
}
