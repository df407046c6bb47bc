package app.studio.ui

import vn.norsato.seenow.tv.base.UiState

/**
 * One change of the studio page, folded into its state: [type] 0 follow done, 1 follow refused, 2
 * follow failed, 3 unfollow done, 4 unfollow refused, 5 unfollow failed, 6 followed, 7 unfollowed
 * (a follow change reported from elsewhere); with these [payload] is the studio's view model. Any
 * other type carries the page's new state itself as [payload] (a load of the profile).
 */
class StudioReducer(val payload: Any?, val type: Int) {

    /** The page's state after this change: a follow counts the viewer in, an unfollow out (never below 0). */
    fun reduce(): Any = when (type) {
        0, 6 -> {
            val profile = (payload as StudioViewModel).currentProfile()!!
            UiState.Success(profile.copy(followerCount = profile.followerCount + 1, isFollowed = true))
        }
        3, 7 -> {
            val profile = (payload as StudioViewModel).currentProfile()!!
            UiState.Success(profile.copy(followerCount = (profile.followerCount - 1).coerceAtLeast(0), isFollowed = false))
        }
        1, 2, 4, 5 -> UiState.Success((payload as StudioViewModel).currentProfile()!!)
        else -> payload as UiState
    }
}
