package app.subscription.nav

import vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionsActivity

/**
 * Supplies the activity's view model factory (0), view model store (1)
 * or default creation extras (any other value).
 */
class SubscriptionsActivityViewModelSource(
    val activity: SubscriptionsActivity,
    val source: Int
) : () -> Any? {

    /**
     * Each call reads the activity property again; any source other than 0 or 1, negatives
     * included, returns the creation extras.
     */
    override fun invoke(): Any? = when (source) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
