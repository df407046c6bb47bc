/*
 * Wires Hilt component injection into the activity lifecycle. Injection runs from a
 * context-available listener that is registered at construction. onCreate builds the component
 * manager on demand, stores its SavedStateHandle holder and launches a coroutine tied to the
 * lifecycle. The holder is cleared on destroy, and Hilt's activity factory wraps the default
 * ViewModel factory.
 */
package app.tv.lifecycle

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.auth.AuthUseCase
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.launch

abstract class InjectableActivity : FragmentActivity(), GeneratedComponentManager<Any> {
    var extrasHolder: SavedStateHandleHolder? = null
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    lateinit var synSignInStateUseCase: AuthUseCase

    private val lock = Any()

    init {
        addOnContextAvailableListener { injectIfNeeded() }
    }

    abstract fun injectIfNeeded()

    /**
     * Runs the superclass onCreate itself, so onCreate calls this before it starts any lifecycle
     * work.
     */
    fun initComponent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only an application that hosts the components can supply the SavedStateHandle holder.
        if (application is GeneratedComponentManager<*>) {
            val holder = getComponentManager().savedStateHandleHolder
            extrasHolder = holder
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    open fun refreshSignInState() {
        synSignInStateUseCase.authRepository.resetState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        initComponent(savedInstanceState)

        lifecycleScope.launch { LifecycleCreatedCoroutine(host = this@InjectableActivity) }
    }

    final override fun onDestroy() {
        super.onDestroy()

        // The holder stays null when the application does not generate components.
        extrasHolder?.clear()
    }
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this,
            super.defaultViewModelProviderFactory,
        )
    final override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    fun getComponentManager(): ActivityComponentManager {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return checkNotNull(componentManager)
    }
}
