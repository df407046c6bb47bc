/*
 * Key callback for one row: kind 0 reports the row above (position - 1) to onMoveUp, and any other
 * kind reports the row below (position + 1) to onMoveDown.
 */
package app.submenu

class SubmenuAdapterAction(val adapter: SubmenuAdapter, val position: Int, val item: SubmenuTabUiModel?, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                adapter.onMoveUp.invoke(position - 1, item!!)
            }
            else -> {
                adapter.onMoveDown.invoke(position + 1, item!!)
            }
        }
    }


}
