package app.main

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.room.Room
import app.adapter.AuthActions
import app.adapter.ItemRepositoryUseCase
import app.adapter.MultiAdapter
import app.auth.AuthUseCase
import app.config.ClientConfig
import app.config2.ContentTrackingHolder
import app.config2.TrackingSuggestionHolder
import app.content.ContentType2
import app.content2.AnalyticsTracker
import app.content2.ChannelHolder
import app.content2.ContentApi
import app.content2.ContentRepository2
import app.content2.HomepageRepository
import app.content2.RemoteConfigManager
import app.content2.TrackingHub
import app.drm.AuthRepository
import app.graphql.AuthRemoteDataSource
import app.graphql.ChannelRepository
import app.graphql.ContentRepository
import app.graphql.EndChannelWatchSessionCall
import app.graphql.EpisodeRemoteSource
import app.graphql.StudioProfileRepository
import app.media3.SubtitleParserFactory
import app.network.ApiClient
import app.network.ApiClient2
import app.playback.useStandIn
import app.secure.SecureStorage
import app.validator.CodeValidator
import app.webrtc.PeerConnectionManager
import com.google.firebase.analytics.FirebaseAnalytics
import content.ContentInjector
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
import io.obvibex.tracking.internal.TrackingContentProcessor
import io.obvibex.tracking.internal.TrackingSuggestionContentRepository
import io.obvibex.tracking.internal.OnProcessTrackingContentListener
import app.tracking.TrackingContentType
import app.tracking.TrackingEventType
import tracking.model.ContentTrackingModel
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import vn.norsato.seenow.tv.data.local.AppDatabase

/**
 * The application of the main screen's tests until the app's Hilt component joins: one object answers
 * the Hilt entry points MainActivity and its pages reach, and builds the menu and page view models as
 * ComponentProvider's slots 12 and 2 do, over the app's repositories talking to the stand-in (the side
 * navigation synced into an in-memory menu table, as the splash does).
 */
class MainTestApp : Application(), GeneratedComponentManager<Any> {
    private lateinit var session: ClientConfig
    private lateinit var api: ApiClient2
    private lateinit var auth: AuthRepository
    private lateinit var menus: HomepageRepository
    private lateinit var content: ContentRepository2
    private lateinit var analytics: PeerConnectionManager
    private lateinit var remoteConfig: RemoteConfigManager
    private var handle = SavedStateHandle()

    /** The block events the page view models' trackers report ("id type event"). */
    val blockEvents = mutableListOf<String>()

    override fun onCreate() {
        super.onCreate()
        remoteConfig = useStandIn(this)
        session = ClientConfig(SecureStorage(this))
        api = ApiClient2(session)
        auth = AuthRepository(AuthRemoteDataSource(ApiClient(session), api, session), session, MultiAdapter(0, false), this, Dispatchers.Main)
        val database = Room.inMemoryDatabaseBuilder(this, AppDatabase::class.java).allowMainThreadQueries().build()
        menus = HomepageRepository(app.graphql.HomepageRepository(api), database.localMenuDao(), Dispatchers.IO)
        runBlocking { menus.syncHomepage().getOrThrow() }
        content = ContentRepository2(EpisodeRemoteSource(api, session), ChannelRepository(api, session), remoteConfig)
        analytics = PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(this)), auth, AuthActions(auth, 0))
    }

    /** The page view models' tracking processor: it records the block events. */
    val processor = object : TrackingContentProcessor {
        override suspend fun clearAllTrackingContentAndBlock() = Unit
        override suspend fun filterAndHandleAvailableTrackingBlock() = Unit
        override suspend fun filterAndHandleAvailableTrackingContent(contents: List<ContentTrackingModel>?) = Unit
        override suspend fun forceSendRemainTrackingBlock() = true
        override suspend fun forceSendRemainTrackingContent() = true
        override suspend fun initProcessTracking() = Unit
        override fun setOnProcessListener(listener: OnProcessTrackingContentListener) = Unit
        override suspend fun startTracking(id: String, type: ContentType2) = Unit
        override suspend fun stopTracking(id: String, type: ContentType2) = Unit
        override suspend fun stopTrackingAll() = true
        override suspend fun trackingBlock(blockId: String, contentType: TrackingContentType, eventType: TrackingEventType) {
            blockEvents += "$blockId $contentType $eventType"
        }
    }

    private val component = Component()

    override fun generatedComponent(): Any = component

    @Suppress("UNCHECKED_CAST")
    private fun viewModels(): Map<Class<*>, Provider<ViewModel>> = mapOf(
        MenuViewModel::class.java to Provider {
            MenuViewModel(
                menus, AuthUseCase(auth, 1), androidx.appcompat.view.menu.f_2(ChannelHolder()), ItemRepositoryUseCase(content, 0),
                MultiAdapter(ItemRepositoryUseCase(content, 0), 0), AuthActions(auth, 0), CodeValidator(auth), AuthActions(auth, 6), analytics,
            )
        },
        MainViewModel::class.java to Provider {
            val service = EndChannelWatchSessionCall(api, session)
            val tracker = TrackingSuggestionHolder(TrackingSuggestionContentRepository(service, processor), null)
            val api = ContentApi(app.graphql.HomepageRepository(api), StudioProfileRepository(api), ContentRepository(api), EpisodeRemoteSource(api, session), remoteConfig)
            MainViewModel(
                AuthUseCase(auth, 0), api, ContentTrackingHolder(TrackingHub(CoroutineScope(Dispatchers.Main), service)),
                tracker, tracker, tracker, SubtitleParserFactory(2), tracker, handle,
            )
        },
    ) as Map<Class<*>, Provider<ViewModel>>

    /** Every component and builder of the graph at once. */
    inner class Component : GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ActivityRetainedComponentBuilder,
        ActivityRetainedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityComponentBuilder, ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint, DefaultViewModelFactories.FragmentEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, FragmentComponentBuilder, FragmentComponent,
        ViewModelComponentBuilder, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        Oa.ActivityInjector, ContentInjector, channel.ChannelInjector {
        override fun retainedComponentBuilder() = this
        override fun getDisableFragmentGetContextFix() = emptySet<Boolean>()
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
        override fun build() = this
        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = RetainedLifecycleImpl()
        override fun activityComponentBuilder() = this
        override fun activity(activity: Activity) = this
        override fun fragmentComponentBuilder() = this
        override fun fragment(fragment: Fragment) = this
        override fun savedStateHandle(handle: SavedStateHandle) = also { this@MainTestApp.handle = handle }
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModels().mapValues { true }, this)
        override fun getHiltViewModelMap() = viewModels()
        override fun getHiltViewModelAssistedMap() = emptyMap<Class<*>, Any>()
    }
}
