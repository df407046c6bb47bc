package vn.norsato.seenow.tv.presentation.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import profile.ProfileViewModel
import app.binding2.ComposeHostBinding
import app.host.ActivityHost
import app.ui.modifiers.setScreenContent
import app.profile.ui.ProfileScreen
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2

/**
 * The profile screen of the main menu (Compose in a fragment, [ComposeHostBinding]): the device, the
 * app version, the viewer, the devices watching on the account, the sign-out. Back, and a sign-out once done, run
 * [actionCallback], which gives the focus back to the main menu.
 */
open class ProfileFragment : Fragment(), GeneratedComponentManager<Any> {

    /** The main activity, set when the fragment is created for the profile menu. */
    var listener: ActivityHost? = null

    var actionCallback: Function0<*>? = null

    var binding: ComposeHostBinding? = null

    val viewModelLazy: Lazy<ProfileViewModel> = viewModels()

    val viewModel: ProfileViewModel get() = viewModelLazy.value

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val profileBinding = ComposeHostBinding.inflate(inflater, container, false)
        binding = profileBinding
        setScreenContent(profileBinding.root) {
            val devices by viewModel.uiState.collectAsState()
            val user by viewModel.user.collectAsState()
            ProfileScreen((user as? UiState.Success<*>)?.data as? UserProfileV2, devices, onSignOut = { viewModel.signOut { actionCallback?.invoke() } }, onBack = { actionCallback?.invoke() })
        }
        return profileBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
