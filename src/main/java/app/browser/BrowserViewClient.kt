/*
 * Customises page loading and remote-control key handling for a WebView. Each page load gets a
 * script that sets the body background colour, either at once or on `DOMContentLoaded`. When
 * `interceptKeys` is set, key-down events for the D-pad, Enter and Back are consumed. Up and Down
 * also scroll the page in fixed steps. Every other event goes to the base client.
 */
package app.browser

import android.graphics.Bitmap
import android.view.KeyEvent
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient

class BrowserViewClient(private val interceptKeys: Boolean) : AccompanistWebViewClient() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        // Paint the page background dark as soon as loading starts
        view.loadUrl("javascript:(function() { var apply = function() { document.body.style.backgroundColor = '#050506'; }; if (document.body) { apply(); } else { document.addEventListener('DOMContentLoaded', apply); } })()")
        // The base resets the per-page state.
        super.onPageStarted(view, url, favicon)
    }

    /**
     * Only key-down events are checked, so key-up events for the same keys still reach the base
     * client. With `interceptKeys` false, all events take the default path.
     */
    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        if (!interceptKeys) return super.shouldOverrideKeyEvent(view, event)
        
        // Navigation keys are consumed; up and down scroll the page
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Scrolls 10 pixels per key-down, so holding the key repeats the step.
                    view?.scrollBy(0, -10)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    view?.scrollBy(0, 10)
                    return true
                }
                // Left, right, centre, Enter and Back are consumed with no action, so they neither
                // move focus nor navigate back from this WebView.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    return true
                }
                KeyEvent.KEYCODE_DPAD_CENTER -> {
                    return true
                }
                KeyEvent.KEYCODE_ENTER -> {
                    return true
                }
                KeyEvent.KEYCODE_BACK -> {
                    return true
                }
            }
        }
        
        return super.shouldOverrideKeyEvent(view, event)
    }
}
