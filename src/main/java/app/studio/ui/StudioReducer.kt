package app.studio.ui

/**
 * One change of the studio page, folded into its state: [type] 0 follow done, 1 follow refused, 2
 * follow failed, 3 unfollow done, 4 unfollow refused, 5 unfollow failed, 6 followed, 7 unfollowed
 * (a follow change reported from elsewhere); with these [payload] is the studio's view model. Any
 * other type carries the page's new state itself as [payload] (a load of the profile).
 */
class StudioReducer(val payload: Any?, val type: Int)
