package util

import app.di.ApplicationComponentImpl
import app.di.ServiceProvider
import dagger.internal.DoubleCheck
import dagger.internal.Provider

object HashUtils {
    /**
     * The scoped provider of binding [id]: built once, on the first get(), then shared.
     */
    @JvmStatic
    fun provider(component: ApplicationComponentImpl, id: Int): Provider<Any?> =
        DoubleCheck.provider(ServiceProvider(component, id))
}
