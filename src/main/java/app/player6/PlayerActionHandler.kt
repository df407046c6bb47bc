/*
 * Handles single-argument player UI actions, with the caseIndex fixed at construction choosing the
 * behaviour. The branches can switch playback to a related item or episode, dispatch a switch to
 * an extra event video, run ToggleWatchlistAction, StudioFollowAction or ToggleFavoriteAction,
 * report a playback error, or narrow the live start-over flag. Most branches first read the view
 * model's current args or content and return quietly when either is missing. The three toggle
 * branches share one shape. With access, they write the flipped value into a state flow and launch
 * a coroutine carrying the value from before the flip. Without access, they call setLoading(true).
 * In both cases they then clear that flow to null.
 */
package app.player6

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.util2.AppUtils
import app.ui.common.videoErrorEvent
import com.draribex.plugin.core.c_2
import app.content.ContentType
import app.errors.RelatedContent
import app.io.PagedSuccess
import app.player.base.ContentLoaded
import app.player.view.MultiActionLambda
import app.playback.PlayerErrorEvent
import app.subscription4.SwitchingCallback
import serializers.Pagination
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

internal class PlayerActionHandler(
    private val viewModel: PlayerViewModel,
    private val caseIndex: Int,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (caseIndex) {
            0 -> {
                // A related item with seriesInfo becomes SERIES args built from that series' id
                // and episodeOffset; otherwise the item's own id, type and offset are used as
                // given.
                val item = input as RelatedContent
                val playing = if (item.seriesInfo != null) {
                    val seriesInfo = item.seriesInfo
                    PlayerArgs(
                        contentId = seriesInfo.id,
                        contentType = ContentType.SERIES,
                        offset = seriesInfo.episodeOffset,
                        thumbnailUrl = item.thumbnailUrl,
                    )
                } else {
                    PlayerArgs(
                        contentId = item.contentId,
                        contentType = item.contentType,
                        offset = item.offset,
                        thumbnailUrl = item.thumbnailUrl,
                    )
                }
                when (playing.contentType) {
                    ContentType.SERIES -> {
                        // A missing offset counts as 0. The episode is looked up only in the page
                        // already held by contentItemsFlow, which is an empty page when that flow
                        // is not a PagedSuccess. No loaded content, or no matching entry, ends the
                        // call with nothing changed. Example: offset 3 picks the first page entry
                        // whose offset is 3.
                        val offset = playing.offset ?: 0
                        val contentState = viewModel.currentContent() ?: return
                        val itemsPage = when (val itemsState =
                            viewModel.contentItemsFlow.value) {
                            is PagedSuccess<*> -> itemsState.page as Pagination?
                            else -> null
                        } ?: AppUtils.emptyPage()
                        val episodeInfo = itemsPage.data.firstOrNull { it.offset == offset } ?: return
                        // The new args take the id and type of the content already loaded, not of
                        // the related item, together with the matched episode's offset and
                        // thumbnail.
                        viewModel.updatePlayerArgs(
                            PlayerArgs(
                                contentId = contentState.contentId ?: "",
                                contentType = contentState.resolveContentType(),
                                offset = episodeInfo.offset,
                                thumbnailUrl = episodeInfo.thumbnailUrl,
                            )
                        )
                        viewModel.dispatch(MultiActionLambda(4, contentState, episodeInfo))
                    }
                    else -> {
                        viewModel.updatePlayerArgs(playing)
                        viewModel.startPlayback()
                    }
                }
            }
            1 -> {
                val next = input as EventExtraVideo
                viewModel.dispatch(SwitchingCallback(next, 21))
            }
            2 -> {
                // loading is read before the flip and passed to the coroutine, so the coroutine
                // works from the old value. seasonState is set to null in both branches once the
                // launch has been started.
                val playing = viewModel.currentArgs() ?: return
                val contentState = viewModel.currentContent() ?: return
                if (viewModel.accessChecker.hasAccess()) {
                    val loading = viewModel.seasonLoading.value as Boolean
                    viewModel.seasonState.update { !loading }
                    viewModel.viewModelScope.launch(
                        block = ToggleWatchlistAction(loading, playing, viewModel, contentState)
                    )
                } else {
                    viewModel.setLoading(true)
                }
                viewModel.seasonState.update { null }
            }
            3 -> {
                // A null episodeLoading value ends the call, and a value that is not a
                // StudioProfile makes the cast throw. A copy with the follow flag flipped goes
                // into episodeState, and the coroutine receives the old flag.
                val playing = viewModel.episodeLoading.value ?: return
                if (viewModel.accessChecker.hasAccess()) {
                    val followed = (playing as StudioProfile).isFollowed
                    viewModel.episodeState.update { playing.withFollowed(!followed) }
                    viewModel.viewModelScope.launch(
                        block = StudioFollowAction(followed, viewModel, playing)
                    )
                } else {
                    viewModel.setLoading(true)
                }
                viewModel.episodeState.update { null }
            }
            4 -> {
                val playing = viewModel.currentArgs() ?: return
                val contentState = viewModel.currentContent() ?: return
                if (viewModel.accessChecker.hasAccess()) {
                    val loading = viewModel.overviewLoading.value as Boolean
                    viewModel.overviewState.update { !loading }
                    viewModel.viewModelScope.launch(
                        block = ToggleFavoriteAction(loading, playing, viewModel, contentState)
                    )
                } else {
                    viewModel.setLoading(true)
                }
                viewModel.overviewState.update { null }
            }
            5 -> {
                // A null error is ignored. The error code's name serves as the message for both
                // the tracker and c_2.D, while the tracker also gets the numeric code as
                // errorCode. Content fields that are missing become empty strings or false.
                val error = input as PlayerErrorEvent?
                if (error != null) {
                    val errorCode = error.errorCode.name
                    viewModel.reportPlaybackError(error.errorCode, false)
                    viewModel.eventTracker.track(
                        videoErrorEvent(
                            contentId = viewModel.currentContent()?.id ?: "",
                            contentTitle = viewModel.currentContent()?.title ?: "",
                            contentType = viewModel.currentContent()?.resolveContentType()?.name
                                ?: "",
                            errorCode = error.errorCode.code.toString(),
                            errorMessage = errorCode,
                        )
                    )
                    c_2.D(
                        viewModel.currentContent()?.id ?: "",
                        viewModel.currentContent()?.title ?: "",
                        errorCode,
                        errorCode,
                        viewModel.currentContent()?.video?.playUrl ?: "",
                        viewModel.currentContent()?.video?.isDrmEnabled ?: false,
                    )
                }
            }
            else -> {
                // The flag can only be kept or cleared, never raised: true leaves
                // liveEventCanStartOver as it was, and false forces it to false. No loaded content
                // means no update.
                val canStartOver = input as Boolean
                val current = viewModel.currentContent() ?: return
                viewModel.contentUiState.update {
                    ContentLoaded(
                        current.copy(liveEventCanStartOver = canStartOver && current.liveEventCanStartOver)
                    )
                }
            }
        }
    }
}
