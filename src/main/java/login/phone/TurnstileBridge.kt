/*
 * Exposes callbacks that JavaScript in a WebView can call. A successful Turnstile check launches
 * SubmitPhoneCoroutine with the token, while the error and timeout callbacks do nothing.
 */
package login.phone

import android.webkit.JavascriptInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment
import kotlinx.coroutines.CoroutineScope

class TurnstileBridge(private val fragment: InputPhoneFragment) {

    @JavascriptInterface
    fun onTurnstileSuccess(token: String) {
        val fragment = fragment
        val scope = fragment.lifecycleScope
        // JavascriptInterface methods run on a WebView background thread, so the work is moved to
        // Dispatchers.Main. lifecycleScope cancels it when the fragment's lifecycle is destroyed.
        scope.launch(Dispatchers.Main, block = SubmitPhoneCoroutine(fragment, token, null) as suspend CoroutineScope.() -> Unit)
    }

    @JavascriptInterface
    fun onTurnstileError() {}

    @JavascriptInterface
    fun onTurnstileTimeout() {}
}
