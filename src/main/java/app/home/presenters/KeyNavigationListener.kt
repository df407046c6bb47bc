/*
 * Handles D-pad, back and confirm keys for the two buttons of the action row built by
 * ActionButtonsPresenter: position 0 is sign-in and any other position is refresh. Only key-down
 * events are handled. Each recognised key is consumed by returning true, while every key-up and
 * unlisted key returns false so default handling runs. Up leaves the row, left reaches sign-in or
 * the drawer, right moves from sign-in to refresh, and down is swallowed so focus can't leave the
 * row downward.
 */
package app.home.presenters

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import vn.norsato.seenow.tv.R
import app.main.ActivityRef as MainActivity

class KeyNavigationListener(
    private val presenter: ActionButtonsPresenter,
    private val versionText: TextView,
    private val label: ViewGroup,
    private val position: Int
) : View.OnKeyListener {
    override fun onKey(
        v: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        val keyCodeRef = keyCode
        val eventRef = event
        val labelRef = label
        val targetView = versionText
        // Action 0 is ACTION_DOWN.
        if (eventRef.action == 0) {
            when (position) {
                0 -> {
                    // Key codes: 4 BACK, 66 ENTER, 19, 20, 21 and 22 D-pad up, down, left and
                    // right, and 23 D-pad center.
                    if (keyCodeRef != 4) {
                        if (keyCodeRef != 66) {
                            when (keyCodeRef) {
                                // Up: when flag is set, the presenter's callback decides what
                                // happens. Otherwise headers are hidden, the rows selection moves
                                // one row up without animation (for example from 5 to 4), and the
                                // version text is dimmed back to the hint colour.
                                19 -> {
                                    if (presenter.flag) {
                                        presenter.callback.invoke()
                                    } else {
                                        with(presenter.clickBottomRow) {
                                            updateHeadersState(false)
                                            setSelectedPosition(selectedPosition - 1, false)
                                        }
                                        targetView.setTextColor(labelRef.context.getColor(R.color.cm_text_hint))
                                    }
                                    return true
                                }

                                20 -> {
                                    return true
                                }

                                // Left from sign-in opens the drawer through the activity, if
                                // there is one, and shows the headers.
                                21 -> {
                                    presenter.activityRef?.openDrawer()
                                    presenter.clickBottomRow.updateHeadersState(true)
                                    return true
                                }

                                22 -> {
                                    // Focus is posted rather than requested directly, so it moves
                                    // after this key event has been dispatched.
                                    presenter.refresh.post(
                                        FocusRequester(
                                            presenter = presenter,
                                            kind = 1
                                        )
                                    )
                                    return true
                                }

                                // D-pad center and Enter on sign-in both call refresh on the
                                // fragment's activity; nothing happens when that is null.
                                23 -> {
                                    presenter.clickBottomRow.activityRef?.refresh()
                                    return true
                                }
                            }
                        } else {
                            presenter.clickBottomRow.activityRef?.refresh()
                            return true
                        }
                    } else {
                        // Back shows the headers and is consumed, so the activity does not receive
                        // it.
                        presenter.clickBottomRow.updateHeadersState(true)
                        return true
                    }
                }

                else -> {
                    when (keyCodeRef) {
                        4 -> {
                            presenter.clickBottomRow.updateHeadersState(true)
                            return true
                        }

                        19 -> {
                            if (presenter.flag) {
                                presenter.callback.invoke()
                            } else {
                                with(presenter.clickBottomRow) {
                                    updateHeadersState(false)
                                    setSelectedPosition(selectedPosition - 1, false)
                                }
                                targetView.setTextColor(labelRef.context.getColor(R.color.cm_text_hint))
                            }
                            return true
                        }

                        // Down and right are consumed without doing anything, since refresh is the
                        // last button in the row.
                        20, 22 -> {
                            return true
                        }

                        21 -> {
                            // Left from refresh moves to sign-in when it is VISIBLE; otherwise it
                            // acts like left on sign-in and opens the drawer.
                            val signBtn = presenter.signIn
                            if (signBtn.visibility == 0) {
                                presenter.signIn.post(
                                    FocusRequester(
                                        presenter = presenter,
                                        kind = 0
                                    )
                                )
                                return true
                            }
                            presenter.activityRef?.openDrawer()
                            presenter.clickBottomRow.updateHeadersState(true)
                            return true
                        }

                        // D-pad center and Enter on refresh return focus to the rows, unlike on
                        // sign-in, where they trigger a refresh.
                        23 -> {
                            presenter.clickBottomRow.focusRows()
                            return true
                        }
                        66 -> {
                            presenter.clickBottomRow.focusRows()
                            return true
                        }
                    }
                }
            }
        }
        // Key-ups and keys not listed above, on either button, fall through as unhandled.
        return false
    }
}
