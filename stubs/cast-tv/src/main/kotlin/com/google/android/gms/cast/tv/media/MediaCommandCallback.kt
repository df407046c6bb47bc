// Stand-in for com.google.android.gms.cast.tv.media.MediaCommandCallback (play-services-cast-tv, not served).
package com.google.android.gms.cast.tv.media

import com.google.android.gms.cast.RequestData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Unlike the public class, this has no onSeek or onStop.
 */
abstract class MediaCommandCallback {
    open fun onPlay(senderId: String?, requestData: RequestData): Task<Void?> = Tasks.forResult(null)

    open fun onPause(senderId: String?, requestData: RequestData): Task<Void?> = Tasks.forResult(null)
}
