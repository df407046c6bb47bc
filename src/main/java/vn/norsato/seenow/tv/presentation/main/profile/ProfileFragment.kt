package vn.norsato.seenow.tv.presentation.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.profile.actions.ActivityViewModelAccessor
import app.profile.actions.ProfileCallback
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import androidx.lifecycle.lifecycleScope
import app.flow2.FlowEvent
import app.flow2.FlowViewModel
import app.settings.nav.SettingsViewModel
import app.subscription.ui3.ProfileViewModel
import app.device.auth.DeviceInfo
import appinfo.AppInfo
import kotlinx.coroutines.launch
import app.binding2.ComposeHostBinding
import app.host.ActivityHost
import app.ui.modifiers.setScreenContent
import app.profile.ui.ProfileScreen
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2

/**
 * The profile screen of the main menu (Compose in a fragment, [ComposeHostBinding]): the device, the
 * app version, the viewer, the devices watching on the account, the sign-out. Back runs [ProfileCallback]
 * (the main menu's drawer refreshed and focused), a sign-out once done [actionCallback], which gives the focus
 * back to the main menu. Its view models are the component's: the profile's (slot 6: device, version, devices;
 * the main activity's), the session check's (slot 4: the viewer's profile, fetched as the page opens) and the
 * settings' (slot 24: the sign-out).
 */
open class ProfileFragment : Fragment(), GeneratedComponentManager<Any> {

    /** The main activity, set when the fragment is created for the profile menu. */
    var listener: ActivityHost? = null

    var actionCallback: Function0<*>? = null

    var binding: ComposeHostBinding? = null

    /** The main activity's (as activityViewModels() builds it): its store, its factory, its extras. */
    @Suppress("UNCHECKED_CAST")
    val viewModelLazy: Lazy<ProfileViewModel> = ViewModelLazy(
        ProfileViewModel::class,
        ActivityViewModelAccessor(this, 0) as () -> ViewModelStore,
        ActivityViewModelAccessor(this, 2) as () -> ViewModelProvider.Factory,
        ActivityViewModelAccessor(this, 1) as () -> CreationExtras,
    )

    val viewModel: ProfileViewModel get() = viewModelLazy.value

    val sessionLazy: Lazy<FlowViewModel> = viewModels()

    val settingsLazy: Lazy<SettingsViewModel> = viewModels()

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val profileBinding = ComposeHostBinding.inflate(inflater, container, false)
        binding = profileBinding
        setScreenContent(profileBinding.root) {
            val appInfo by viewModel.uiState.collectAsState()
            val device by viewModel.errors.collectAsState()
            val devices by viewModel.events.collectAsState()
            val user by sessionLazy.value.source.session.state.collectAsState()
            ProfileScreen(
                (user as? UiState.Success<*>)?.data as? UserProfileV2, device as? DeviceInfo, (appInfo as? AppInfo)?.version,
                (devices as List<*>).filterIsInstance<DeviceInfo>(), onSignOut = ::signOut, onBack = ProfileCallback(this, 0)::invoke,
            )
        }
        sessionLazy.value.channel.tryEmit(FlowEvent)
        return profileBinding.root
    }

    /**
     * Signs the viewer out of the app, reloads the page's profile (the first commit's reload after the
     * confirm: signed out, no viewer), then runs [actionCallback] whatever the server answered.
     */
    private fun signOut() {
        lifecycleScope.launch {
            settingsLazy.value.sessionHelper.signOut()
            sessionLazy.value.channel.tryEmit(FlowEvent)
            actionCallback?.invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
