/*
 * Sends both play and pause commands to the same no-argument callback and answers each with an
 * already completed Task, so the callback cannot tell which command arrived.
 */
package app.cast

import com.google.android.gms.cast.RequestData
import com.google.android.gms.cast.tv.media.MediaCommandCallback
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class PlayCommandCallback(private val callback: () -> Unit) : MediaCommandCallback() {

    override fun onPlay(cid: String?, requestData: RequestData): Task<Void?> {
        callback()
        return Tasks.forResult(null)
    }
    override fun onPause(cid: String?, requestData: RequestData): Task<Void?> {
        callback()
        return Tasks.forResult(null)
    }

}
