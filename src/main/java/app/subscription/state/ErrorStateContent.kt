/*
 * Fallback content for the subscription screen: a retry button row when there are no
 * subscriptions, and an empty-state view whose action calls retry.
 */
package app.subscription.state

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent
import app.model.serializers.ActionItem as ErrorType

@Composable
internal fun NoActiveSubscriptionContent(onRetry: () -> Unit) {
    // The preview key handler returns false, so every key event still reaches the row.
    ActionButtonRow(
        Modifier.onPreviewKeyEvent { false },
        onRetry
    )
}

@Composable
internal fun ErrorStateContent(error: ErrorType, onRetry: () -> Unit) {
    EmptyState(
        error = error,
        onAction = { onRetry() }
    )
}
