/*
 * Collects the Boolean flow until its scope is cancelled and hands each emission to a
 * QrCodeCollector in mode 1. That collector finishes the fragment's login flow when the value is
 * true.
 */
package app.login.v2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment

class ToggleCollectJob : suspend (CoroutineScope) -> Unit {
    val flow: StateFlow<Boolean>
    val fragment: IntroLoginFragment

    constructor(flow: StateFlow<Boolean>, fragment: IntroLoginFragment) {
        this.flow = flow
        this.fragment = fragment
    }

    override suspend fun invoke(scope: CoroutineScope) {
        val flowCollector2 = QrCodeCollector(flow, fragment, 1)
        flow.collect(flowCollector2)
    }
}
