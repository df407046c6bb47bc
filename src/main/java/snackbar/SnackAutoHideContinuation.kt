/*
 * Waits the given delay, shows the snack view with its show animation, then schedules its hide
 * runnable 5000 ms later.
 */
package snackbar

import android.view.View
import kotlinx.coroutines.delay
import vn.norsato.seenow.tv.presentation.widget.SnackView

suspend fun autoHideSnack(delayMillis: Long, snackView: SnackView) {
    delay(delayMillis)
    snackView.visibility = View.VISIBLE
    snackView.startAnimation(SnackView.showAnimation(snackView))
    snackView.postDelayed(SnackView.hideRunnable(snackView), 5000L)
}
