package app.errors

import vn.norsato.seenow.tv.R

/**
 * Uses the replay-on-different-device dialog strings; the mask is 20, which keeps the title.
 */
data class KPlusSessionInvalid(val reason: String?) : PlaybackError(
    R.string.title_dialog_replay_different_device,
    R.string.message_dialog_replay_different_device,
    20
) {
    /** The refusal's own message, where the other errors have none. */
    override fun getMessage(): String? = reason
}
