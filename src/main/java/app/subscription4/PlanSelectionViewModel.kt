/*
 * Reads an optional SubscriptionPlan from the navigation route and exposes a plan-selection UI
 * state built from a stream of actions. SelectPlan actions become loaded data directly. Each
 * PlanLoad first emits an empty-state result and then the plans from loadPlans, and a newer
 * PlanLoad cancels a load that has not finished. Results fold into the state through reduce, and
 * collection starts eagerly by emitting a PlanLoad.
 */
package app.subscription4

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.plans.SessionHelper as SessionRepository
import app.plans.PlanApi
import app.subscription.nav.SelectPlan as SelectPlanRoute
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import kotlin.reflect.typeOf

class PlanSelectionViewModel(
    val subscriptionSource: PlanApi,
    val sessionState: SessionRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val plan: SubscriptionPlan?

    init {
        val type = typeOf<SubscriptionPlan?>()
        // The type map tells toRoute to decode the plan argument with PlanNavType, keeping the
        // argument's nullability.
        val typeMap = mapOf(type to PlanNavType(type.isMarkedNullable))
        this.plan = savedStateHandle.toRoute<SelectPlanRoute>(typeMap).plan
    }

    /**
     * Unbounded replay means every action emitted before the state is collected still reaches it.
     */
    val actions = MutableSharedFlow<SelectPlanUiAction>(replay = Int.MAX_VALUE)
    val uiState: StateFlow<SelectPlanUiState>

    init {
        val initialState = SelectPlanUiState()
        val dataSource = merge(
            actions
                .filterIsInstance<SelectPlan>()
                .map { SelectPlanDataLoaded(it) },
            actions
                .filterIsInstance<SelectPlanUiAction.PlanLoad>()
                .transformLatest {
                    emit(SelectPlanDataLoaded(EmptyStateMapper()))
                    emit(SelectPlanDataLoaded(loadPlans(this@PlanSelectionViewModel)))
                }
        )
        // Each emitted result is folded into the current UI state
        uiState = dataSource
            .scan(initialState) { state, data -> state.reduce(data) }
            .onStart { actions.emit(SelectPlanUiAction.PlanLoad) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = SelectPlanUiState.DEFAULT
            )
    }
}
