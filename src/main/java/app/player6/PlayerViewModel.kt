package app.player6

import activityresult.isResultOk
import analytics.AnalyticsTracker
import androidx.appcompat.view.menu.f_2
import androidx.leanback.widget.z0_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import contentstate.playingContentFlow
import contentstate.playingContentOf
import contenttype.ContentType
import dispatch.DispatcherProvider
import flowutils.stateInScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.toRelatedItem
import pagination.PagedList
import pagination.emptyPage
import paging.ContentPagingUseCase
import paging.SeriesOverviewUseCase
import playback.PlaybackRepository
import playerbase.BasePlayerViewModel
import playerbase.ContentFailed
import playerbase.ContentLoading
import settings.SettingsRepository
import statedata.dataOrNull
import uimodel.RelatedItem
import uistate.UiLoading
import uistate.UiState
import uistate.UiSuccess
import usecase.ActionUseCase
import usecase.ConfigUseCase
import usecase.QueryUseCase
import usecase.StatusUseCase
import usecase.TrackingUseCase
import usecase.UpdateUseCase
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

class PlayerViewModel(
    val leanbackComponent: z0_2,
    val seriesOverviewUseCase: SeriesOverviewUseCase,
    val relatedOverviewUseCase: ContentPagingUseCase,
    val episodesUseCase: ContentPagingUseCase,
    val playerMenu: f_2,
    val actionUseCase: ActionUseCase,
    val contentQueryUseCase: QueryUseCase,
    val seasonQueryUseCase: QueryUseCase,
    val playbackRepository: PlaybackRepository,
    val progressUpdateUseCase: UpdateUseCase,
    val favoriteQueryUseCase: QueryUseCase,
    val historyQueryUseCase: QueryUseCase,
    val favoriteActionUseCase: ActionUseCase,
    eventTrackingUseCase: TrackingUseCase,
    analytics: AnalyticsTracker,
    menuController: f_2,
    baseUpdateUseCase: UpdateUseCase,
    configUseCase: ConfigUseCase,
    statusUseCase: StatusUseCase,
    menuHandler: f_2,
    baseActionUseCase: ActionUseCase,
    trackingUseCase: TrackingUseCase,
    settingsRepository: SettingsRepository,
    dispatcherProvider: DispatcherProvider,
    savedStateHandle: SavedStateHandle,
) : BasePlayerViewModel(
    menuController,
    menuHandler,
    baseActionUseCase,
    trackingUseCase,
    baseUpdateUseCase,
    configUseCase,
    statusUseCase,
    savedStateHandle,
    settingsRepository,
    dispatcherProvider,
    analytics
) {

    var artwork8Job: Job? = null

    // Local replacements of the related contents list (e.g. after a favourite toggle)
    val relatedContentsUpdates = MutableStateFlow<UiState>(UiLoading)

    // Related contents of the playing content, merged with the local replacements
    val relatedContents: StateFlow<UiState> = stateInScope(
        p8.v_2.t(
            x9.a_2.t(
                { contentId: String? -> UiSuccess(loadRelatedContents(contentId, null)) },
                contentState
                    .map { state -> playingContentOf(state) }
                    .distinctUntilChanged { old, new -> old?.id == new?.id }
                    .map { content -> content?.id }
            ),
            relatedContentsUpdates
        ),
        viewModelScope,
        UiLoading
    )

    /**
     * The override only supplies non-null values. Resetting it to null does not restore the
     * content's own flag. isLiked reads false until a value arrives.
     */
    val likedOverride = MutableStateFlow<Boolean?>(null)
    val isLiked: StateFlow<Boolean?> = stateInScope(
        p8.v_2.t(
            playingContentFlow(contentState).map { content -> content.isLiked },
            likedOverride.filterNotNull()
        ),
        viewModelScope,
        false
    )

    val savedOverride = MutableStateFlow<Boolean?>(null)
    val isSaved: StateFlow<Boolean?> = stateInScope(
        p8.v_2.t(
            playingContentFlow(contentState).map { content -> content.isSaved },
            savedOverride.filterNotNull()
        ),
        viewModelScope,
        false
    )

    val followOverride = MutableStateFlow<Boolean?>(null)
    /**
     * This starts as null rather than false, so "not known yet" stays apart from "not followed".
     */
    val followState: StateFlow<Boolean?> = stateInScope(
        p8.v_2.t(
            playingContentFlow(contentState).map { content -> content.isFollowed },
            followOverride.filterNotNull()
        ),
        viewModelScope,
        null
    )

    /** Replaces the liked/saved flags of one related item and publishes the updated list. */
    fun updateRelatedContentFavoriteState(contentId: String, isLiked: Boolean? = null, isSaved: Boolean? = null) {
        // If relatedContents holds no data yet, nothing is published and the local update is lost.
        val currentData = dataOrNull(relatedContents.value) as PagedList<RelatedItem>? ?: return
        // Every item with a matching id is replaced, duplicates included. A null flag keeps that
        // item's current value.
        val newData = currentData.items.map { item ->
            if (item.id == contentId) {
                item.copy(
                    liked = isLiked ?: item.liked,
                    saved = isSaved ?: item.saved
                 )
            } else {
                item
            }
        }
        // The replacement list has no next cursor, so it holds only the items already loaded.
        relatedContentsUpdates.update { UiSuccess(PagedList(newData, null, null)) }
    }

    /**
     * Loads one page of up to 10 related items for the content type in the current player args.
     * Any load failure gives an empty page. For EPISODE the cursor is a numeric offset; other
     * types pass it through unchanged.
     */
    suspend fun loadRelatedContents(
        contentId: String?,
        cursor: String?
    ): Any {
        // Without player args this falls to the else branch and returns an empty page.
        return when (currentPlayerArgs()?.contentType) {
            ContentType.EPISODE -> {
                if (contentId == null) return emptyPage()
                // A cursor of "20" gives offset 20. A null or non-numeric cursor such as "abc"
                // restarts at offset 0.
                val intOffset = cursor?.toIntOrNull() ?: 0
                val page = episodesUseCase.loadEpisodes(contentId, intOffset, 10).getOrNull()
                    ?: return emptyPage()
                // The next offset is turned into a string so it comes back as the cursor parsed
                // above.
                PagedList(
                    page.items.map { episode ->
                        RelatedItem(
                            id = episode.id,
                            contentType = ContentType.EPISODE,
                            title = episode.title,
                            episodeNumber = episode.episodeNumber,
                            thumbnail = episode.thumbnail,
                            studio = episode.studio,
                            seasonNumber = episode.seasonNumber,
                            duration = episode.video?.duration,
                            video = episode.video,
                            publishTime = episode.publishTime,
                            liked = episode.isLiked,
                            saved = episode.isSaved,
                            labels = emptyList(),
                            isLive = false
                        )
                    },
                    page.nextOffset?.toString(),
                    null
                )
            }

            // Channels never have related contents.
            ContentType.CHANNEL -> emptyPage()

            ContentType.SERIES, ContentType.VOD_CATEGORY -> {
                // contentId is passed as is, even when null.
                val page = seriesOverviewUseCase.loadOverview(contentId, 10, cursor).getOrNull()
                    ?: return emptyPage()
                PagedList(page.items.map { item -> item.toRelatedItem() }, page.nextCursor, null)
            }

            ContentType.VOD -> {
                val content = playingContentOf(contentState.value)
                // Content that already carries its own playlist has no related contents
                if (content != null && !content.playlist.isNullOrEmpty()) return emptyPage()
                // A null id is sent as an empty string.
                val page = relatedOverviewUseCase.loadOverview(contentId ?: "", 10, cursor).getOrNull()
                    ?: return emptyPage()
                PagedList(page.items.map { item -> item.toRelatedItem() }, page.nextCursor, null)
            }

            else -> emptyPage()
        }
    }

    /**
     * Cancels the running overview and related jobs, then loads the content of the current player args.
     * Without player args the content state becomes a failure; otherwise it becomes loading.
     */
    override fun loadContent() {
        overviewLoader.job?.cancel()
        relatedLoader.job?.cancel()
        val args = currentPlayerArgs()
        if (args == null) {
            mutableContentState.update { ContentFailed(null) }
            return
        } else {
            mutableContentState.update { ContentLoading }
        }
        // This runs after the state is set to loading, so observers see ContentLoading before any
        // playback result.
        viewModelScope.launch {
            prepareAndPlayContent(args)
        }
    }

    /**
     * Replaces the saved player args with args. Only startPosition and restartTime fall back to
     * the current values when they are null in args. Without current args nothing is saved.
     */
    fun updateVideoOrStream(args: PlayerArgs) {
        val currentArgs = currentPlayerArgs() ?: return
        val updatedArgs = args.copy(
            startPosition = args.startPosition ?: currentArgs.startPosition,
            restartTime = args.restartTime ?: currentArgs.restartTime
        )
        playerArgsStore.save(updatedArgs, "EXTRA_PLAYER_DATA")

    }
}
