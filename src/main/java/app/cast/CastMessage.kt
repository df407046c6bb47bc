package app.cast

import kotlinx.serialization.Serializable

/**
 * Generic so each action carries its own payload type; data stays null when unused.
 */
@Serializable
internal data class CastMessage <DataT>(
    val action: CastAction,
    val data: DataT? = null
) {
    companion object {

        /**
         * A message with the FORCE_DISCONNECT action and no data.
         */
        val forceDisconnectMessage = CastMessage<Any>(CastAction.FORCE_DISCONNECT, null)
    }
}
