/*
 * Returns one piece of the login activity's view-model setup on each call, chosen by kind: 0 gives
 * the default factory, 1 the store, and any other value the creation extras.
 */
package app.login

import vn.norsato.seenow.tv.presentation.login.LoginActivity

class ActivityViewModelDefaults(private val activity: LoginActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when(kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
