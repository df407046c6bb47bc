package vn.norsato.seenow.tv.presentation.splash

import app.flow.ActivityInjector
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.binding2.ErrorViewBinding
import app.config4.RemoteConfig
import app.splash.ActivityViewModelSupplier
import app.splash.SplashViewModel
import app.splash.errorViewLifecycleJob
import app.splash.navigationLifecycleJob
import app.splash.startupLifecycleJob
import app.tv.lifecycle.InjectableActivity
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.MainApplication

/**
 * The launcher: checks the remote config (network, maintenance, minimum version), loads the menu,
 * then opens the main screen, or the urgent-mode screen when urgent events are on. An error stays
 * on screen instead.
 */
class SplashActivity : InjectableActivity() {
    var injected = false

    lateinit var binding: ErrorViewBinding

    @Suppress("UNCHECKED_CAST")
    internal val viewModel: SplashViewModel by ViewModelLazy(
        SplashViewModel::class,
        ActivityViewModelSupplier(this, 1) as () -> ViewModelStore,
        ActivityViewModelSupplier(this, 0) as () -> ViewModelProvider.Factory,
        ActivityViewModelSupplier(this, 2) as () -> CreationExtras,
    )

    /** Injection through the activities' context-available injector (ActivityInjector kind 3). */
    override fun injectIfNeeded() = ActivityInjector(this, 3).onContextAvailable(this)

    /** The splash has no injected members: injection only checks the activity component. */
    fun injectNow() {
        if (!injected) {
            injected = true
            generatedComponent() as Ya.ActivityInjector
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ErrorViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lifecycleScope.launch { startupLifecycleJob(this@SplashActivity, viewModel.config, this@SplashActivity) }
        lifecycleScope.launch { navigationLifecycleJob(this@SplashActivity, viewModel.destination, this@SplashActivity) }
        lifecycleScope.launch { errorViewLifecycleJob(this@SplashActivity, viewModel.errors, this@SplashActivity) }
    }

    companion object {
        /**
         * The config passed the checks: the app takes its services, its urgent events are kept for
         * the screens after the splash, then the menu loads.
         */
        @JvmStatic
        fun handleRemoteConfig(activity: SplashActivity, config: RemoteConfig) {
            (activity.application as MainApplication).configure(config)
            activity.viewModel.preferences.saveUrgentItems(config.urgentModeEventsV1.orEmpty())
            activity.viewModel.loadData()
        }
    }
}
