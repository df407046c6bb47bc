/*
 * Holds a device code, its user code, expiry and polling interval.
 */
package app.device.auth

data class DeviceCodeItem(
	val userCode: String?,
	val expiresIn: Int,
	val deviceCode: String?,
	val interval: Int
)
