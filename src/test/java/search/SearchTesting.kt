package search

import app.adapter.AuthActions
import app.adapter.MultiAdapter
import app.auth.AuthUseCase
import app.callbacks.SearchViewModel
import app.config.ClientConfig
import app.content2.AnalyticsTracker
import app.drm.AuthRepository
import app.graphql.AuthRemoteDataSource
import app.network.ApiClient
import app.webrtc.PeerConnectionManager
import com.google.firebase.analytics.FirebaseAnalytics
import app.content2.ContentRepository3
import app.content2.RemoteConfigManager
import app.graphql.CategoryApi
import app.graphql.EpisodeRemoteSource
import app.graphql.SearchApi
import app.network.ApiClient2
import app.remoteconfig.RemoteConfigClient
import app.response.PlainHttpClient
import app.secure.SecureStorage
import app.serialization.AppConfig as JsonConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers

/** The remote config manager, as the component builds it. */
fun StandInData.remoteConfig(): RemoteConfigManager {
    if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    return RemoteConfigManager(
        FirebaseRemoteConfig.getInstance(), RemoteConfigClient(PlainHttpClient()), Dispatchers.IO, context, JsonConfig.json,
    )
}

/** The search repository on [api], as the component builds it. */
fun StandInData.searchRepository(api: ApiClient2): ContentRepository3 =
    ContentRepository3(SearchApi(api), EpisodeRemoteSource(api, ClientConfig(SecureStorage(context))), CategoryApi(api), remoteConfig(), Dispatchers.IO)

/** The auth repository on [api], as the component builds it (its session holder over the analytics tracker). */
fun StandInData.authRepository(api: ApiClient2): AuthRepository {
    if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    val config = ClientConfig(SecureStorage(context))
    return AuthRepository(
        AuthRemoteDataSource(ApiClient(config), api, config), config, MultiAdapter(AnalyticsTracker(FirebaseAnalytics.getInstance(context))), context, Dispatchers.IO,
    )
}

/** The search screen's view model as the component builds it, on [api]. */
fun StandInData.searchViewModel(api: ApiClient2): SearchViewModel {
    val repository = searchRepository(api)
    val auth = authRepository(api)
    val analytics = PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(context)), auth, AuthActions(auth, 0))
    return SearchViewModel(repository, AuthActions(auth, 0), analytics, AuthUseCase(auth, 0))
}
