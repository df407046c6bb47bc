/*
 * Loads the active user profile and publishes the progress as UI states through a StateFlow.
 * fetchProfile sets Loading and maps the API record, with its subscriptions and plans, into
 * UserProfileV2. It then moves the state to Loaded or Failure, and refreshProfile repeats the same
 * path.
 */
package app.drm

import app.coroutine.runOnIo
import app.errors.toFailure
import app.graphql.ContentDataSource
import app.graphql.UserApiClient
import app.mapper.SubscriptionPlanMapper
import mapping.toUserSubscription
import vn.norsato.seenow.tv.base.UiState.Failure as ProfileError
import vn.norsato.seenow.tv.base.UiState.Idle as ProfileIdle
import vn.norsato.seenow.tv.base.UiState.Success as ProfileLoaded
import vn.norsato.seenow.tv.base.UiState.Loading as ProfileLoading
import vn.norsato.seenow.tv.base.UiState as ProfileSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2

class UserSessionRepository(
    private val userService: ContentDataSource
) {
    /**
     * Starts as Idle, and in this class only fetchProfile writes it.
     */
    private val _state = MutableStateFlow<ProfileSource>(ProfileIdle)
    val state: StateFlow<ProfileSource> = _state

    /**
     * Thrown errors become a Failure state and are still returned in the Result. Suggested plans
     * whose mapper yields null are dropped.
     */
    suspend fun fetchProfile(): Result<UserProfileV2?> =
        runOnIo {
            // Written before the request runs. If the service returns no profile, nothing replaces
            // this value, so the state stays Loading.
            _state.value = ProfileLoading
            (userService as UserApiClient).fetchActiveProfile()?.let { data ->
                UserProfileV2(
                    data.id,
                    data.fullName,
                    data.avatarURL,
                    data.email,
                    data.gender,
                    data.phoneNumber,
                    data.birthDate,
                    data.activeSubscriptions.map { it.toUserSubscription() },
                    data.suggestedSubscriptionPlans.mapNotNull { SubscriptionPlanMapper.run { it.toSubscriptionPlanModel() } }
                )
            }
        }.let {
            // A missing profile leaves the state untouched
            it.onSuccess { profile ->
                if (profile != null) {
                    _state.value = ProfileLoaded(profile)
                }
            }
            it.onFailure { error ->
                _state.value = ProfileError(error.toFailure())
            }
            it
        }

    /**
     * Behaves exactly like fetchProfile, including its state updates.
     */
    suspend fun refreshProfile() =
        fetchProfile()

    /** Deletes the watch history kept for the signed-in viewer (ConfigRefresher). */
    suspend fun deleteWatchHistory() = runOnIo { userService.deleteWatchHistory() }
}
