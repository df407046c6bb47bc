package app.drm

import app.coroutines.runOnIo
import app.error.toErrorMessage
import app.graphql.ContentDataSource
import app.graphql.UserApiClient
import app.io.ProfileError
import app.io.ProfileIdle
import app.io.ProfileLoaded
import app.io.ProfileLoading
import app.io.ProfileSource
import app.log.MiscUtils
import app.util2.AppUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2

class UserSessionRepository(
    private val userService: ContentDataSource
) {
    /**
     * Starts idle; only fetchProfile changes the state.
     */
    private val _state = MutableStateFlow<ProfileSource>(ProfileIdle)
    val state: StateFlow<ProfileSource> = _state

    suspend fun fetchProfile(): Result<UserProfileV2?> =
        runOnIo {
            // Set before the request, so a null profile leaves the state at ProfileLoading, not at
            // its previous value.
            _state.value = ProfileLoading
            (userService as UserApiClient).fetchActiveProfile()?.let { data ->
                UserProfileV2(
                    data.id,
                    data.email,
                    data.phone,
                    data.fullName,
                    data.profileType,
                    data.avatarUrl,
                    data.thumbnailUrl,
                    data.subscriptions.map(MiscUtils::toUserSubscription),
                    data.plans.mapNotNull(AppUtils::toSubscriptionPlanModel)
                )
            }
        }.let {
            // A missing profile leaves the state untouched
            it.onSuccess { profile ->
                if (profile != null) {
                    _state.value = ProfileLoaded(profile)
                }
            }
            // The Result is still returned unchanged below, so callers see the same failure that
            // set ProfileError.
            it.onFailure { error ->
                _state.value = ProfileError(toErrorMessage(error))
            }
            it
        }

    /**
     * Returns the same Result as fetchProfile, including its state updates.
     */
    suspend fun refreshProfile() =
        runOnIo {
            fetchProfile()
        }
}
