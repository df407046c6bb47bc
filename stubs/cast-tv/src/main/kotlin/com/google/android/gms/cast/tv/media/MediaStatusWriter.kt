// Stand-in for com.google.android.gms.cast.tv.media.MediaStatusWriter (play-services-cast-tv, not served).
package com.google.android.gms.cast.tv.media

import com.google.android.gms.cast.MediaInfo

/**
 * Unlike the public writer, this has no setPlaybackRate or setCustomData.
 */
class MediaStatusWriter(var mediaInfo: MediaInfo?) {
    var playerState: Int? = null
        private set

    fun setMediaInfo(mediaInfo: MediaInfo?): MediaStatusWriter = apply { this.mediaInfo = mediaInfo }

    fun setPlayerState(playerState: Int): MediaStatusWriter = apply { this.playerState = playerState }
}
