/*
 * Builds Dagger bindings on demand: each ServiceProvider holds the component and an integer id,
 * and get() switches on that id to construct one object. Dependencies are fetched at call time
 * from the component's providerN fields and cast with as to the type each constructor expects, so
 * a provider that returns another type fails with ClassCastException. The Android context comes
 * from the component's applicationModule, and coroutine dispatchers come from
 * MainDispatcher.provide(). This class keeps no cache, so each get() call on a constructor branch
 * produces a new instance.
 */
package app.di

import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.remoteConfig

/**
 * Switching provider: builds the binding selected by [id] from the component's providers.
 */
class ServiceProvider : dagger.internal.Provider<Any?> {
  /**
   * Component whose providers and application module supply every dependency; its fields are read
   * on each get() call, not when this provider is created.
   */
  val container: app.di.ApplicationComponentImpl

  /**
   * Valid ids run from 0 to 42. Any other id reaches the else branch and throws AssertionError
   * carrying that id.
   */
  val id: Int

  /**
   * Only stores both values; no binding is built until get() runs.
   */
  constructor(container: app.di.ApplicationComponentImpl, id: Int) {
    this.container = container
    this.id = id
  }

  /**
   * Resolves one binding per call. For example, with id 4 it reads provider0, casts the result to
   * ClientConfig and returns a new ApiClient wrapping it.
   */
  override fun get(): Any {
    when (id) {
      // ClientConfig needs the SecureStorage yielded by provider1, so requesting id 0 resolves
      // that provider first.
      0 -> return app.config.ClientConfig(container.provider1.get() as
          app.secure.SecureStorage) as Any
      1 -> return app.secure.SecureStorage(container.applicationModule.context) as Any
      // The MultiAdapter is created inline around the tracker from provider6, so each
      // AuthRepository built here gets its own adapter rather than one taken from a provider.
      2 -> return app.drm.AuthRepository(container.provider3.get() as
          app.graphql.AuthInterceptor, container.provider0.get() as app.config.ClientConfig,
          app.adapter.MultiAdapter(container.provider6.get() as
          app.content2.AnalyticsTracker),
          container.applicationModule.context, app.dispatchers.MainDispatcher.provide()) as
          Any
      3 -> return app.graphql.AuthRemoteDataSource(container.provider4.get() as
          app.network.ApiClient, container.provider5.get() as app.network.ApiClient2,
          container.provider0.get() as app.config.ClientConfig) as Any
      4 -> return app.network.ApiClient(container.provider0.get() as app.config.ClientConfig) as
          Any
      5 -> return app.network.ApiClient2(container.provider0.get() as
          app.config.ClientConfig) as Any
      6 -> return app.content2.AnalyticsTracker(container.provider7.get() as
          com.google.firebase.analytics.FirebaseAnalytics) as Any
      // Returns the default Firebase app's analytics instance through the Firebase accessor
      // instead of constructing an object.
      7 -> return com.google.firebase.Firebase.analytics as Any
      // Each call creates a new CoroutineScope on the main dispatcher with a SupervisorJob, so a
      // failing child coroutine does not cancel its siblings; nothing in this class cancels that
      // scope.
      8 -> return app.content2.TrackingHub(kotlinx.coroutines.CoroutineScope(app.dispatchers.MainDispatcher.provide().plus(
          kotlinx.coroutines.SupervisorJob())), container.provider9.get() as
          app.graphql.StepMarker) as Any
      9 -> return app.graphql.EndChannelWatchSessionCall(container.provider5.get() as
          app.network.ApiClient2, container.provider0.get() as app.config.ClientConfig) as Any
      // Combines three provider-supplied dependencies, each cast to its concrete type before the
      // constructor runs.
      10 -> return app.content2.ContentRepository2(container.provider11.get() as
          app.graphql.EpisodeRemoteSource, container.provider12.get() as
          app.graphql.ChannelRepository, container.provider13.get() as
          app.content2.RemoteConfigManager) as Any
      11 -> return app.graphql.EpisodeRemoteSource(container.provider5.get() as
          app.network.ApiClient2, container.provider0.get() as app.config.ClientConfig) as Any
      12 -> return app.graphql.ChannelRepository(container.provider5.get() as
          app.network.ApiClient2, container.provider0.get() as app.config.ClientConfig) as Any
      // Gathers the Firebase remote config from provider14, the RemoteConfigClient from
      // provider15, the main dispatcher, the application context and the Json instance from
      // provider17.
      13 -> return app.content2.RemoteConfigManager(container.provider14.get() as
          com.google.firebase.remoteconfig.FirebaseRemoteConfig, container.provider15.get() as
          app.remoteconfig.RemoteConfigClient, app.dispatchers.MainDispatcher.provide(),
          container.applicationModule.context, container.provider17.get() as
          kotlinx.serialization.json.Json) as Any
      // Like id 7, this returns the default app's remote config instance from the Firebase
      // accessor rather than building one.
      14 -> return com.google.firebase.Firebase.remoteConfig as Any
      15 -> return app.remoteconfig.RemoteConfigClient(container.provider16.get() as
          app.response.PlainHttpClient) as Any
      16 -> return app.response.PlainHttpClient() as Any
      // Returns the Json configuration held by AppConfig rather than creating a new one.
      17 -> return app.serialization.AppConfig.json as Any
      18 -> return app.content2.PlaylistRepository(container.provider19.get() as
          app.graphql.ContentRepository) as Any
      19 -> return app.graphql.ContentRepository(container.provider5.get() as
          app.network.ApiClient2) as Any
      20 -> return app.graphql.HomepageRepository(container.provider5.get() as
          app.network.ApiClient2) as Any
      21 -> return app.graphql.StudioProfileRepository(container.provider5.get() as
          app.network.ApiClient2) as Any
      // Both DAOs come from the one tracking database of provider42.
      22 -> return io.obvibex.tracking.internal.TrackingSuggestionContentRepository(container.provider9.get()
          as app.graphql.StepMarker, io.obvibex.tracking.internal.TrackingContentProcessorImpl((container.provider42.get() as
          io.obvibex.tracking.persistent.OnTrackingDatabase).contentDao(), (container.provider42.get() as
          io.obvibex.tracking.persistent.OnTrackingDatabase).blockTrackingDao())) as Any
      23 -> return app.content2.ContentRepository3(container.provider24.get() as
          app.graphql.SearchApi, container.provider11.get() as
          app.graphql.EpisodeRemoteSource, container.provider25.get() as
          app.graphql.CategoryApi, container.provider13.get() as
          app.content2.RemoteConfigManager, app.dispatchers.MainDispatcher.provide()) as Any
      24 -> return app.graphql.SearchApi(container.provider5.get() as app.network.ApiClient2) as
          Any
      25 -> return app.graphql.CategoryApi(container.provider5.get() as app.network.ApiClient2)
          as Any
      26 -> return app.drm.UserSessionRepository(container.provider27.get() as
          app.graphql.ContentDataSource) as Any
      27 -> return app.graphql.UserApiClient(container.provider4.get() as app.network.ApiClient,
          container.provider5.get() as app.network.ApiClient2, container.provider0.get() as
          app.config.ClientConfig) as Any
      28 -> return app.content2.DeviceRepository(container.provider29.get() as
          app.graphql.DeviceRepository) as Any
      29 -> return app.graphql.DeviceRepository(container.provider5.get() as
          app.network.ApiClient2) as Any
      30 -> return app.content2.OtpPrefs(container.applicationModule.context) as Any
      // The menu DAO comes from the AppDatabase supplied by provider32, which is cast before
      // localMenuDao() is called on it.
      31 -> return app.content2.HomepageRepository(container.provider20.get() as
          app.graphql.HomepageRepository, (container.provider32.get() as
          vn.norsato.seenow.tv.data.local.AppDatabase).localMenuDao(),
          app.dispatchers.MainDispatcher.provide()) as Any
      // Builds a Room database named "app-db" with the application context. Class.cast verifies
      // that the result is an AppDatabase, and each call to this branch builds a new database
      // object.
      32 -> return vn.norsato.seenow.tv.data.local.AppDatabase::class.java.cast(androidx.room.Room.databaseBuilder(container.applicationModule.context,
          vn.norsato.seenow.tv.data.local.AppDatabase::class.java, "app-db").build())
      33 -> return app.content2.ChannelHolder() as Any
      34 -> return app.drm.ContentRepository(container.provider11.get() as
          app.graphql.EpisodeRemoteSource, container.provider13.get() as
          app.content2.RemoteConfigManager, app.dispatchers.MainDispatcher.provide()) as Any
      35 -> return app.drm.AnalyticsUrlBuilder() as Any
      36 -> return app.content2.TelevisionRepository(container.provider12.get() as
          app.graphql.ChannelRepository) as Any
      // Needs the same EpisodeRemoteSource and RemoteConfigManager providers as ids 23 and 34,
      // plus the ContentRepository2 from provider10.
      37 -> return app.drm.DrmManager(app.dispatchers.MainDispatcher.provide(), container.provider10.get()
          as app.content2.ContentRepository2, container.provider11.get() as
          app.graphql.EpisodeRemoteSource, container.provider13.get() as
          app.content2.RemoteConfigManager) as Any
      38 -> return app.content2.SubscriptionRepository(container.provider39.get() as
          app.graphql.SubscriptionApi, container.provider40.get() as
          app.context.ContextHolder) as Any
      39 -> return app.graphql.GraphQlFetcher(container.provider5.get() as app.network.ApiClient2)
          as Any
      // Wraps the application context directly, as the SecureStorage and OtpPrefs branches do.
      40 -> return app.context.ContextHolder(container.applicationModule.context) as Any
      41 -> return app.content2.ContentRepository(container.provider21.get() as
          app.graphql.StudioProfileRepository, container.provider11.get() as
          app.graphql.EpisodeRemoteSource, container.provider19.get() as
          app.graphql.ContentRepository, container.provider13.get() as
          app.content2.RemoteConfigManager) as Any
      // Delegates construction of the tracking database to the component instead of building it
      // here.
      42 -> return container.createTrackingDatabase() as Any
      else -> throw AssertionError(id)
    }
  }
}
