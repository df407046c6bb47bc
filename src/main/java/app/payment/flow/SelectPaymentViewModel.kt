package app.payment.flow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.errors.toFailure
import app.plans.PlanApi
import app.plans.SessionTracker
import app.subscription.nav.SelectPayment
import app.subscription.nav.SubscriptionPlanNavType
import app.subscription.nav.NullableTierNavType
import app.network.GenericErrorResult
import app.ui.common.purchaseFailedEvent
import channel.PaymentChannel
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

/** The viewer confirmed: buy the plan through the chosen method ([FlowValueSupplier] kinds 1 and 2 send it). */
object PurchaseRequest : SelectPaymentUiAction

/**
 * The payment step: the plan's payment methods, the one chosen, and the purchase (idle, loading,
 * the opened subscription with its payment URL for the QR code, or the error) and the server's
 * verification of the bought plan (loading, then Success of [PaymentIdle] while the payment is
 * awaited or of [PaymentDone] once paid). [selectedUIPaymentMethod] is the payment channel chosen on the screen,
 * which [FlowValueSupplier] (kind 0) reads: none here, the TV shows each method's payment URL as a QR code.
 */
data class SelectPaymentUiState(
    val paymentMethods: List<PaymentMethod>,
    val selectedMethod: PaymentMethod?,
    val purchase: UiState = UiState.Idle,
    val verification: UiState = UiState.Idle,
    @JvmField val selectedUIPaymentMethod: PaymentChannel? = null,
)

/** The route's arguments ([SelectPayment]) as the payment flow reads them: [data] ([FlowValueSupplier]'s last kind). */
class PaymentArgs(@JvmField val data: SelectPayment)

/**
 * The payment step of [SelectPayment]'s plan: choose a method, then buy ([purchaseEvents], where
 * [FlowValueSupplier] sends the purchase); the answer carries the payment URL, and billing decides
 * later whether the plan turns active; a refused purchase is reported through [eventChannel]. Each
 * step of the state is a [FlowTransform].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SelectPaymentViewModel(
    val paymentRepository: PlanApi,
    val userRepository: CodeValidator,
    val eventChannel: PeerConnectionManager,
    val sessionTracker: SessionTracker,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    @JvmField
    val paymentArgs = PaymentArgs(
        savedStateHandle.toRoute<SelectPayment>(
            mapOf(typeOf<SubscriptionPlan>() to SubscriptionPlanNavType(false), typeOf<Tier?>() to NullableTierNavType(true))
        )
    )

    @JvmField
    val purchaseEvents = MutableSharedFlow<SelectPaymentUiAction>(extraBufferCapacity = 1)

    private val initialState = SelectPaymentUiState(
        paymentArgs.data.plan.paymentMethods,
        paymentArgs.data.plan.paymentMethods.firstOrNull(),
    )

    @JvmField
    val uiStateFlow: StateFlow<SelectPaymentUiState> = merge(
        purchaseEvents.filterIsInstance<SelectMethodAction>().map { action ->
            FlowTransform { state -> state.copy(selectedMethod = action.method, purchase = UiState.Idle, verification = UiState.Idle) }
        },
        purchaseEvents.filterIsInstance<PurchaseRequest>().transformLatest {
            emit(FlowTransform { state -> state.copy(purchase = UiState.Loading) })
            val method = findSelectedMethod() ?: return@transformLatest
            val result = paymentRepository.createSubscription(method.flow, paymentArgs.data.plan.id)
            val purchase = result.fold({ UiState.Success(it) }, { UiState.Failure(it.toFailure()) })
            emit(FlowTransform { state -> state.copy(purchase = purchase, verification = if (result.isSuccess) UiState.Loading else UiState.Idle) })
            if (result.isFailure) {
                // The refused purchase is reported to the analytics, with the API's error code when it gave one.
                eventChannel.logEvent(purchaseFailedEvent(paymentArgs.data.plan.id, (result.exceptionOrNull() as? GenericErrorResult)?.errorCode))
                return@transformLatest
            }
            // The server's verification of the bought plan: done once paid, else the payment flow's idle effect (still waiting).
            val paid = paymentRepository.fetchPlan(paymentArgs.data.plan.id)
            val idle = (FlowCompleter(1, null) as suspend () -> Any?)()
            val effect = paid.fold({ UiState.Success(if (it) PaymentDone.INSTANCE else idle) }, { UiState.Failure(it.toFailure()) })
            emit(FlowTransform { state -> state.copy(verification = effect) })
        },
    ).scan(initialState) { state, step -> step.transform(state) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialState)

    /** The payment method chosen now (the plan's first until the viewer picks another). */
    fun findSelectedMethod(): PaymentMethod? = uiStateFlow.value.selectedMethod
}
