package app.player4

import androidx.appcompat.view.menu.f_2
import androidx.leanback.widget.z0_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.adapter.AuthActions
import app.adapter.ItemDataSource
import app.adapter.ItemRepositoryUseCase
import app.adapter.MultiAdapter
import app.adapter.TvCabFetcher
import app.media3.SubtitleParserFactory as PlayerArgsHolder
import app.cast.toast.PlaybackError as ErrorUiState
import app.cast.toast.OpeningChannelState as LoadingUiState
import app.cast.toast.PlayerViewModel as BasePlayerViewModel
import app.content.ContentType2
import app.content2.LookupDetailsJob
import app.errors.ChannelTutorial
import app.errors.ChannelUnknownError
import app.errors.PlayerError
import app.di.PlaybackConstants
import app.flow.stateInWithLifecycle as stateInScope
import app.media.send.PeerVideoSender
import app.media3.SubtitleParserFactory
import app.dialer.NumberDialer as ChannelTutorialHolder
import app.webrtc.PeerConnectionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PlayerViewModel(
    val widget: z0_2,
    val primaryAdapter: MultiAdapter,
    val itemDataSource: ItemDataSource,
    val itemRepositoryUseCase: ItemRepositoryUseCase,
    val secondaryAdapter: MultiAdapter,
    peerConnectionManager: PeerConnectionManager,
    primaryMenu: f_2,
    tvCabFetcher: TvCabFetcher,
    repositoryUseCase: ItemRepositoryUseCase,
    dataSource: ItemDataSource,
    secondaryMenu: f_2,
    adapter: MultiAdapter,
    authActions: AuthActions,
    playerArgsHolder: PlayerArgsHolder,
    subtitleParserFactory: SubtitleParserFactory,
    savedStateHandle: SavedStateHandle,
) : BasePlayerViewModel(
    primaryMenu,
    secondaryMenu,
    adapter,
    authActions,
    tvCabFetcher,
    repositoryUseCase,
    dataSource,
    savedStateHandle,
    playerArgsHolder,
    subtitleParserFactory,
    peerConnectionManager,
) {
    /**
     * A null value means there is no error. Consumers read the read-only error flow, while
     * errorState stays writable for other handlers.
     */
    val errorState = MutableStateFlow<PlayerError?>(null)
    val error = errorState.asStateFlow()
    val tutorialHolder: Lazy<Any?> = lazy(ViewModelAction(this, 2))
    /**
     * Reading tutorialHolder.value here forces the lazy during construction, so the initializer
     * runs at once. The cast throws if it yields anything but a ChannelTutorialHolder.
     */
    val tutorialState = (tutorialHolder.value as ChannelTutorialHolder).state

    init {
        // Holder được đóng cùng vòng đời của ViewModel.
        addCloseable(tutorialHolder.value as ChannelTutorialHolder)
    }

    /** The channel banner (channel, programme, times) of the channel playing, null while none is shown. */
    @JvmField
    val channelTutorial = MutableStateFlow<ChannelTutorial?>(null)

    /** A number key on the live player (ChannelScreenContent binds it): the dialer opens the channel of the number typed. */
    fun onNumberKeyPressed(number: String) {
        (tutorialHolder.value as ChannelTutorialHolder).input(number.toInt())
    }

    /**
     * The open channel's beat: LoadPlayingContent starts it once a channel plays; it emits at once,
     * then every session timeout.
     */
    val playerBinder = PeerVideoSender(viewModelScope, PlaybackConstants.sessionTimeoutMinutes)

    init {
        // Each beat sends the playing channel's heartbeat.
        (playerBinder.subscriptions as SharedFlow<*>)
            .onEach { currentArgs()?.let { runCatching { contentLoader.tvCabRepository.LookupDetailsJob(it.contentId) } } }
            .launchIn(viewModelScope)
    }

    val overlayState = MutableStateFlow<Any?>(null)
    /**
     * This reads false until an overlay value is set.
     */
    val isOverlayEnabled =
        overlayState.filterNotNull()
            .stateInScope(viewModelScope, false)

    /**
     * Hủy các job đang chạy rồi lấy PlayerArgs hiện tại để tải lại nội dung. Nếu không có dữ liệu
     * phiên, đăng trạng thái lỗi cố định và kết thúc. Sau đó, đăng trạng thái loading và khởi chạy
     * coroutine tải nội dung.
     */
    override fun startPlayback() {
        // Both timers are stopped before anything else, so a previous channel's countdowns cannot
        // fire during the new load.
        stateTimeoutFlow.job?.cancel()
        sessionExpiryFlow.job?.cancel()
        // Without current args the UI shows a fixed ChannelUnknownError and returns. No loading
        // state is posted and no coroutine is launched.
        val args = currentArgs() ?: run {
            stateFlow.update { ErrorUiState(ChannelUnknownError.instance, null) }
            return
        }
        stateFlow.update { LoadingUiState }
        viewModelScope.launch(block = LoadPlayingContent(this, args))
    }

    /**
     * Cập nhật PlayerArgs với channel mới (hoặc chương trình nếu có [detailId]), lưu vào saved
     * state rồi tải lại nội dung.
     */
    fun changeChannel(channelId: String, channelName: String, detailId: String?) {
        var args = currentArgs()
        // A non-null detailId makes the content a PROGRAMME with that programId. A null detailId
        // makes it a CHANNEL and clears programId.
        args =
            args?.copy(
                contentId = channelId,
                contentType =
                    if (detailId != null) {
                        ContentType2.PROGRAMME
                    } else {
                        ContentType2.CHANNEL
                    },
                programId = detailId,
            )
        // The args are saved before startPlayback() runs, so the saved state already holds the new
        // channel when loading starts.
        savedStateHandle.set("EXTRA_PLAYER_DATA", args)
        startPlayback()
    }

    /** The remote's channel up: the channel after the playing one (moved from KeyActionAdapter kind 4). */
    fun changeChannelUp() {
                val vm = this
                val args = vm.currentArgs()
                // Nothing is launched when there are no current args or they carry no channelId.
                if (args != null) {
                    val tvgId = args.contentId
                    if (tvgId != null) {
                        val scope = vm.viewModelScope
                        scope.launch(block = SelectNextChannel(vm, tvgId))
                    }
                }
    }

    /** The remote's channel down: the channel before the playing one (moved from KeyActionAdapter kind 5). */
    fun changeChannelDown() {
                val vm = this
                val args = vm.currentArgs()
                if (args != null) {
                    val tvgId = args.contentId
                    if (tvgId != null) {
                        val scope = vm.viewModelScope
                        scope.launch(block = SelectPreviousChannel(vm, tvgId))
                    }
                }
    }

    /** The live screen's favourite toggle (ChannelScreenContent's onFavoriteChanged): loves or unloves the playing channel. */
    fun updateFavoriteChannelState(isFavorite: Boolean) {
        val args = currentArgs() ?: return
        viewModelScope.launch(block = ToggleFavoriteChannel(isFavorite, this, args))
    }
}
