/*
 * Holds a device's id, name, timezone, language, operating system, screen size, maker, model and
 * type as a serializable value. Every property has a default, so input may omit any key. The
 * secondary constructor rebuilds a value from a bitmask of the elements that were read.
 */
package app.model

import app.content.DeviceType
import kotlinx.serialization.Serializable

/**
 * If a bit is set while id or name is null, !! throws. seen = 3 keeps id and name and sets every
 * other property to null.
 */
@Serializable
data class DeviceResponse(
    val id: String = "",
    val name: String = "",
    val timezone: String? = null,
    val language: String? = null,
    val os: String? = null,
    val osVersion: String? = null,
    val screenWidth: String? = null,
    val screenHeight: String? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    val type: DeviceType? = null
) {
    /** Used by DeviceResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, id: String?, name: String?, timezone: String?, language: String?, os: String?, osVersion: String?, screenWidth: String?, screenHeight: String?, manufacturer: String?, model: String?, type: DeviceType?) : this(
        if (seen and 1 == 0) "" else id!!,
        if (seen and 2 == 0) "" else name!!,
        if (seen and 4 == 0) null else timezone,
        if (seen and 8 == 0) null else language,
        if (seen and 16 == 0) null else os,
        if (seen and 32 == 0) null else osVersion,
        if (seen and 64 == 0) null else screenWidth,
        if (seen and 128 == 0) null else screenHeight,
        if (seen and 256 == 0) null else manufacturer,
        if (seen and 512 == 0) null else model,
        if (seen and 1024 == 0) null else type,
    )

  companion object;
}
