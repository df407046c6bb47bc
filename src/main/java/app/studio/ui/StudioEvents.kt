package app.studio.ui

/** The follow button of the studio page. */
object FollowStudio

/** The unfollow button of the studio page. */
object UnfollowStudio

/** Whether the viewer follows the studio, as a follow made elsewhere reports it. */
data class FollowStatus(val isFollowing: Boolean)
