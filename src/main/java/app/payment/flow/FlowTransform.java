/*
 * Maps a previous SelectPaymentUiState to the next one in a single call.
 */
package app.payment.flow;

public interface FlowTransform {
    SelectPaymentUiState transform(SelectPaymentUiState prev);
}
