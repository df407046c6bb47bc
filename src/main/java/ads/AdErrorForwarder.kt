/*
 * Passes each IMA ad error on as its numeric error code in string form, followed by the error
 * message.
 */
package ads

import com.google.ads.interactivemedia.v3.api.AdErrorEvent

class AdErrorForwarder(private val onError: AdCallbackAdapter) : AdErrorEvent.AdErrorListener {
    override fun onAdError(adErrorEvent: AdErrorEvent) {
        val code = adErrorEvent.error.errorCode.errorNumber
        val message = adErrorEvent.error.message
        onError(code.toString(), message)
    }
}
