package app.flow

import app.player.PlayerCommand
import app.player.PlayerCommandHandler
import app.player.PlayerOverlay
import app.state.LoadState
import app.sync.SyncSeriesJob
import app.ui.toEpisodeClickTarget
import app.util.dataOrNull
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import b0.W_2
import b0.O0_2
import app.coroutine4.C_2
import app.coroutine4.N_2
import w.E_2
import w.F_2
import w.n0_2

/**
 * Serves three actions picked by kind; each branch casts the captured fields to its own types, so
 * kind and arguments must match.
 */
internal class SeriesActionLambda(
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
            0 -> {
                // A state with no data gives null episodes, so currentEpisode becomes null.
                val episodes = ((source as W_2).getValue() as LoadState).dataOrNull() as List<Episode>?
                val episode = if (episodes != null) J7.m_2.s0(episodes) else null
                val series = target as Series
                // Start from the first episode with its video reset
                val current = if (episode != null) episode.copy(video = episode.video?.withLastWatchPosition(null)) else null
                val updatedSeries = series.copy(currentEpisode = current)
                val onSeriesChanged = consumer as (Series) -> Unit
                // The callback gets the updated series before the sync job is built from the same
                // updated series.
                onSeriesChanged(updatedSeries)
                val click = updatedSeries.toEpisodeClickTarget()
                val owner1 = owner as SeriesDetailViewModel
                val repository = owner1.seriesSync.repository
                C_2.C(repository.scope, N_2.a, null, SyncSeriesJob(click, repository, null), 2)
                return Unit
            }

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
