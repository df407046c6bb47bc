package app.playback

import android.content.Context
import android.os.Looper
import androidx.appcompat.view.menu.f_2
import androidx.leanback.widget.z0_2
import app.adapter.AuthActions
import app.adapter.MultiAdapter
import app.ads.AdsRepositoryHolder
import app.cache2.CacheHolder
import app.cast.toast.ChannelState
import app.cast.toast.PlaybackSuccess
import app.cast.toast.PlayerViewModel
import app.cast.toast.RequiredAction
import app.config.ClientConfig
import app.content2.AnalyticsTracker
import app.content2.ContentRepository2
import app.content2.TelevisionRepository
import app.coroutine6.PlayingContentFactory
import app.drm.AnalyticsUrlBuilder
import app.drm.AuthRepository
import app.drm.ContentRepository
import app.drm.DrmManager
import app.graphql.AuthRemoteDataSource
import app.graphql.ChannelRepository
import app.graphql.EpisodeRemoteSource
import app.media3.SubtitleParserFactory
import app.network.ApiClient
import app.network.ApiClient2
import app.remote.RemoteConfigReader
import app.secure.SecureStorage
import app.webrtc.PeerConnectionManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import org.robolectric.Shadows.shadowOf
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** What the component builds the player view models from (slots 14/15), on the stand-in. */
class PlayerWiring(context: Context) {
    val remoteConfig = useStandIn(context)
    val session = ClientConfig(SecureStorage(context))
    val api = ApiClient2(session)
    val episodes = EpisodeRemoteSource(api, session)
    val channels = ChannelRepository(api, session)
    val items = ContentRepository2(episodes, channels, remoteConfig)
    val content = ContentRepository(episodes, remoteConfig, Dispatchers.IO)
    val drm = DrmManager(Dispatchers.IO, items, episodes, remoteConfig)
    val auth = AuthRepository(AuthRemoteDataSource(ApiClient(session), api, session), session, MultiAdapter(0, false), context, Dispatchers.IO)
    val analytics = PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(context)), auth, AuthActions(auth, 0))
    val tv = TelevisionRepository(channels)

    /** AppComponents.createSubscriptionManager's resolver; its ad holders hold no session (the stand-in's config has ads off). */
    val resolver: z0_2 = AdsRepositoryHolder(CacheHolder(9, RemoteConfigReader(remoteConfig, 1), null), AnalyticsUrlBuilder(), 1).let { ads ->
        z0_2(
            content, items, PlayingContentFactory(content, 0), ads, ads, CacheHolder(8, null, null),
            f_2(RemoteConfigReader(remoteConfig, 1)), SubtitleParserFactory(19),
        )
    }
}

/** Hands [args] to the player and waits (up to 20 s, on the main looper's clock) until it plays or stops at the gate. */
fun PlayerViewModel.open(args: PlayerArgs): ChannelState {
    onArgsChanged(args, false)
    return settle()
}

/** Waits (up to 20 s, on the main looper's clock) until the player plays or stops at the gate. */
fun PlayerViewModel.settle(): ChannelState {
    val until = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < until && stateFlow.value !is PlaybackSuccess && stateFlow.value !is RequiredAction) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
    return stateFlow.value
}
