package app.main

import vn.norsato.seenow.tv.presentation.main.MainActivity

/**
 * Supplies the activity's default view-model factory (0), its view-model
 * store (1) or its default creation extras (any other index).
 */
internal class ActivityStoreProvider(
    private val activity: MainActivity,
    private val switchIndex: Int,
) : () -> Any {
    /**
     * Any index other than 0 or 1, negatives included, yields the creation extras. Each getter is
     * read per call.
     */
    override fun invoke(): Any =
        when (switchIndex) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
