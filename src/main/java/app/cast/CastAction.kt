package app.cast

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a message on the app's Cast namespace asks of the sender: show the content now playing, or
 * disconnect because another sender took over.
 */
@Serializable
@SerialName("vn.norsato.seenow.tv.cast.CastAction")
enum class CastAction {
    UPDATE_CONTENT,
    FORCE_DISCONNECT,
}
