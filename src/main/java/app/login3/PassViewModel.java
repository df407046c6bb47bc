package app.login3;

import androidx.lifecycle.ViewModel;

import app.auth.AuthUseCase;
import app.adapter.AuthActions;
import app.login2.PlanHolder;
import app.validator.CodeValidator;
import app.webrtc.PeerConnectionManager;
import app.flow5.ReadOnlyStateFlow;
import app.flow5.StateFlowImpl;
import app.flow5.StateFlows;

/**
 * Holds the passcode state, which is read through passcodeState and written through passcodeFlow.
 */
public final class PassViewModel extends ViewModel {
    public final AuthUseCase authRepository;
    public final CodeValidator codeValidator;
    public final StateFlowImpl passcodeFlow;
    public final ReadOnlyStateFlow passcodeState;
    public String passcode;
    public final AuthActions sessionStore;
    public final PeerConnectionManager resources;

    public PassViewModel(AuthUseCase authUseCase, AuthActions sessionStore, CodeValidator codeValidator, PeerConnectionManager peerConnectionManager) {
        this.authRepository = authUseCase;
        this.sessionStore = sessionStore;
        this.codeValidator = codeValidator;
        this.resources = peerConnectionManager;
        // The state starts at PlanHolder.INITIAL.
        StateFlowImpl mutableState = StateFlows.create(PlanHolder.INITIAL);
        this.passcodeFlow = mutableState;
        // Callers get this wrapper, while writes go through passcodeFlow.
        this.passcodeState = new ReadOnlyStateFlow(mutableState);
        // Starts empty rather than null.
        this.passcode = "";
    }
}
