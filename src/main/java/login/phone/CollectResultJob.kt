/*
 * Collects resultFlow with a mode-1 PhoneStateCollector, so each emission submits the pending
 * phone number.
 */
package login.phone

import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment

internal suspend fun collectResultJob(
    resultFlow: StateFlow<Any?>,
    fragment: InputPhoneFragment
) {
    resultFlow.collect(PhoneStateCollector(resultFlow, fragment, 1))
}
