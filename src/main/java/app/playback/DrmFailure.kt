package app.playback

/** A DRM playback failure, as the player's error mapping reports it. */
data class DrmFailure(val code: DrmErrorCode)
