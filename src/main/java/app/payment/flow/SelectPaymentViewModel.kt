package app.payment.flow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.errors.toFailure
import app.plans.PlanApi
import app.plans.SessionTracker
import app.subscription.nav.NullableTierNavType
import app.subscription.nav.SelectPayment
import app.subscription.nav.SubscriptionPlanNavType
import app.validator.CodeValidator
import app.webrtc.PeerConnectionManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model.subscription.PaymentMethod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import kotlin.reflect.typeOf

/** What the payment step asks of its view model. */
sealed interface SelectPaymentUiAction

/** The viewer chose [method] (one of the plan's payment methods). */
data class SelectMethodAction(val method: PaymentMethod) : SelectPaymentUiAction

/** The viewer confirmed: buy the plan through the chosen method. */
object PurchaseRequest : SelectPaymentUiAction

/**
 * The payment step: the plan's payment methods, the one chosen, and the purchase (idle, loading,
 * the opened subscription with its payment URL for the QR code, or the error) and the server's
 * verification of the bought plan (Success(true) once paid).
 */
data class SelectPaymentUiState(
    val paymentMethods: List<PaymentMethod>,
    val selectedMethod: PaymentMethod?,
    val purchase: UiState = UiState.Idle,
    val verification: UiState = UiState.Idle,
)

/**
 * The payment step of [SelectPayment]'s plan: choose a method, then buy; the answer carries the
 * payment URL, and billing decides later whether the plan turns active.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SelectPaymentViewModel(
    val paymentRepository: PlanApi,
    val userRepository: CodeValidator,
    val eventChannel: PeerConnectionManager,
    val sessionTracker: SessionTracker,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    val paymentArgs: SelectPayment = savedStateHandle.toRoute<SelectPayment>(
        mapOf(typeOf<SubscriptionPlan>() to SubscriptionPlanNavType(false), typeOf<Tier?>() to NullableTierNavType(true))
    )

    val actions = MutableSharedFlow<SelectPaymentUiAction>(extraBufferCapacity = 1)

    private val initialState = SelectPaymentUiState(
        paymentArgs.plan.paymentMethods,
        paymentArgs.plan.paymentMethods.firstOrNull(),
    )

    val uiState: StateFlow<SelectPaymentUiState> = merge(
        actions.filterIsInstance<SelectMethodAction>().map { action ->
            { state: SelectPaymentUiState -> state.copy(selectedMethod = action.method, purchase = UiState.Idle, verification = UiState.Idle) }
        },
        actions.filterIsInstance<PurchaseRequest>().transformLatest {
            emit { state: SelectPaymentUiState -> state.copy(purchase = UiState.Loading) }
            val method = findSelectedMethod() ?: return@transformLatest
            val result = paymentRepository.createSubscription(method.flow, paymentArgs.plan.id)
            val purchase = result.fold({ UiState.Success(it) }, { UiState.Failure(it.toFailure()) })
            emit { state: SelectPaymentUiState -> state.copy(purchase = purchase) }
            if (result.isFailure) return@transformLatest
            // The server's verification of the bought plan: Success(false) while it is unpaid.
            val paid = paymentRepository.fetchPlan(paymentArgs.plan.id)
            emit { state: SelectPaymentUiState -> state.copy(verification = paid.fold({ UiState.Success(it) }, { UiState.Failure(it.toFailure()) })) }
        },
    ).scan(initialState) { state, step -> step(state) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialState)

    /** The payment method chosen now (the plan's first until the viewer picks another). */
    fun findSelectedMethod(): PaymentMethod? = uiState.value.selectedMethod
}
