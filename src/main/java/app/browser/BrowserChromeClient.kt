/*
 * Feeds WebView page events into a shared `BrowserState`: load progress, the page icon and the
 * title are written into its observable values, and JavaScript alerts are swallowed. `state` must
 * be assigned before the WebView delivers any callback, or Kotlin throws on the first access.
 */
package app.browser

import android.graphics.Bitmap
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import web.BrowserState
import web.LoadState

class BrowserChromeClient : WebChromeClient() {
    lateinit var state: BrowserState

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // Once the state is `Finished`, later progress callbacks are ignored, so a late report
        // cannot put the state back to in-progress.
        if (state.loadState.value is LoadState.Finished) return
        // Maps WebView's 0–100 scale onto 0–1, e.g. 45 becomes 0.45.
        state.loadState.value = LoadState.Progress(newProgress.toFloat() / 100)
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
        state.icon.value = icon
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        state.title.value = title
    }

    /**
     * The dialog is cancelled so the page's alert call returns, and returning true marks the alert
     * as handled so WebView shows nothing.
     */
    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        // Disable JavaScript alert dialogs
        result?.cancel()
        return true
    }
}
