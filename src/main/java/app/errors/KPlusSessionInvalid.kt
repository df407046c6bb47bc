package app.errors

import vn.norsato.seenow.tv.R

/**
 * Uses the replay-on-different-device dialog strings; errorCode is fixed at 20.
 */
data class KPlusSessionInvalid(override val message: String?) : PlaybackError(
    title = R.string.title_dialog_replay_different_device,
    code = R.string.message_dialog_replay_different_device,
    errorCode = 20
)
