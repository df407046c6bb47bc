package supplier

import app.di.ApplicationComponentImpl
import app.di.HiltApplicationBase
import core.DependencyModule
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule

/**
 * Builds the application component the first time the component manager is asked for it.
 */
class ApplicationComponentSupplier(val application: HiltApplicationBase) : ComponentSupplier {
    override fun get(): Any =
        ApplicationComponentImpl(ApplicationContextModule(application), DependencyModule())
}
