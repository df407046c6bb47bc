/*
 * Describes one device: a required id and type, plus optional name, timezone, language, OS, screen
 * size and hardware fields.
 */
package app.device.auth

import app.content.DeviceType

data class DeviceInfo(
    val id: String,
    val name: String?,
    val timezone: String?,
    val language: String?,
    val os: String?,
    val osVersion: String?,
    val type: DeviceType,
    val width: String?,
    val height: String?,
    val manufacturer: String?,
    val model: String?
)
