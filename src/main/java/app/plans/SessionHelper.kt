package app.plans

import app.content.SubscriptionStatus
import app.drm.UserSessionRepository
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2

/**
 * The signed-in user's session as the screens and the analytics read it: the profile repository.
 * The component builds it with a kind for each place that takes it (the flow view model 1, the
 * payment screen 0, the analytics sender 0/1, the session reader 0/2); all of them read the same
 * repository. Imported under the callers' names (SessionTracker, app.session.SessionRepository,
 * analytics.UserSessionReader / AnalyticsEventSender).
 */
class SessionHelper(
    @JvmField val session: UserSessionRepository,
    @JvmField val kind: Int,
) {
    /** The same repository, under the name the plan screens read it by. */
    @JvmField val userSource: UserSessionRepository = session

    /**
     * The plans of the profile loaded last (the ad tag's user tier reads the active ones); none
     * while no profile is loaded.
     */
    fun getSubscriptions(): List<UserSubscription> =
        ((session.state.value as? UiState.Success<*>)?.data as UserProfileV2?)?.subscriptions.orEmpty()

    /** The viewer's active subscriptions, from the profile fetched anew (my subscriptions); null when no profile came back. */
    suspend fun fetchActiveSubscriptions(): Result<List<UserSubscription>?> =
        session.fetchProfile().map { profile -> profile?.subscriptions?.filter { it.status == SubscriptionStatus.ACTIVE } }
}

typealias SessionTracker = SessionHelper
