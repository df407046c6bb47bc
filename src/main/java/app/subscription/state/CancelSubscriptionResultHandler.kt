/*
 * Reacts to the cancel state once it has settled. Idle is ignored, and so is any state other than
 * success or error. On success it emits EmptyResult and then CancelProgress into the view model's
 * event flow, and only after that reports CANCEL_SUBSCRIPTION_SUCCESS. On error it reports
 * CANCEL_SUBSCRIPTION_ERROR first and then emits EmptyResult.
 */
package app.subscription.state

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class CancelSubscriptionResultHandler(
    private val viewModel: SubscriptionViewModel,
    private val onResult: (FeedbackMessage) -> Unit,
    private val cancelState: MutableState<UiState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val value = cancelState.value
        if (value != UiState.Idle) {
            if (value is SuccessResult) {
                viewModel.eventFlow.tryEmit(EmptyResult)
                viewModel.eventFlow.tryEmit(CancelProgress)
                onResult(FeedbackMessage.CANCEL_SUBSCRIPTION_SUCCESS)
            } else if (value is ErrorResult) {
                onResult(FeedbackMessage.CANCEL_SUBSCRIPTION_ERROR)
                viewModel.eventFlow.tryEmit(EmptyResult)
            }
        }
    }
}
