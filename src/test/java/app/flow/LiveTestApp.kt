package app.flow

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.adapter.AuthActions
import app.adapter.ItemDataSource
import app.adapter.ItemRepositoryUseCase
import app.adapter.MultiAdapter
import app.collection.CollectionViewModel
import app.collection.CollectionsInjector
import app.config.ClientConfig
import app.config2.ContentTrackingHolder
import app.content.ScreenScale
import app.content2.AnalyticsTracker
import app.content2.ChannelHolder
import app.content2.ContentApi
import app.content2.ContentRepository
import app.content2.ContentRepository2
import app.content2.PlaylistRepository
import app.content2.RemoteConfigManager
import app.content2.TrackingHub
import app.drm.AuthRepository
import app.graphql.AuthRemoteDataSource
import app.graphql.ChannelRepository
import app.graphql.EndChannelWatchSessionCall
import app.graphql.EpisodeRemoteSource
import app.graphql.HomepageRepository
import app.graphql.StudioProfileRepository
import app.network.ApiClient
import app.network.ApiClient2
import app.remoteconfig.RemoteConfigClient
import app.response.PlainHttpClient
import app.secure.SecureStorage
import app.serialization.AppConfig as JsonConfig
import app.studio.StudioProfileInjector
import app.studio.ui.StudioViewModel
import app.webrtc.PeerConnectionManager
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppConfig
import config.ConfigHolderProvider
import config.ErrorReporter
import config.LocalConfig
import config.PlatformInfo
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import model.Platform
import testing.BackendStandIn
import app.graphql.ContentRepository as PlaylistService
import app.adapter.TvCabFetcher
import app.flow4.PlayerActivityInjector
import app.adapter.ItemActionMarker
import app.common.ConnectionManager
import app.coroutine6.ContentFetcher
import app.coroutine6.PlayingContentFactory
import app.playback.PlayerWiring
import app.media3.SubtitleParserFactory
import app.util2.ToolbarHost

/**
 * The application of the channel, series, collection, studio and player screens' tests, until the app's Hilt component
 * joins: one object answers the Hilt entry points the screens reach and builds their view models as
 * ComponentProvider does (slots 1, 5, 26, 15), over the app's repositories talking to the stand-in.
 */
class LiveTestApp : Application(), GeneratedComponentManager<Any> {
    private lateinit var api: ApiClient2
    private lateinit var session: ClientConfig
    private lateinit var remoteConfig: RemoteConfigManager
    private lateinit var analytics: PeerConnectionManager
    private var handle = SavedStateHandle()

    override fun onCreate() {
        super.onCreate()
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = false),
            scope = ErrorReporter { },
        )
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this)
        remoteConfig = RemoteConfigManager(FirebaseRemoteConfig.getInstance(), RemoteConfigClient(PlainHttpClient()), Dispatchers.IO, this, JsonConfig.json)
        session = ClientConfig(SecureStorage(this))
        api = ApiClient2(session)
        val auth = AuthRepository(AuthRemoteDataSource(ApiClient(session), api, session), session, MultiAdapter(0, false), this, Dispatchers.Main)
        analytics = PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(this)), auth, AuthActions(auth, 0))
    }

    private val component = Component()

    /** The content API (the component's downloadController()), for the blocks of a menu. */
    fun contentApi() = ContentApi(HomepageRepository(api), StudioProfileRepository(api), PlaylistService(api), EpisodeRemoteSource(api, session), remoteConfig)

    override fun generatedComponent(): Any = component

    @Suppress("UNCHECKED_CAST")
    private fun viewModels(): Map<Class<*>, Provider<ViewModel>> = mapOf(
        SeriesDetailViewModel::class.java to Provider {
            val items = ContentRepository2(EpisodeRemoteSource(api, session), ChannelRepository(api, session), remoteConfig)
            val hub = TrackingHub(CoroutineScope(Dispatchers.IO), EndChannelWatchSessionCall(api, session))
            SeriesDetailViewModel(ItemRepositoryUseCase(items, 1), ItemDataSource(items, 0), ContentTrackingHolder(hub, 1), analytics, handle)
        },
        CollectionViewModel::class.java to Provider {
            CollectionViewModel(PlaylistRepository(PlaylistService(api)), contentApi(), analytics, handle)
        },
        app.player6.PlayerViewModel::class.java to Provider { vodPlayer() },
        StudioViewModel::class.java to Provider {
            val content = ContentRepository(StudioProfileRepository(api), EpisodeRemoteSource(api, session), PlaylistService(api), remoteConfig)
            StudioViewModel(
                androidx.appcompat.view.menu.f_2(null), MultiAdapter(null, 1), content, AuthActions(analytics.extra as AuthRepository, 0), analytics,
                androidx.appcompat.view.menu.f_2(ChannelHolder()), handle,
            )
        },
    ) as Map<Class<*>, Provider<ViewModel>>

    /** The video player's view model as the component's slot 15 builds it. */
    private fun vodPlayer(): app.player6.PlayerViewModel {
        val w = PlayerWiring(this)
        val api = ContentApi(HomepageRepository(w.api), StudioProfileRepository(w.api), PlaylistService(w.api), w.episodes, w.remoteConfig)
        val pcm = w.analytics
        return app.player6.PlayerViewModel(
            w.resolver, PlayingContentFactory(w.content, 1), ContentFetcher(w.content, 1), ContentFetcher(w.content, 0), androidx.appcompat.view.menu.f_2(api),
            MultiAdapter(api, 1), ItemActionMarker(api, pcm, 0), ItemActionMarker(api, pcm, 2), ConnectionManager(w.tv, pcm),
            TvCabFetcher(w.tv, 1), ItemActionMarker(api, pcm, 1), ItemActionMarker(api, pcm, 3), MultiAdapter(ChannelHolder()),
            AuthActions(w.auth, 1), pcm, androidx.appcompat.view.menu.f_2(ToolbarHost(this)), TvCabFetcher(w.tv, 0), ItemRepositoryUseCase(w.items, 3),
            ItemDataSource(w.items, 4), androidx.appcompat.view.menu.f_2(w.drm), MultiAdapter(w.drm), AuthActions(w.auth, 0), SubtitleParserFactory(19),
            SubtitleParserFactory(19), handle,
        )
    }

    /** Every component and builder of the graph at once. */
    inner class Component : GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ActivityRetainedComponentBuilder,
        ActivityRetainedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityComponentBuilder, ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint, DefaultViewModelFactories.FragmentEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, FragmentComponentBuilder, FragmentComponent,
        ViewModelComponentBuilder, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        DetailSeriesInjector, CollectionsInjector, StudioProfileInjector, PlayerActivityInjector, channel.ChannelInjector {
        override fun retainedComponentBuilder() = this
        override fun getDisableFragmentGetContextFix() = emptySet<Boolean>()
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
        override fun build() = this
        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = RetainedLifecycleImpl()
        override fun activityComponentBuilder() = this
        override fun activity(activity: Activity) = this
        override fun fragmentComponentBuilder() = this
        override fun fragment(fragment: Fragment) = this
        override fun savedStateHandle(handle: SavedStateHandle) = also { this@LiveTestApp.handle = handle }
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModels().mapValues { true }, this)
        override fun getHiltViewModelMap() = viewModels()
        override fun getHiltViewModelAssistedMap() = emptyMap<Class<*>, Any>()
    }
}
