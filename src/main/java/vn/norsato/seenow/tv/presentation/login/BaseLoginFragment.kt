package vn.norsato.seenow.tv.presentation.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.login.ActivityViewModelProvider
import app.login.LoginFlowController
import app.login2.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A step of the sign-in flow in LoginActivity: it inflates its binding, collects its view model's
 * states while started, and reaches the flow through the activity's controller and view model.
 */
abstract class BaseLoginFragment<VB : ViewBinding> : Fragment() {

    lateinit var binding: VB

    /** The sign-in flow's shared state, kept by the activity. */
    @Suppress("UNCHECKED_CAST")
    val loginViewModel: LoginViewModel by createViewModelLazy(
        LoginViewModel::class,
        ActivityViewModelProvider(this, 0) as () -> ViewModelStore,
        ActivityViewModelProvider(this, 1) as () -> CreationExtras,
        ActivityViewModelProvider(this, 2) as () -> ViewModelProvider.Factory,
    )

    val flowController: LoginFlowController?
        get() = (activity as? LoginActivity)?.flowController

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    fun requireBinding(): VB = binding

    fun requireLoginFlow(): LoginViewModel = loginViewModel

    /** Collects the step's states; runs while the view is started. */
    open suspend fun collectState(scope: CoroutineScope) {}

    /** Runs when the step comes back on top of the flow. */
    open fun onShow() {}

    /** A digit typed on the remote; -1 deletes. */
    open fun onDigitInput(value: Int) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { collectState(this) }
        }
    }
}
