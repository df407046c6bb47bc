package app.subscription3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.graphql.DrmTodayClient
import app.plans.PlanApi
import app.plans.SessionHelper
import app.subscription.nav.TierNavType
import app.webrtc.PeerConnectionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.Tier

/**
 * The plans of the route's tier (its "tier" argument): loaded when the screen opens, the first
 * selected; [select] moves the selection, [checkPlan] asks whether a plan is active yet.
 */
class PlanSelectionViewModel(
    val sessionHelper: SessionHelper,
    val productRepository: PlanApi,
    val tierRepository: PlanApi,
    val eventTracker: DrmTodayClient,
    val analytics: PeerConnectionManager,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val tier: Tier = TierNavType(false).parseValue(checkNotNull(savedStateHandle.get<String>("tier")))

    /** The tier's plans: loading, the list, or the error. */
    val mutableUiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /** The plan selected. */
    val mutableState = MutableStateFlow<SubscriptionPlan?>(null)
    val selectedPlan: StateFlow<SubscriptionPlan?> = mutableState.asStateFlow()

    init {
        viewModelScope.launch { LoadPlansCoroutine(this@PlanSelectionViewModel)() }
    }

    fun select(plan: SubscriptionPlan) {
        mutableState.value = plan
    }

    /** Whether [plan] is active for the viewer: false until its payment went through. */
    suspend fun checkPlan(plan: SubscriptionPlan) = PlanFetchCoroutine(this, plan)()
}
