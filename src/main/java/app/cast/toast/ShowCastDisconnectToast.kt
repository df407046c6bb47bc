/*
 * CastToastEvent data class holding a single SenderDeviceInfo, separate in type from the connect
 * event.
 */
package app.cast.toast

import cast.sender.SenderDeviceInfo

data class ShowCastDisconnectToast(
    val senderInfo: SenderDeviceInfo
) : CastToastEvent
