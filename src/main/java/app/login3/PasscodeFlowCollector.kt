package app.login3

import app.flow.FlowCollectorAdapter
import app.login2.LoginUiState
import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment

class PasscodeFlowCollector(
    private val flow:StateFlow<LoginUiState>,
    private val fragment:InputPassFragment
) {
    /**
     * Suspends until the calling coroutine is cancelled, because collecting a StateFlow never
     * completes.
     */
    suspend fun run()
    {
        // each passcode state is handled on the fragment by the adapter
        flow.collect(FlowCollectorAdapter(3, flow, fragment))
    }
}
