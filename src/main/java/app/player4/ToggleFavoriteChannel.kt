/*
 * Handles a favorite toggle for the channel in args. It logs an analytics event whose name depends
 * on isFavorite, and whose parameters are the channel id and the current content's title. It then
 * calls playerArgsLoader.getSyncedAll for a favorite, or playbackCache.getById for an unfavorite,
 * each with that channel id.
 */
package app.player4

import app.analytics.AnalyticsEvent
import app.ui.common.buildEventParams
import kotlinx.coroutines.CoroutineScope
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

internal class ToggleFavoriteChannel(
    private val isFavorite: Boolean,
    private val viewModel: PlayerViewModel,
    private val args: PlayerArgs,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val channelId = args.contentId

        if (isFavorite) {
            // When there is no current content, the event carries an empty channel name.
            val channelName = viewModel.currentContent()?.title ?: ""
            val event = AnalyticsEvent(
                "favorite_channel",
                buildEventParams("channel_id" to channelId, "channel_name" to channelName)
            )
            viewModel.eventTracker.logEvent(event)
            val listOfChannelIds = listOf(channelId)
            // The one id is wrapped in a single-item list because getSyncedAll takes a list.
            viewModel.playerArgsLoader.getSyncedAll(listOfChannelIds)
        } else {
            val channelName = viewModel.currentContent()?.title ?: ""
            val event = AnalyticsEvent(
                "unfavorite_channel",
                buildEventParams("channel_id" to channelId, "channel_name" to channelName)
            )
            viewModel.eventTracker.logEvent(event)
            viewModel.playbackCache.getById(channelId)
        }
    }
}
