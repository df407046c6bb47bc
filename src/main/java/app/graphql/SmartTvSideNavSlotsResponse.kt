package app.graphql

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The side navigation of the TV app: one slot a menu.
 */
@Serializable
data class SmartTvSideNavSlotsResponse(val slots: List<SmartTvSideNavSlot> = emptyList())

/** A menu of the side navigation: its id, its title, its icon and the page it opens. */
@Serializable
data class SmartTvSideNavSlot(
    @SerialName("menuID") val id: String = "",
    @SerialName("title") val name: String = "",
    @SerialName("icon") val layout: String = "",
    @SerialName("pageName") val style: String = "",
)
