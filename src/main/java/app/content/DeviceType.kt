package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum DeviceType: DeviceTypeSerializer maps any string it does not know to UNKNOWN.
 * Home block view types are chosen by ordinal: TV, then TABLET and IPAD sharing one table, then PHONE.
 */
@Serializable(with = DeviceTypeSerializer::class)
enum class DeviceType {
    TV,
    TABLET,
    IPAD,
    PHONE,
    UNKNOWN,
}
