// Stand-in for com.google.android.gms.cast.tv.media.MediaLoadCommandCallback (play-services-cast-tv, not served).
package com.google.android.gms.cast.tv.media

import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

abstract class MediaLoadCommandCallback {
    open fun onLoad(senderId: String?, loadRequestData: MediaLoadRequestData): Task<MediaLoadRequestData> =
        Tasks.forResult(loadRequestData)
}
