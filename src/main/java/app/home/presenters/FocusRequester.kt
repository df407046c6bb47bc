/*
 * Runnable posted by KeyNavigationListener that moves focus to the presenter's sign-in button
 * (kind 0) or its refresh button (any other kind).
 */
package app.home.presenters

class FocusRequester(
    private val presenter: ActionButtonsPresenter,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val btn = presenter.signIn
                btn.requestFocus()
            }

            else -> {
                val btn = presenter.refresh
                btn.requestFocus()
            }
        }
    }
}
