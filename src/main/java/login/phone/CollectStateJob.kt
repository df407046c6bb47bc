/*
 * Collects stateFlow with a mode-0 PhoneStateCollector, which renders each login state and then
 * resets it to IdleState.
 */
package login.phone

import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment

internal suspend fun collectStateJob(
    stateFlow: StateFlow<Any?>,
    fragment: InputPhoneFragment
) {
    stateFlow.collect(PhoneStateCollector(stateFlow, fragment, 0))
}
