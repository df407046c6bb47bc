package app.ui

import app.content.ClickSource
import app.content.ContentType2
import app.model.Feedback as ClickTarget
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.Series

// The series page's helpers (moved out of the merged UiHelpers): the click on its current episode,
// and the series with another episode as its current one.

        fun Series.toEpisodeClickTarget(): ClickTarget =
            ClickTarget(ContentType2.EPISODE, currentEpisode?.id.orEmpty(), ClickSource.CLICK)

        fun Series.withSelectedEpisode(episode: Episode): Series {
            return copy(currentEpisode = episode)
        }
