/*
 * Event carrying a studio id and whether to follow it.
 */
package app.base

data class FollowStudioEvent(
    val studioId: String,
    val isFollow: Boolean
) : UniqueIdHolder()
