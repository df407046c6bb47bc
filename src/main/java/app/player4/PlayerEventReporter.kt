package app.player4

import app.analytics.AnalyticsEvent
import kotlinx.coroutines.flow.update

/** Chuyển các sự kiện của player sang PlayerViewModel: đổi channel hoặc gửi analytics. */
internal class PlayerEventReporter(
    val viewModel: PlayerViewModel,
    val variant: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (variant) {
            0 -> {
                val channelId = p1 as String
                val epgId = p2 as String
                // The empty channel name and the non-null epgId make changeChannel store a
                // PROGRAMME.
                viewModel.changeChannel(channelId, "", epgId)
            }
            1 -> {
                val channelId = p1 as String
                val channelName = p2 as String
                val content = viewModel.playingContent()
                viewModel.tracker.track(
                    AnalyticsEvent.channel(
                        channelId, channelName, "CHANNEL", null, content?.positionMs() ?: 0L
                    )
                )
            }
            2 -> {
                val adContentId = p1 as String
                val adTitle = p2 as String
                viewModel.tracker.track(AnalyticsEvent.ad(adContentId, adTitle))
            }
            3 -> {
                val adBreakId = p1 as String
                // A null position is allowed here and is tracked as given.
                val position = p2 as Int?
                viewModel.tracker.track(AnalyticsEvent.adBreakEnd(adBreakId, position))
            }
            4 -> {
                val adBreakId = p1 as String
                val position = p2 as Int?
                viewModel.tracker.track(AnalyticsEvent.adBreakStart(adBreakId, position))
            }
            5 -> {
                val errorCode = p1 as String
                val errorMessage = p2 as String
                // A missing channel or name is tracked as an empty string.
                val channelId = viewModel.playingContent()?.channelId ?: ""
                val name = viewModel.playingContent()?.name
                viewModel.tracker.track(
                    AnalyticsEvent.error(channelId, name ?: "", errorCode, errorMessage)
                )
            }
            // else: the dialed channel opens (moved to DialedChannel).
            else -> Unit
        }
    }
}
