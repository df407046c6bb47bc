/*
 * Looks up the TIP_AUTOPLAY string resource and hands it, with messageSource, to bb.o_2.b rather
 * than the bb.o_2.d used for the empty-content message.
 */
package app.player6

import android.content.res.Resources
import vn.norsato.seenow.tv.R

class ShowStringSuspend(
    val messageSource: bb.o_2,
    val resources: Resources,
) : suspend (app.coroutine4.A_2) -> Unit {
    override suspend fun invoke(p1: app.coroutine4.A_2) {
        resources.getString(R.string.TIP_AUTOPLAY).let {
            bb.o_2.b(messageSource, it)
        }
    }
}
