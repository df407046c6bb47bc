/*
 * Abstract base for subscription results that can serve as UiState.
 */
package app.subscription.state;

public abstract class SubscriptionResult implements UiState {}
