package vn.norsato.seenow.tv.presentation.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.ComposeOnlyBinding
import app.host.ActivityHost
import app.ui.modifiers.setScreenContent
import app.settings.nav.SettingsScreen
import app.ui.focus.SettingCallback
import androidx.compose.runtime.collectAsState
import vn.norsato.seenow.tv.presentation.main.MainActivity

/**
 * The settings screen of the main menu (Compose in a fragment, [ComposeOnlyBinding]). Back runs
 * [SettingCallback] kind 1, MainActivity's handleSettingsAction: the focus goes to the main menu.
 */
open class SettingFragment : Fragment() {

    /** The main activity, set when the fragment is created for the settings menu. */
    var listener: ActivityHost? = null

    var actionCallback: Function0<*>? = null

    var binding: ComposeOnlyBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val settingBinding = ComposeOnlyBinding.inflate(inflater, container, false)
        binding = settingBinding
        val main = listener as? MainActivity
        setScreenContent(settingBinding.root) {
            val signedIn = main?.viewModel?.userStatus?.collectAsState()?.value == true
            SettingsScreen(SettingCallback(this, 1)::invoke, signedIn, { main?.let(MainActivity::openLogin) }) { message ->
                // As the first commit's message callback: the main screen's success or error message.
                val text = getString(message.textRes)
                if (message.isSuccess) main?.showSuccessMessage(text) else main?.showErrorMessage(text)
            }
        }
        return settingBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
