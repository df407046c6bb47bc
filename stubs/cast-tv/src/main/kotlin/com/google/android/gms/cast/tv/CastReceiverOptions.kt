// Stand-in for com.google.android.gms.cast.tv.CastReceiverOptions (play-services-cast-tv, not served).
package com.google.android.gms.cast.tv

import android.content.Context
import com.google.android.gms.tasks.Task

class CastReceiverOptions private constructor(
    val customNamespaces: List<String>,
    val launchRequestChecker: LaunchRequestChecker?,
) {
    /** Decides whether a sender's launch request is accepted. */
    interface LaunchRequestChecker {
        fun checkLaunchRequestSupported(request: CastLaunchRequest): Task<Boolean>
    }

    class Builder(context: Context) {
        private var namespaces: List<String> = emptyList()
        private var checker: LaunchRequestChecker? = null

        fun setCustomNamespaces(namespaces: List<String>) = apply { this.namespaces = namespaces }

        fun setLaunchRequestChecker(checker: LaunchRequestChecker) = apply { this.checker = checker }

        fun build() = CastReceiverOptions(namespaces, checker)
    }
}
