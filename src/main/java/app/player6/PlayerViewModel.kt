/*
 * Player view model that keeps the playing content's related list, and its liked, saved and follow
 * flags, as state flows derived from the base uiState. Override flows are merged in, so a local
 * change replaces the derived value until the source emits again. Related lists are paged by
 * content type: episodes by numeric offset, and event and VOD lists by cursor. startPlayback
 * cancels the base timers, sets the base state, then runs PlayContentAction on viewModelScope.
 * updateVideoOrStream writes new player args into the SavedStateHandle.
 */
package app.player6

import app.webrtc.PeerConnectionManager as AnalyticsTracker
import androidx.appcompat.view.menu.f_2
import androidx.leanback.widget.z0_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.config.getPlayingContent
import app.content.ContentType
import app.content2.LookupDetailsJob
import app.content2.TelevisionRepository
import app.di.PlaybackConstants
import app.errors.UnknownError
import app.io.data
import app.media.send.PeerVideoSender
import app.media3.SubtitleParserFactory as DispatcherProvider
import flowutils.stateInScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.toRelatedItem
import serializers.Pagination as PagedList
import search2.emptyPage
import app.coroutine6.ContentFetcher as ContentPagingUseCase
import app.coroutine6.PlayingContentFactory as SeriesOverviewUseCase
import app.common.ConnectionManager as PlaybackRepository
import app.cast.toast.PlayerViewModel as BasePlayerViewModel
import app.cast.toast.PlaybackError as ContentFailed
import app.cast.toast.OpeningChannelState as ContentLoading
import app.media3.SubtitleParserFactory as SettingsRepository
import app.errors.RelatedContent as RelatedItem
import vn.norsato.seenow.tv.base.UiState.Loading as UiLoading
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.base.UiState.Success as UiSuccess
import app.adapter.MultiAdapter as ActionUseCase
import app.adapter.ItemRepositoryUseCase as ConfigUseCase
import app.adapter.ItemActionMarker as QueryUseCase
import app.adapter.ItemDataSource as StatusUseCase
import app.adapter.AuthActions as TrackingUseCase
import app.adapter.TvCabFetcher as UpdateUseCase
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * Parameters without val are not kept as properties. Those passed to the base view model go in the
 * order its constructor takes, not the order declared here.
 */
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

    /** The open content's beat: PlayContentAction starts it once content plays; it emits at once, then every session timeout. */
    val videoSender = PeerVideoSender(viewModelScope, PlaybackConstants.sessionTimeoutMinutes)

    init {
        // Each beat sends the heartbeat of an event's channel; other content has no channel.
        (videoSender.subscriptions as SharedFlow<*>)
            .onEach {
                // Example: for EVENT content with an eventChannelId, that id is looked up. A null
                // content, another type or a null channel id skips the beat.
                val channelId = currentContent()?.takeIf { it.contentType == ContentType.EVENT }?.eventChannelId ?: return@onEach
                // runCatching keeps a failed lookup, including a failed cast of the repository
                // source, from ending the collection, so later beats still run.
                runCatching { (playbackRepository.source as TelevisionRepository).LookupDetailsJob(channelId) }
            }
            .launchIn(viewModelScope)
    }

    // Local replacements of the related contents list (e.g. after a favourite toggle)
    val relatedContentsUpdates = MutableStateFlow<UiState>(UiLoading)

    // Related contents of the playing content, merged with the local replacements
    val relatedContents: StateFlow<UiState> = stateInScope(
        merge(
                uiState
                    .map { state -> state.getPlayingContent() }
                    .distinctUntilChanged { old, new -> old?.id == new?.id }
                    .map { content -> content?.id }
                    .mapLatest { contentId: String? -> UiSuccess(loadRelatedContents(contentId, null)) },
            relatedContentsUpdates
        ),
        viewModelScope,
        UiLoading
    )

    /**
     * A non-null value overrides the playing content's liked flag, and filterNotNull stops the
     * initial null from emitting. Each uiState emission that carries playing content re-emits its
     * own flag and wins over an earlier override. Setting the same override value twice does not
     * emit again.
     */
    val likedOverride = MutableStateFlow<Boolean?>(null)
    /**
     * false is passed as the starting value until either source emits.
     */
    val isLiked: StateFlow<Boolean?> = stateInScope(
        merge(
            uiState.mapNotNull { it.getPlayingContent() }.map { content -> content.liked },
            likedOverride.filterNotNull()
        ),
        viewModelScope,
        false
    )

    /**
     * This works the same as likedOverride, but for the saved flag.
     */
    val savedOverride = MutableStateFlow<Boolean?>(null)
    val isSaved: StateFlow<Boolean?> = stateInScope(
        merge(
            uiState.mapNotNull { it.getPlayingContent() }.map { content -> content.saved },
            savedOverride.filterNotNull()
        ),
        viewModelScope,
        false
    )

    /**
     * The follow flag comes from the studio profile, so content without one emits null, which is
     * also the starting value here.
     */
    val followOverride = MutableStateFlow<Boolean?>(null)
    val followState: StateFlow<Boolean?> = stateInScope(
        merge(
            uiState.mapNotNull { it.getPlayingContent() }.map { content -> content.studioProfile?.isFollowed },
            followOverride.filterNotNull()
        ),
        viewModelScope,
        null
    )

    /** Replaces the liked/saved flags of one related item and publishes the updated list. */
    fun updateRelatedContentFavoriteState(contentId: String, isLiked: Boolean? = null, isSaved: Boolean? = null) {
        // Returns without change while the related list has no data yet. The cast expects the data
        // to be a PagedList of RelatedItem.
        val currentData = relatedContents.value.data as PagedList<RelatedItem>? ?: return
        // Every item with a matching id is copied, and a null flag keeps that item's current
        // value. For example, isLiked=true with isSaved=null sets liked and leaves saved as it
        // was.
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
        // The replacement list has no next cursor. Because merge forwards whichever source emits
        // last, this list stays until the playing content id changes and a new load emits.
        relatedContentsUpdates.update { UiSuccess(PagedList(newData, null, null)) }
    }

    /**
     * Picks the source by the content type of the current player args, and each fetch passes 10.
     * When there is nothing to list or a fetch fails, getOrNull gives null and emptyPage is
     * returned.
     */
    suspend fun loadRelatedContents(
        contentId: String?,
        cursor: String?
    ): Any {
        return when (currentArgs()?.contentType) {
            ContentType.EPISODE, ContentType.SERIES -> {
                // An episode (a series plays as its episodes) lists its series' episodes: keyed by its series.
                val seriesId = uiState.value.getPlayingContent()?.seriesId ?: return emptyPage()
                // The cursor is the nextOffset sent back by the previous page. Null or non-numeric
                // text starts at 0, while "20" resumes at offset 20.
                val intOffset = cursor?.toIntOrNull() ?: 0
                val page = episodesUseCase.loadEpisodes(seriesId, intOffset, 10).getOrNull()
                    ?: return emptyPage()
                // Each episode becomes an EPISODE item carrying its series id and offset, with
                // empty labels. The next offset becomes the string cursor for the following call.
                PagedList(
                    page.data.map { episode ->
                        RelatedItem(
                            id = episode.id,
                            contentType = ContentType.EPISODE,
                            title = episode.title,
                            offset = episode.offset,
                            thumbnailUrl = episode.thumbnailUrl,
                            studioProfile = episode.studioProfile,
                            ageRating = episode.ageRating,
                            viewCount = episode.viewCount,
                            duration = episode.video?.duration,
                            video = episode.video,
                            publicationTimestamp = episode.publishedAt,
                            liked = episode.isLiked,
                            saved = episode.isSaved,
                            labels = emptyList<Any>(),
                            seriesInfo = SeriesInfo(seriesId, episode.offset),
                            isElveRelEvent = false
                        )
                    },
                    page.nextOffset?.toString(),
                    null
                )
            }

            // Channels have no related list.
            ContentType.CHANNEL -> emptyPage()

            ContentType.EVENT -> {
                // A null contentId is sent as an empty string, and the cursor is passed through as
                // given.
                val page = seriesOverviewUseCase.fetchPlaylist(contentId ?: "", 10, cursor).getOrNull()
                    ?: return emptyPage()
                PagedList(page.items.map { item -> item.toRelatedItem() }, page.nextCursor, null)
            }

            ContentType.MOVIE_VOD, ContentType.GENERIC_VOD -> {
                // The playlist check reads the playing content, while the branch was chosen by the
                // args' type.
                val content = uiState.value.getPlayingContent()
                // Content that already carries its own playlist has no related contents
                if (content != null && !content.playlistId.isNullOrEmpty()) return emptyPage()
                val page = relatedOverviewUseCase.fetchContentList(contentId ?: "", 10, cursor).getOrNull()
                    ?: return emptyPage()
                PagedList(page.items.map { item -> item.toRelatedItem() }, page.nextCursor, null)
            }

            else -> emptyPage()
        }
    }

    /**
     * Stops both timers, then loads the content of the current player args.
     * Without player args the content state becomes a failure; otherwise it becomes loading.
     */
    override fun startPlayback() {
        stateTimeoutFlow.job?.cancel()
        sessionExpiryFlow.job?.cancel()
        // Args are read only after both timers are cancelled, so a missing-args failure still
        // leaves them stopped.
        val args = currentArgs()
        if (args == null) {
            stateFlow.update { ContentFailed(UnknownError.instance, null) }
            return
        } else {
            // Loading is set before the coroutine launches, so observers see it before
            // PlayContentAction runs.
            stateFlow.update { ContentLoading }
        }
        viewModelScope.launch {
            // The action receives the args read above, so a later change to the saved args does
            // not affect this run.
            PlayContentAction(this@PlayerViewModel, args).execute()
        }
    }

    /**
     * Replaces the saved player args with args. Only currentPosition falls back to the current
     * value when it is null in args. Without current args nothing is saved.
     */
    fun updateVideoOrStream(args: PlayerArgs) {
        val currentArgs = currentArgs() ?: return
        // Example: a current position of 42000 and args with a null currentPosition save the new
        // args with 42000. A non-null position in args is kept as it is.
        val updatedArgs = args.copy(
            currentPosition = args.currentPosition ?: currentArgs.currentPosition
        )
        // This replaces the stored args only. Nothing here restarts playback or reloads content.
        savedStateHandle.set("EXTRA_PLAYER_DATA", updatedArgs)

    }
}
