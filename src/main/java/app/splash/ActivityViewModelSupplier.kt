/*
 * Supplies one ViewModel piece of the splash activity, chosen by type: 0 the default factory, 1
 * the store, anything else the creation extras.
 */
package app.splash

import kotlin.jvm.internal.Lambda
import vn.norsato.seenow.tv.presentation.splash.SplashActivity

class ActivityViewModelSupplier(
    val activity: SplashActivity,
    val type: Int
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
