/*
 * Turns flow emissions into login-screen updates, reading the StateFlow's current value instead of
 * the emitted argument. In mode 0 a device-code item restarts the fragment's countdown and shows
 * the user code, an expiry subtitle and a QR image, while a null item stops the countdown and
 * clears that UI. Any other mode treats the value as a Boolean and, when it is true, finishes the
 * login flow.
 */
package app.login.v2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.support.v4.media.session.s_2
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.Clock
import kotlin.time.Duration.Companion.seconds
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment
import app.device.auth.DeviceCodeItem

// Reacts to emissions by reading the flow's current value; id selects QR rendering (0) or login completion (other).
class QrCodeCollector : FlowCollector<Any?> {
    val flow: StateFlow<*>
    val fragment: IntroLoginFragment
    val id : Int

    constructor(flow: StateFlow<*>, fragment: IntroLoginFragment, id: Int) {
        this.flow = flow
        this.fragment = fragment
        this.id = id
    }

    override suspend fun emit(value: Any?) {
        when(id){
            0 -> {
                val item = flow.value as DeviceCodeItem?
                val binding = fragment.requireBinding()
                val icon = binding.icon
                val title = binding.title
                val subtitle = binding.subtitle
                var bitmap :Bitmap? = null
                val t = ""
                if (item != null){
                    // Cancels the previous timer first, so at most one countdown runs per
                    // fragment.
                    fragment.timer?.cancel()
                    fragment.timer = null
                    val expiresIn = item.expiresIn
                    // expiresIn is in seconds and is converted to milliseconds, so 300 gives
                    // 300000.
                    fragment.timer = CountDownFinishTimer(fragment, expiresIn*1000L).apply {
                        start()
                    }
                    // Adding the same expiresIn to the current clock gives the expiry instant used
                    // for the subtitle, for example now plus 300 seconds.
                    val expiresAt = Clock.System.now().plus(expiresIn.seconds).toEpochMilliseconds()
                    val expiryTime = s_2.C(expiresAt, "HH:mm")
                    title.text = item.userCode ?: t
                    subtitle.visibility = View.VISIBLE
                    subtitle.isActivated = false
                    subtitle.text = fragment.getString(R.string.v2_connecct_tv_subtitle, expiryTime)
                    // Without a context the QR step is skipped and bitmap stays null, so the icon
                    // is cleared.
                    fragment.context?.let {
                        try{
                            // A WriterException is only logged and leaves bitmap null.
                            val matrix = QRCodeWriter().encode(item.userCode , BarcodeFormat.QR_CODE, 480, 480, mutableMapOf<EncodeHintType, Any>(EncodeHintType.MARGIN to 0, EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H))
                            val qrBitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.RGB_565)
                            val white = it.resources.getColor(R.color.white, it.theme)
                            val black = it.resources.getColor(R.color.black, it.theme)

                            // Copies the 480×480 matrix cell by cell, which is 230400 setPixel
                            // calls.
                            for (  x in 0 until 480 )

                                for ( y in 0 until 480 )

                                    qrBitmap.setPixel(x, y, if ( matrix.get(x, y) ) white else black)

                            // Redraws the QR image unscaled through an identity Matrix onto a
                            // second bitmap of the same size.
                            bitmap = Bitmap.createBitmap(480, 480, Bitmap.Config.RGB_565).apply {
                                Canvas(this).drawBitmap(qrBitmap, Matrix(), null)
                            }
                        }catch (ex: WriterException){
                            ex.printStackTrace()
                        }
                    }
                    icon.setImageBitmap(bitmap)
                }else{
                    fragment.timer?.cancel()
                    fragment.timer = null
                    title.text = t
                    subtitle.visibility = View.GONE
                    icon.setImageBitmap(null)
                }
            }
            else-> {
                // A false value does nothing; only true ends the flow.
                if (flow.value as Boolean) {
                    fragment.flowController?.finishWithResult()
                }
            }
        }
    }
}
