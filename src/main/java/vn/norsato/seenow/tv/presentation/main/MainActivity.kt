package vn.norsato.seenow.tv.presentation.main

import app.flow.ActivityInjector
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import app.binding2.ActivityMainBinding
import app.host.ActivityHost
import app.main.ActivityRef
import app.main.ActivityStoreProvider
import app.main.LifecycleCollectLauncher
import app.main.MainActivityResultHandler
import app.main.MainStateCollector
import app.main.MenuViewModel
import app.main.ProfileLifecycleCollectJob
import app.main.SignInLifecycleCollectJob
import app.menu2.MenuData
import app.menu2.MenuSection
import app.tv.lifecycle.InjectableActivity
import app.ui.ActivityHolder
import com.norsato.navigation.VTVprimeNavigationDrawer
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import snackbar.autoHideSnack
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import vn.norsato.seenow.tv.presentation.main.submenu.SubmenuFragment
import vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionsActivity
import kotlinx.coroutines.flow.StateFlow

/**
 * The main screen, which the splash opens once the menu is loaded: the navigation drawer with the
 * server's menus on the left, the screen of the chosen menu beside it (MainStateCollector swaps
 * it), the channel number being dialed with the remote's digits, and the message bar.
 */
class MainActivity : InjectableActivity(), VTVprimeNavigationDrawer.Listener, ActivityHost, ActivityHolder, ActivityRef {
    var injected = false

    override lateinit var binding: ActivityMainBinding

    @Suppress("UNCHECKED_CAST")
    val viewModel: MenuViewModel by ViewModelLazy(
        MenuViewModel::class,
        ActivityStoreProvider(this, 1) as () -> ViewModelStore,
        ActivityStoreProvider(this, 0) as () -> ViewModelProvider.Factory,
        ActivityStoreProvider(this, 2) as () -> CreationExtras,
    )

    private val subscriptionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityResultHandler(this, 0))
    private val loginLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityResultHandler(this, 1))

    /** Injection through the activities' context-available injector (ActivityInjector kind 2). */
    override fun injectIfNeeded() = ActivityInjector(this, 2).onContextAvailable(this)

    /** The activity has no injected members: injection only checks the activity component. */
    fun injectNow() {
        if (!injected) {
            injected = true
            generatedComponent() as Oa.ActivityInjector
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.navigationDrawer.listener = this

        lifecycleScope.launch {
            ProfileLifecycleCollectJob(this@MainActivity, viewModel.contentState as StateFlow<UiState>, this@MainActivity).run()
        }
        lifecycleScope.launch { SignInLifecycleCollectJob(this@MainActivity, viewModel.userStatus, this@MainActivity).run() }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.map { it.menus }.distinctUntilChanged().collect(MainStateCollector(this@MainActivity, 2))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewState.mapNotNull { it.selectedMenu }.distinctUntilChanged()
                    .collect(MainStateCollector(this@MainActivity, 3))
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.numberDialer.value.number.map { it.orEmpty() }.collect(MainStateCollector(this@MainActivity, 4))
            }
        }
        lifecycleScope.launch { LifecycleCollectLauncher(this@MainActivity, viewModel.events, this@MainActivity).launch() }
    }

    /** The profile row of a signed-out viewer (the drawer's "Sign in") opens the sign-in instead (the session as held now: userStatus may be stale while the sign-in was in front). */
    override fun onMenuSelected(menu: MenuData) {
        if (menu.nav == MenuSection.PROFILE && (application as MainApplication).clientConfig.accessToken.isEmpty()) return openLogin(this)
        viewModel.selectedMenu.value = menu
    }

    /** The drawer gave the focus back: to the screen of the chosen menu. */
    override fun onDrawerClosed() {
        val fragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id)
        when (fragment) {
            is MainContentBaseRowsSupportFragment -> fragment.focusRows()
            is SubmenuFragment -> fragment.focusSubmenu()
            else -> fragment?.view?.requestFocus()
        }
    }

    /** The remote's digits dial a channel; back from a screen goes to the drawer, back in the drawer leaves. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 && currentFocus !is android.widget.EditText) {
            if (event.action == KeyEvent.ACTION_DOWN) viewModel.numberDialer.value.input(keyCode - KeyEvent.KEYCODE_0)
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !binding.navigationDrawer.hasFocus()) {
            if (onBackPressedDispatcher.hasEnabledCallbacks() && super.dispatchKeyEvent(event)) return true
            focusNavigationDrawer()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    fun showErrorMessage(message: String) {
        showMessage(message, false)
    }

    fun showSuccessMessage(message: String) {
        showMessage(message, true)
    }

    private fun showMessage(message: String, isSuccess: Boolean) {
        binding.snackView.setMessage(message, isSuccess)
        lifecycleScope.launch { autoHideSnack(0L, binding.snackView) }
    }

    /** Gives the focus to the drawer, at the chosen menu's row. */
    override fun focusNavigationDrawer() {
        binding.navigationDrawer.requestMenuFocus()
    }

    fun openMenu() {
        focusNavigationDrawer()
    }

    override fun openDrawer() {
        focusNavigationDrawer()
    }

    /** Reloads the menus (and with them the chosen screen). */
    override fun refresh() {
        viewModel.refreshEvents.tryEmit(Unit)
        binding.navigationDrawer.refresh()
    }

    fun openSubscription() {
        subscriptionLauncher.launch(Intent(this, SubscriptionsActivity::class.java))
    }

    /** The profile screen signed out or went back: the drawer shows the new state. */
    fun onProfileAction() {
        binding.navigationDrawer.refresh()
        focusNavigationDrawer()
    }

    override fun onHomeAction() {
        focusNavigationDrawer()
    }

    /** The second action of an action row: the sign-in offer, or the subscription one once signed in. */
    override fun handleRowAction() {
        if (viewModel.userStatus.value) openSubscription() else openLogin(this)
    }

    fun handleSettingsAction() {
        focusNavigationDrawer()
    }

    fun handleCallback() {
        focusNavigationDrawer()
    }

    /** Left from the first card of a row goes to the drawer. */
    fun onFirstItemReached() {
        focusNavigationDrawer()
    }

    companion object {
        const val defaultValue = 0

        @JvmStatic
        fun openLogin(activity: MainActivity) {
            activity.loginLauncher.launch(Intent(activity, LoginActivity::class.java).putExtras(bundleOf()))
        }
    }
}
