/*
 * Immutable description of one toast; toString prints all three fields under its own fixed label.
 */
package app.snackbar

import kotlin.time.Duration

data class ToastVisuals(
    val message: String,
    val duration: Duration,
    val type: ToastType
) {
    override fun toString(): String =
        "ToastyVisualsImpl(message=$message, duration=$duration, type=$type)"
}
