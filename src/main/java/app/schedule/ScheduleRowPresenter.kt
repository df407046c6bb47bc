/*
 * Shows the programme guide as a Leanback row. The presenter creates one ComposeView of fixed
 * height for each row. On each bind it replaces that view's content with a themed ScheduleScreen
 * for the bound ScheduleRow's channel. Both guide callbacks open the player from the fragment's
 * context: one opens the channel, and the other opens a chosen programme together with its
 * programme id.
 */
package app.schedule

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.channel2.ChannelViewModel
import app.config.AppTheme
import app.content.ContentType2
import app.ui.helpers.openPlayer
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** The channel page's programme guide, opened on channel [channelId]. */
class ScheduleRow(val channelId: String) : Row()

/**
 * Draws the programme guide row of the channel page: the schedule screen over the page's
 * [viewModel]. Watching the channel or choosing a programme plays it from [fragment].
 */
class ScheduleRowPresenter(private val fragment: Fragment, private val viewModel: () -> ChannelViewModel) : RowPresenter() {

    /**
     * No header is drawn and the row has no select effect, so the only focus styling is the
     * guide's own.
     */
    init {
        headerPresenter = null
        selectEffectEnabled = false
    }

    override fun createRowViewHolder(parent: ViewGroup): ViewHolder {
        // Converts dp to pixels using the display density and truncates the result. At density 2.0
        // the row is 880 px high.
        val height = (GUIDE_HEIGHT_DP * parent.resources.displayMetrics.density).toInt()
        val view = ComposeView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        return ViewHolder(view)
    }

    override fun onBindRowViewHolder(holder: ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        // The item must be a ScheduleRow, and any other item fails this cast.
        val row = item as ScheduleRow
        (holder.view as ComposeView).setContent {
            AppTheme {
                ScheduleScreen(
                    viewModel = viewModel(),
                    playingChannelId = row.channelId,
                    playingProgramId = null,
                    onWatchChannelClick = { channelId, title ->
                        fragment.requireContext().openPlayer(PlayerArgs(channelId, ContentType2.CHANNEL, title))
                    },
                    onEpgClick = { channelId, program ->
                        fragment.requireContext().openPlayer(
                            PlayerArgs(channelId, ContentType2.CHANNEL, program.programName, programId = program.programId)
                        )
                    }
                )
            }
        }
    }

    companion object {
        const val GUIDE_HEIGHT_DP = 440
    }
}
