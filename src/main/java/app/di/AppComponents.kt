/*
 * Supplies the dependencies of one view-model scope. Thirty-two switching providers are registered
 * by fully qualified class name in the Hilt view model map, and each is built with the application
 * component, this component and its own index. The factory methods build helpers from repositories
 * that the application component holds. Several factories build the same class with a different
 * integer kind, so the kind, not the type, tells them apart. Most factories construct a new object
 * on each call, while info returns the application component's provided instance, and the
 * companion's static builders take a component as an argument and reuse its factories.
 */
package app.di

import app.adapter.MultiAdapter
import app.adapter.AuthActions as SessionDataStore
import app.ads.AdsRepositoryHolder
import app.plans.SessionHelper as AnalyticsEventSender
import app.plans.SessionHelper as UserSessionReader
import androidx.appcompat.view.menu.f_2
import androidx.leanback.widget.z0_2
import androidx.lifecycle.SavedStateHandle as a0_2
import androidx.lifecycle.ViewModel
import com.google.common.collect.ImmutableMap
import dagger.internal.LazyClassKeyMap
import javax.inject.Provider
import app.adapter.AuthActions
import app.auth.AuthUseCase
import app.util2.ToolbarHost
import app.graphql.DrmTodayClient
import app.validator.CodeValidator
import app.webrtc.PeerConnectionManager
import app.cache2.CacheHolder
import app.content2.ContentApi
import app.media3.SubtitleParserFactory as ConfigHelper
import app.dispatchers.MainDispatcher
import app.coroutine6.PlayingContentFactory
import app.remote.RemoteConfigReader as RemoteConfigSource
import app.remote.RemoteConfigReader as RemoteSourceFacadeImpl

/**
 * Overrides both view model maps of EmptyComponent; the application component owns every
 * repository provider the factories read.
 */
class AppComponents(
    val component: ApplicationComponentImpl,
    parentComponent: ViewModelComponentImpl,
    val lifecycleOwner: a0_2,
) : EmptyComponent() {
    /**
     * Each provider gets an index from 0 to 31, and the map below registers them in that same
     * order, one class name per index, with an expected size of 32 matching the count. Keys are
     * fully qualified, so the two PlayerViewModel, SearchViewModel, OtpViewModel,
     * SubscriptionViewModel and PlanSelectionViewModel classes from different packages stay
     * distinct, and ImmutableMap's builder rejects a repeated key when build is called.
     */
    val remoteSourceProvider: SwitchingProvider =
        SwitchingProvider(component, this, 0)
    val playingContentLoaderProvider: SwitchingProvider =
        SwitchingProvider(component, this, 1)
    val configHelperProvider: SwitchingProvider =
        SwitchingProvider(component, this, 2)
    val cacheStoreProvider: SwitchingProvider =
        SwitchingProvider(component, this, 3)
    val analyticsProvider: SwitchingProvider =
        SwitchingProvider(component, this, 4)
    val sessionHelperProvider: SwitchingProvider =
        SwitchingProvider(component, this, 5)
    val sessionStoreProvider: SwitchingProvider =
        SwitchingProvider(component, this, 6)
    val planHandlerProvider: SwitchingProvider =
        SwitchingProvider(component, this, 7)
    val loginActionsProvider: SwitchingProvider =
        SwitchingProvider(component, this, 8)
    val sessionRepositoryProvider: SwitchingProvider =
        SwitchingProvider(component, this, 9)
    val userSessionManagerProvider: SwitchingProvider =
        SwitchingProvider(component, this, 10)
    val credentialHelperProvider: SwitchingProvider =
        SwitchingProvider(component, this, 11)
    val sessionTimeoutActionsProvider: SwitchingProvider =
        SwitchingProvider(component, this, 12)
    val remoteManagerProvider: SwitchingProvider =
        SwitchingProvider(component, this, 13)
    val authServiceProvider: SwitchingProvider =
        SwitchingProvider(component, this, 14)
    val challengeServiceProvider: SwitchingProvider =
        SwitchingProvider(component, this, 15)
    val loginHandlerProvider: SwitchingProvider =
        SwitchingProvider(component, this, 16)
    val loginActionProvider: SwitchingProvider =
        SwitchingProvider(component, this, 17)
    val login1ActionProvider: SwitchingProvider =
        SwitchingProvider(component, this, 18)
    val signInHandlerProvider: SwitchingProvider =
        SwitchingProvider(component, this, 19)
    val useCaseProvider: SwitchingProvider =
        SwitchingProvider(component, this, 20)
    val analyticsConfigReaderProvider: SwitchingProvider =
        SwitchingProvider(component, this, 21)
    val workerUseCaseProvider: SwitchingProvider =
        SwitchingProvider(component, this, 22)
    val logoutActionProvider: SwitchingProvider =
        SwitchingProvider(component, this, 23)
    val userIdExtractorProvider: SwitchingProvider =
        SwitchingProvider(component, this, 24)
    val deviceIdHelperProvider: SwitchingProvider =
        SwitchingProvider(component, this, 25)
    val userConfigUpdaterProvider: SwitchingProvider =
        SwitchingProvider(component, this, 26)
    val updateActionsProvider: SwitchingProvider =
        SwitchingProvider(component, this, 27)
    val accountHandlerProvider: SwitchingProvider =
        SwitchingProvider(component, this, 28)
    val lifecycleRemoteDataManagerProvider: SwitchingProvider =
        SwitchingProvider(component, this, 29)
    val deviceRegistrationControllerProvider: SwitchingProvider =
        SwitchingProvider(component, this, 30)
    /**
     * Index 31 is the last. A new view model needs the next index here, a matching put in the map
     * and a larger expected size there.
     */
    val episodePinnedContentDetectorProvider: SwitchingProvider =
        SwitchingProvider(component, this, 31)

    /**
     * The view models this component builds, keyed by class name as in the activity component's
     * view model keys; provider i builds the view model of key i.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = LazyClassKeyMap.of(
        ImmutableMap.builderWithExpectedSize<String, Provider<*>>(32)
            .put("app.schedule.ChannelSource", remoteSourceProvider)
            .put("app.collection.CollectionViewModel", playingContentLoaderProvider)
            .put("app.main.MainViewModel", configHelperProvider)
            .put("search.SearchViewModel", cacheStoreProvider)
            .put("app.flow2.FlowViewModel", analyticsProvider)
            .put("app.flow.SeriesDetailViewModel", sessionHelperProvider)
            .put("app.subscription.ui3.ProfileViewModel", sessionStoreProvider)
            .put("otp.handlers.OtpViewModel", planHandlerProvider)
            .put("app.login3.PassViewModel", loginActionsProvider)
            .put("login.phone.PhoneViewModel", sessionRepositoryProvider)
            .put("app.login.v2.IntroLoginViewModel", userSessionManagerProvider)
            .put("app.login2.LoginViewModel", credentialHelperProvider)
            .put("app.main.MenuViewModel", sessionTimeoutActionsProvider)
            .put("otp2.OtpViewModel", remoteManagerProvider)
            .put("app.player4.PlayerViewModel", authServiceProvider)
            .put("app.player6.PlayerViewModel", challengeServiceProvider)
            .put("app.channel2.ChannelViewModel", loginHandlerProvider)
            .put("app.redeem.ContentViewModel", loginActionProvider)
            .put("app.subscription3.PlanSelectionViewModel", login1ActionProvider)
            .put("app.subscription3.SubscriptionPlanViewModel", signInHandlerProvider)
            .put("app.callbacks.SearchViewModel", useCaseProvider)
            .put("app.payment.flow.SelectPaymentViewModel", analyticsConfigReaderProvider)
            .put("app.subscription4.SubscriptionViewModel", workerUseCaseProvider)
            .put("app.subscription4.PlanSelectionViewModel", logoutActionProvider)
            .put("app.settings.nav.SettingsViewModel", userIdExtractorProvider)
            .put("app.splash.SplashViewModel", deviceIdHelperProvider)
            .put("app.studio.ui.StudioViewModel", userConfigUpdaterProvider)
            .put("app.submenu.SubmenuViewModel", updateActionsProvider)
            .put("app.subscription.state.SubscriptionViewModel", accountHandlerProvider)
            .put("app.subscription.nav.SubscriptionState", lifecycleRemoteDataManagerProvider)
            .put("app.player.ui.TransactionHistoryViewModel", deviceRegistrationControllerProvider)
            .put("app.toolbar.ToolbarViewModel", episodePinnedContentDetectorProvider)
            .build() as Map<String, Provider<ViewModel>>
    )

    /**
     * The assisted map is always empty, so no view model key has an assisted factory in this
     * component.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()

    /**
     * Builds a new helper of kind 19 on each call; subtitleParserFactory and the subscription
     * builder are its callers here.
     */
    fun provideConfigHelper(): ConfigHelper {
        // The config repository is resolved even though the helper does not take it.
        this.component.configRepositoryProvider.get()
        return ConfigHelper(19)
    }

    /**
     * Kind 1 of RemoteConfigReader over the config repository. The subscription builder calls it
     * three times, so each of its consumers gets a separate reader.
     */
    fun provideRemoteSource(): RemoteSourceFacadeImpl =
        RemoteSourceFacadeImpl(this.component.configRepositoryProvider.get(), 1)

    /**
     * AuthActions kind 1 over the auth repository, returned by authActionsAlt.
     */
    fun provideSessionDataStore(): SessionDataStore =
        SessionDataStore(this.component.authRepositoryProvider.get(), 1)

    /**
     * SessionHelper kind 1. The subscription builder wraps it in a MultiAdapter of kind 21, while
     * it builds kind 0 of the same class inline.
     */
    fun provideAnalytics(): AnalyticsEventSender =
        AnalyticsEventSender(this.component.userSessionRepositoryProvider.get(), 1)

    /**
     * SessionHelper kind 2 over the user session repository, returned by tracking.
     */
    fun provideUserSessionReader(): UserSessionReader =
        UserSessionReader(this.component.userSessionRepositoryProvider.get(), 2)

    /**
     * AuthActions kind 0. authActions returns it, peerConnectionManager takes it through
     * authActions, and the subscription builder nests it in a kind 7 CacheHolder.
     */
    fun provideSessionStore(): SessionDataStore =
        SessionDataStore(this.component.authRepositoryProvider.get(), 0)

    /**
     * The auth actions most view models share: kinds 0 and 1, the two that the branches of the
     * switching provider never build themselves.
     */
    fun authActions(): AuthActions = provideSessionStore()

    /**
     * Returns a new kind 1 instance on every call, as authActions does for kind 0.
     */
    fun authActionsAlt(): AuthActions = provideSessionDataStore()

    /** The signed-in viewer's session (SessionHelper kind 2) that the plan screens read. */
    fun tracking(): UserSessionReader = provideUserSessionReader()

    /** The player view models' parser factory (kind 19: subtitles and thumbnails). */
    fun subtitleParserFactory(): ConfigHelper = provideConfigHelper()

    /**
     * The app's content API (home page, studios, likes and saves, VODs, remote config), which the
     * content use cases and view models take under the name of the P2P SDK class it was merged into.
     */
    fun downloadController(): ContentApi = ContentApi(
        this.component.provider20.get() as app.graphql.HomepageRepository,
        this.component.provider21.get() as app.graphql.StudioProfileRepository,
        this.component.provider19.get() as app.graphql.ContentRepository,
        this.component.provider11.get() as app.graphql.EpisodeRemoteSource,
        this.component.configRepositoryProvider.get(),
    )

    /** The viewer's account store (signed in or not), which the login steps' adapters read. */
    fun info(): DrmTodayClient = this.component.authRemoteDataSourceProvider.get()

    /**
     * The screens' analytics logger (PeerConnectionManager's kind 15): logs to Firebase (the
     * tracker) with the signed-in user's or the device's id (the auth repository).
     */
    fun peerConnectionManager(): PeerConnectionManager = PeerConnectionManager(
        this.component.analyticsTrackerProvider.get(),
        this.component.authRepositoryProvider.get(),
        authActions(),
    )

    /** The viewer's session after a sign-in (the passcode step validates it). */
    fun helper(): CodeValidator = CodeValidator(this.component.authRepositoryProvider.get(), this.component.userSessionRepositoryProvider.get())

    /** The app's own preferences (the urgent events the splash keeps for the screens after it). */
    fun toolbarHost(): ToolbarHost = ToolbarHost(this.component.applicationModule.context)

    companion object {
        // Assembles eight arguments in a fixed positional order: two repositories, a kind 0
        // PlayingContentFactory, two AdsRepositoryHolders that differ only in their kind (1 then
        // 0), a nested CacheHolder chain, an f_2 over a remote source, and a kind 19 config
        // helper. Swapping two arguments of the same type would still compile, so the order must
        // be kept by hand.
        @JvmStatic
        fun createSubscriptionManager(appComponents: AppComponents): z0_2 {
            val component = appComponents.component

            // drmContentRepositoryProvider is read twice, once directly and once for the
            // PlayingContentFactory. Each ad holder gets its own kind 9 CacheHolder over a new
            // remote source and a kind 0 session reader. The sixth argument is CacheHolder kind 8
            // over kind 7 (session store plus kind 0 analytics sender) and a MultiAdapter of kind
            // 21.
            return z0_2(
                component.drmContentRepositoryProvider.get(),
                component.contentRepository2Provider.get(),
                PlayingContentFactory(component.drmContentRepositoryProvider.get(), 0),
                AdsRepositoryHolder(CacheHolder(9, appComponents.provideRemoteSource(), UserSessionReader(component.userSessionRepositoryProvider.get(), 0)), component.analyticsUrlBuilderProvider.get(), 1),
                AdsRepositoryHolder(CacheHolder(9, appComponents.provideRemoteSource(), UserSessionReader(component.userSessionRepositoryProvider.get(), 0)), component.analyticsUrlBuilderProvider.get(), 0),
                CacheHolder(8, CacheHolder(7, appComponents.provideSessionStore(), AnalyticsEventSender(component.userSessionRepositoryProvider.get(), 0)), MultiAdapter(appComponents.provideAnalytics(), 21)),
                f_2(appComponents.provideRemoteSource()),
                appComponents.provideConfigHelper()
            )
        }

        // Builds a kind 1 AuthUseCase over the auth repository, a new one on each call.
        @JvmStatic
        fun createSessionHelper(appComponents: AppComponents): AuthUseCase =
            AuthUseCase(appComponents.component.authRepositoryProvider.get(), 1)
    }
}
