/*
 * Holds the login screen state: the chosen login method, exposed read-only through methodFlow, the
 * current step, the entered phone and an optional flow controller. login hands the chosen method
 * to that controller inside viewModelScope. onCleared puts the step back to INTRO and drops the
 * controller.
 */
package app.login2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.MultiAdapter
import app.di.PlanSource as LoginStep
import app.login.LoginFlowController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.auth.LoginType as LoginMethod

class LoginViewModel(private val repository: MultiAdapter) : ViewModel() {

    private val method = MutableStateFlow(LoginMethod.LOGIN)


    val methodFlow: StateFlow<LoginMethod> = method.asStateFlow()

    var _step = LoginStep.INTRO
    private var loginFlowController: LoginFlowController? = null

    override fun onCleared() {
        _step = LoginStep.INTRO
        loginFlowController = null
    }

    var phone = ""

    fun setType(type: LoginMethod) {
        method.value = type
    }

    /** True when the user is signed in already: the phone step then closes the flow. */
    fun shouldFinish(): Boolean = repository.isLoggedIn()

    //login


    fun login(method: LoginMethod) {
        viewModelScope.launch {
            // Nothing runs while loginFlowController is null; the launched coroutine is cancelled
            // together with the ViewModel's scope.
            loginFlowController?.loginCoroutine(this, method)
        }
    }

    // Keeps what was built before a failure, e.g. "0123***" for a short number
    fun maskPhone(): String {
        val builder = StringBuilder()
        try {
            // For "0123456789" this builds "0123" + "***" + "789" = "0123***789", hiding indexes 4
            // to 6. A phone shorter than 4 characters throws here and yields an empty string.
            builder.append(phone.substring(0, 4))
            builder.append("***")
            builder.append(phone.substring(7))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return builder.toString()
    }

}
