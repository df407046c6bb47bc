/*
 * Requests an overview page for contentId, with a service id picked from the current arguments'
 * content type. It then merges that page with the pagination it was given and publishes the merged
 * result as the loaded item state.
 */
package app.player6

import app.content.ContentType2
import app.io.ProfileSourceLoaded
import app.util2.AppUtils
import kotlinx.coroutines.flow.update
import serializers.Pagination

/**
 * Action: Load Stream
 *
 * Fetches the overview for the current content and combines it with the existing pagination.
 */
internal class LoadStreamAction(
    private val viewModel: PlayerViewModel,
    private val contentId: String,
    private val entity: Pagination<out Any>,
) {

    suspend fun execute() {
        val pagination = viewModel.fetchOverview(
            serviceId = when (viewModel.currentArgs()?.contentType) {
                // These three menu child types key the request by the current content's id; if
                // there is no current content, the service id is null.
                ContentType2.MENU_CHILD,
                ContentType2.MENU_CHILD_EPISODE,
                ContentType2.MENU_CHILD_CHANNEL_EPISODE_PVR
                    -> viewModel.currentContent()?.id

                // Channels use epgId instead, while any other type or missing args sends a null
                // service id.
                ContentType2.MENU_CHILD_CHANNEL -> viewModel.currentContent()?.epgId
                else -> null
            },
            contentId = contentId
        )

        // The previous state is replaced outright, not merged, with the given entity passed first
        // to combinePagination.
        viewModel.contentItemsState.update {
            ProfileSourceLoaded(AppUtils.combinePagination(entity, pagination))
        }
    }
}
