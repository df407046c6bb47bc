/*
 * Looks up the MSG_CONTENT_EMPTY string resource and hands it, with messageSource, to bb.o_2.d.
 */
package app.player6

import android.content.res.Resources
import vn.norsato.seenow.tv.R

class ShowEmptyMessageSuspend(
    val messageSource: bb.o_2,
    val resources: Resources,
) : suspend (app.coroutine4.A_2) -> Unit {
    override suspend fun invoke(p1: app.coroutine4.A_2) {
        resources.getString(R.string.MSG_CONTENT_EMPTY).let {
            bb.o_2.d(messageSource, it)
        }
    }
}
