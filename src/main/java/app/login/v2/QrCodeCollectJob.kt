/*
 * Coroutine body that collects the nullable device-code flow until its scope is cancelled, passing
 * each emission to a QrCodeCollector in mode 0.
 */
package app.login.v2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment
import app.device.auth.DeviceCodeItem

class QrCodeCollectJob : suspend (CoroutineScope) -> Unit {
    val flow: StateFlow<DeviceCodeItem?>
    val fragment: IntroLoginFragment

    constructor(flow: StateFlow<DeviceCodeItem?>, fragment: IntroLoginFragment) {
        this.flow = flow
        this.fragment = fragment
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val flowCollector2 = QrCodeCollector(flow, fragment, 0)
        flow.collect(flowCollector2)
    }
}
