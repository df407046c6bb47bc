/*
 * Returns one piece of the host activity's view-model setup, chosen by kind: 0 gives the store, 1
 * the creation extras, and any other value the default factory. The order differs from
 * ActivityViewModelDefaults, and requireActivity throws if the fragment is detached.
 */
package app.login

import vn.norsato.seenow.tv.presentation.login.BaseLoginFragment

class ActivityViewModelProvider(private val fragment: BaseLoginFragment<*>, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when(kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
