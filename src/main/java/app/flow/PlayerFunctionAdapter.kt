/*
 * One two-argument callback whose kind picks among four branches over an untyped receiver, so each
 * kind needs the receiver and argument types its branch casts to, or it throws ClassCastException.
 * Kind 0 forwards an episode range choice to the series view model, kind 1 computes and stores a
 * Boolean on the receiver, and the other two react to a change between two states, keeping a
 * handle in a receiver field between calls.
 */
package app.flow

import app.focusable.FocusableLambda
import app.pin.PinLambda
import app.range.EpisodeRange
import I.I_2
import K8.g_2
import O8.s_2
import app.coroutine4.C_2
import p1.u_2
import app.focus.restorer.G_2
import app.focus.restorer.H_2
import y.e0_2
import y.f0_2
import kotlin.jvm.internal.Ref

internal class PlayerFunctionAdapter(
    receiver: Any,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {

    private val receiver: Any = receiver

    override fun invoke(o: Any?, o1: Any?): Any = when (kind) {
        0 -> {
            val vm = receiver as SeriesDetailViewModel
            val range = o as EpisodeRange
            val manual = o1 as Boolean
            // Both arguments go straight to setEpisodeRange, and the branch returns Unit.
            vm.setEpisodeRange(range, manual)
            Unit
        }
        1 -> {
            val adapter = receiver as s_2
            val keySet = o as g_2
            val part = (o1 as Number).toInt()
            // Stored as true only when i(part) is false and g(part).b() is true, and && skips the
            // g call when i is true.
            adapter.b = !keySet.i(part) && keySet.g(part).b()
            adapter.b
        }
        2 -> {
            val m3uPlayer = receiver as u_2
            val playerState = o as G_2
            val newState = o1 as G_2
            if (m3uPlayer.I) {
                val newPlaying = (newState as H_2).b()
                if (newPlaying != (playerState as H_2).b()) {
                    var handle: I_2? = null
                    if (newPlaying) {
                        // After P0.k.p runs with the lambda and the ref, a null ref leaves M null;
                        // otherwise a() is called on the value before it is stored in M.
                        val job = Ref.ObjectRef<Any?>()
                        P0.k.p(m3uPlayer, PinLambda(20, job, m3uPlayer))
                        val pinned = job.element as I_2?
                        if (pinned != null) {
                            pinned.a()
                            handle = pinned
                        }
                        m3uPlayer.M = handle
                    } else {
                        // Clearing M after calling b on it means the next false-to-true change
                        // starts from an empty field.
                        m3uPlayer.M?.b()
                        m3uPlayer.M = null
                    }
                }
            }
            Unit
        }
        else -> {
            val playerView = receiver as f0_2
            val playerState = o as G_2
            val newState = o1 as G_2
            if (playerView.I) {
                val newPlaying = (newState as H_2).b()
                if (newPlaying != (playerState as H_2).b()) {
                    playerView.M?.invoke(newPlaying)
                    if (newPlaying) {
                        C_2.C(playerView.B0(), null, null, e0_2(playerView, null), 3)
                        val autoHide = Ref.ObjectRef<Any?>()
                        P0.k.p(playerView, FocusableLambda(15, autoHide, playerView))
                        var result = autoHide.element as I_2?
                        if (result != null) {
                            result.a()
                        } else {
                            result = null
                        }
                        playerView.O = result
                        val delay = playerView.P
                        // On the true path R0 runs only when P is set and its T0().I is true,
                        // while the false path always runs it.
                        if (delay != null && delay.T0().I) {
                            playerView.R0()
                        }
                    } else {
                        playerView.O?.b()
                        playerView.O = null
                        playerView.R0()
                    }
                    P0.k.l(playerView)

                    val container = playerView.L
                    if (container != null) {
                        // When L is set, any value held in N is first passed through C.c_2 to Q0
                        // and cleared; on the true path a fresh C.b_2() value is then passed to Q0
                        // and kept in N, so N holds at most one.
                        if (newPlaying) {
                            val timer = playerView.N
                            if (timer != null) {
                                playerView.Q0(container, C.c_2(timer))
                                playerView.N = null
                            }
                            val timerJob = C.b_2()
                            playerView.Q0(container, timerJob)
                            playerView.N = timerJob
                        } else {
                            val timer = playerView.N
                            if (timer != null) {
                                playerView.Q0(container, C.c_2(timer))
                                playerView.N = null
                            }
                        }
                    }
                }
            }
            Unit
        }
    }
}
