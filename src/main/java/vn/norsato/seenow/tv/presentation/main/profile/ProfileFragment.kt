package vn.norsato.seenow.tv.presentation.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.ComposeHostBinding
import app.host.ActivityHost
import app.ui.modifiers.setScreenContent
import app.profile.ui.ProfileScreen

/**
 * The profile screen of the main menu (Compose in a fragment, [ComposeHostBinding]): the device and
 * the app version. Back runs [actionCallback], which gives the focus to the main menu.
 */
open class ProfileFragment : Fragment() {

    /** The main activity, set when the fragment is created for the profile menu. */
    var listener: ActivityHost? = null

    var actionCallback: (() -> Any?)? = null

    var binding: ComposeHostBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val profileBinding = ComposeHostBinding.inflate(inflater, container, false)
        binding = profileBinding
        setScreenContent(profileBinding.root) {
            ProfileScreen(onBack = { actionCallback?.invoke() })
        }
        return profileBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
