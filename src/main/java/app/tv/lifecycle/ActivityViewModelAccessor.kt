package app.tv.lifecycle

import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment

// Supplies the hosting activity's ViewModel store, creation extras or factory, chosen by token.
class ActivityViewModelAccessor(
    private val fragment: MainContentBaseRowsSupportFragment,
    private val token: Int,
) : Function0<Any> {
    /**
     * Reads the activity on every call; requireActivity throws when detached. Unknown tokens yield
     * the fragment.
     */
    override fun invoke(): Any =
        when (token) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
}
