package app.browser

import android.graphics.Bitmap
import android.view.KeyEvent
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import web.BrowserState
import web.LoadState
import web.NavigatorState
import web.ResourceError

/**
 * With interceptKeys false every key gets default handling. navigator and state must be set before
 * the first callback.
 */
class BrowserViewClient(private val interceptKeys: Boolean) : WebViewClient() {
    lateinit var navigator: NavigatorState
    lateinit var state: BrowserState

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // Read back from the view after each history change so back and forward state matches the
        // real history.
        navigator.canGoBack.value = view.canGoBack()
        navigator.canGoForward.value = view.canGoForward()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Finished also makes the chrome client ignore any later progress reports for this page.
        state.loadState.value = LoadState.Finished
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        // Paint the page background dark as soon as loading starts
        view.loadUrl("javascript:(function() { document.body.style.backgroundColor = '#050506'; })()")
        // This is what calls super.onPageStarted and resets the per-page state.
        beginPageLoad(view, url, favicon)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Errors without a WebResourceError object are dropped. Errors pile up for the whole load
        // until the next page start clears them.
        error?.let {
            ResourceError(request = request, error = it).also {
                state.errors.add(it)
            }
        }
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        if (!interceptKeys) return super.shouldOverrideKeyEvent(view, event)
        
        // Navigation keys are consumed; up and down scroll the page
        if (event != null && event.action == KeyEvent.ACTION_DOWN) {
            // Only key-down is consumed here. Key-up and other actions for the same keys fall
            // through to default handling.
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Scrolls 10 pixels per key press. A null view consumes the key without
                    // scrolling.
                    view?.scrollBy(0, -10)
                    return true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    view?.scrollBy(0, 10)
                    return true
                }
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

    /**
     * Resets page state in this order: progress 0, errors cleared, title and icon null, then the
     * new url.
     */
    fun beginPageLoad(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        state.loadState.value = LoadState.Progress(0f)
        state.errors.clear()
        state.title.value = null
        state.icon.value = null
        state.url.value = url
    }
}
