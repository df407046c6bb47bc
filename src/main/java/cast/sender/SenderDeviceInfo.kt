/*
 * Holds a sender device's name and an optional credential type.
 */
package cast.sender

data class SenderDeviceInfo(
    val deviceName: String,
    val credentialType: String?
)
