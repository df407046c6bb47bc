/*
 * Reshapes each value emitted into a flow according to an integer kind fixed at construction, then
 * forwards the result to a downstream collector. A single emit call casts the incoming value to
 * the type that its kind expects. Depending on the kind, it may then drop the value, wrap or
 * unwrap it, or convert it. Each call emits zero or one value downstream. A value of the wrong
 * type makes emit throw ClassCastException.
 */
package app.flow4

import app.error.toAppError
import app.io.Failure
import app.io.IntroLoginViewModel
import app.io.ScopeHolder
import app.io.Success
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import kotlin.coroutines.coroutineContext

/**
 * Collector that transforms each value according to [kind] before passing it to [downstream].
 */
class FlowMappingCollector(
    val downstream: FlowCollector<Any?>,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Runs in the caller's coroutine, so downstream sees at most one value for each upstream value
     * and in the same order.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Null args become the IntroLoginViewModel object, so a missing value is still emitted
            // rather than dropped; non-null args are wrapped in Success.
            0 -> run {
                val value = value as PlayerArgs?
                downstream.emit(if (value == null) IntroLoginViewModel else Success(value))
            }
            1 -> run {
                val value = value as ScopeHolder?
                downstream.emit(value?.value as app.cast.toast.CastToastEvent?)
            }
            2 -> run {
                // Throws CancellationException if the collecting coroutine has been cancelled, so
                // no value reaches downstream after cancellation.
                coroutineContext.ensureActive()
                downstream.emit(value)
            }
            3 -> run {
                if (value != null) {
                    downstream.emit(value)
                }
            }
            4 -> run {
                downstream.emit((value as vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent).liked)
            }
            5 -> run {
                val value = value as List<*>
                downstream.emit(Success(value))
            }
            6 -> run {
                val value = (value as app.ui.state.ChannelUiState).value
                if (value != null) {
                    downstream.emit(value)
                }
            }
            7 -> run {
                // Unlike kinds 6 and 8, this keeps the whole ChannelUiState and uses its value
                // only as a filter.
                value as app.ui.state.ChannelUiState
                if (value.value != null) {
                    downstream.emit(value)
                }
            }
            8 -> run {
                val value = (value as app.ui.state.ChannelUiState).value
                if (value != null) {
                    downstream.emit(value)
                }
            }
            9 -> run {
                val value = value as String
                downstream.emit(app.ui.state.ChannelUiState(value, app.ui.state.FocusState.CLICK))
            }
            10 -> run {
                // Drops both null args and args whose id is null, emitting only the id itself.
                val value = value as PlayerArgs?
                val c = value?.id
                if (c != null) {
                    downstream.emit(c)
                }
            }
            11 -> run {
                value as app.cast.toast.ChannelState
                if (value is app.cast.toast.PlaybackSuccess) {
                    downstream.emit(value.playingContent)
                }
            }
            12 -> run {
                downstream.emit(J7.m_2.s0(value as List<*>))
            }
            13 -> run {
                downstream.emit(Success(value))
            }
            14 -> run {
                if (value is Success<*>) {
                    downstream.emit(value)
                }
            }
            15 -> run {
                downstream.emit((value as app.io.Success<*>).data)
            }
            16 -> run {
                // A failed Result becomes Failure carrying the exception converted by toAppError;
                // a successful one becomes Success of its value, which may itself be null.
                value as Result<*>
                downstream.emit(value.exceptionOrNull()?.let { Failure(it.toAppError()) } ?: Success(value.getOrNull()))
            }
            17 -> run {
                if (value is app.cast.toast.PlaybackSuccess) {
                    downstream.emit(value)
                }
            }
            18 -> run {
                downstream.emit((value as app.cast.toast.PlaybackSuccess).playingContent)
            }
            19 -> run {
                downstream.emit((value as vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent).liked)
            }
            20 -> run {
                // A null saved flag is emitted as false.
                downstream.emit((value as vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent).saved ?: false)
            }
            else -> run {
                // Every kind not matched above ends here, including negative kinds and kinds above
                // 20.
                downstream.emit((value as vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent).studioProfile)
            }
        }
    }
}
