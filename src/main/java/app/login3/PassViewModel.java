/*
 * View model that holds the passcode screen's dependencies, a MutableStateFlow of LoginUiState and
 * a passcode string that starts empty. passcodeState is the read-only face of passcodeFlow: values
 * set on passcodeFlow appear there, but holders of passcodeState cannot set them. The shown
 * constructor only stores the dependencies and sets the starting state.
 */
package app.login3;

import androidx.lifecycle.ViewModel;

import app.auth.AuthUseCase;
import app.adapter.AuthActions;
import app.login2.IdleState;
import app.login2.LoginUiState;
import app.validator.CodeValidator;
import app.webrtc.PeerConnectionManager;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PassViewModel extends ViewModel {
    public final AuthUseCase authRepository;
    public final CodeValidator codeValidator;
    /**
     * This is the writable side; each value set here becomes the current value of passcodeState.
     */
    public final MutableStateFlow<LoginUiState> passcodeFlow;
    public final StateFlow<LoginUiState> passcodeState;
    /**
     * Starts as an empty string rather than null.
     */
    public String passcode;
    public final AuthActions sessionStore;
    public final PeerConnectionManager resources;

    public PassViewModel(AuthUseCase authUseCase, AuthActions sessionStore, CodeValidator codeValidator, PeerConnectionManager peerConnectionManager) {
        this.authRepository = authUseCase;
        this.sessionStore = sessionStore;
        this.codeValidator = codeValidator;
        this.resources = peerConnectionManager;
        // The state starts at IdleState.
        MutableStateFlow<LoginUiState> mutableState = StateFlowKt.MutableStateFlow((LoginUiState) IdleState.INSTANCE);
        this.passcodeFlow = mutableState;
        // asStateFlow wraps the same flow read-only, so both fields always report one current
        // value.
        this.passcodeState = FlowKt.asStateFlow(mutableState);
        this.passcode = "";
    }
}
