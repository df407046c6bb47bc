/*
 * Adds the subscription screen's rows to a lazy list. A fixed title row comes first, followed by
 * either one row per active subscription or a single empty-state row with retry. The focus
 * requesters, the shared focused key and all callbacks pass unchanged to each subscription row.
 */
package app.subscription.state

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.collections.immutable.ImmutableList
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription

internal fun LazyListScope.SubscriptionListContent(
    activeSubscriptions: ImmutableList<UserSubscription>,
    isCompact: Boolean,
    onCancelClicked: (UserSubscription) -> Unit,
    onFocusedKeyChange: (String) -> Unit,
    onRetry: () -> Unit,
    focusRequesters: Map<String, FocusRequester>,
    focusedKey: MutableState<String>
) {
    // A constant key keeps the title item's identity stable across recompositions.
    item(
        key = "active_subscription_title",
        contentType = "title_headline",
        content = SubscriptionTitleItem
    )
    if (activeSubscriptions.isNotEmpty()) {
        // Keying rows by subscription id keeps each row's state attached to its subscription when
        // the list changes. The ids must be unique, because lazy lists throw on duplicate keys.
        items(
            items = activeSubscriptions,
            key = { it.id }
        ) { subscription ->
            ActiveSubscriptionItem(
                subscription = subscription,
                activeSubscriptions = activeSubscriptions,
                focusRequesters = focusRequesters,
                focusedKey = focusedKey,
                onCancelClicked = onCancelClicked,
                onRetry = onRetry,
                onFocusedKeyChange = onFocusedKeyChange,
                isCompact = isCompact
            )
        }
    } else {
        item(
            key = "no_active_transaction",
            contentType = "no_active_transaction"
        ) {
            NoActiveSubscriptionContent(onRetry)
        }
    }
}
