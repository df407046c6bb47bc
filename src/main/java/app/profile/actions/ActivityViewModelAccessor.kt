package app.profile.actions

import vn.norsato.seenow.tv.presentation.main.profile.ProfileFragment

// Supplies the host activity's view-model store (0), creation extras (1) or provider factory (other).
class ActivityViewModelAccessor(
    private val fragment: ProfileFragment,
    private val kind: Int
) : (() -> Any) {
    override fun invoke(): Any {
        if (kind == 0) {
            return fragment.requireActivity().viewModelStore
        }
        // Any kind other than 0 or 1 falls through to the provider factory; requireActivity throws
        // when detached.
        if (kind != 1) {
            return fragment.requireActivity().defaultViewModelProviderFactory
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
