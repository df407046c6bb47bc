package app.submenu

/** Key callbacks of a submenu tab: kind 0 moves the focus into the content, any other back to the drawer. */
class SubmenuAdapterCallback(val adapter: SubmenuAdapter, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) adapter.onListFocus() else adapter.onBackToDrawer()
    }
}
