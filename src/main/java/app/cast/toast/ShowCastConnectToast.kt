/*
 * Immutable CastToastEvent carrying one SenderDeviceInfo, compared by value.
 */
package app.cast.toast

import cast.sender.SenderDeviceInfo

data class ShowCastConnectToast(
    val senderInfo: SenderDeviceInfo
) : CastToastEvent
