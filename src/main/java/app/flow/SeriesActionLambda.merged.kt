package app.flow

import app.player.PlayerCommand
import app.player.PlayerCommandHandler
import app.player.PlayerOverlay
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import b0.O0_2
import w.E_2
import w.F_2
import w.n0_2

// The kinds of SeriesActionLambda that the series page does not use: kind 1, an animation's offsets
// (library internals R8 merged into it), and kind 2, the player overlay's track-and-pause, over
// PlayerCommandHandler and PlayerOverlay, which no code has. Kept out of the build.
internal class SeriesActionLambdaMerged(
    private val target: Any?,
    private val consumer: Any?,
    private val owner: Any?,
    private val source: Any?,
    private val kind: Int
) : () -> Any
{

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any
    {
        when(kind)
        {
            1 -> {
                val effectState = consumer as F_2
                val currentTime = effectState.c
                val offset = target as Float
                val end = owner as Float
                // Recomputes only when offset or end differs from the stored pair, so repeat calls
                // with the same values change nothing.
                if (!offset.equals(currentTime) || !end.equals(effectState.d)) {
                    effectState.c = offset
                    effectState.d = end
                    val keySet = source as E_2
                    effectState.g = n0_2(keySet, w.d_2.j, offset, end, null)
                    (effectState.p.b as O0_2).setValue(java.lang.Boolean.TRUE)
                    effectState.i = false
                    effectState.j = true
                }
                return Unit
            }

            else -> {
                // Handles every kind other than 0 and 1.
                val viewModel = consumer as PlayingContent
                val event = viewModel.type.name
                val trackAction = target as (Any?, String?, String, Nothing?) -> Unit
                // The event string is the content type's enum name.
                trackAction(viewModel.id, viewModel.title, event, null)
                (owner as PlayerCommandHandler).onCommand(PlayerCommand.PAUSE)
                (source as PlayerOverlay).hide()
                t9.a_2.a.v("jdoe")
                androidx.appcompat.view.menu.f_2.i()
                return Unit
            }
        }
    }
}
