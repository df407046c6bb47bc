/*
 * Builds one object per get() call, chosen by an integer id fixed at construction, and wires it
 * from two graphs: the application-wide ApplicationComponentImpl and the AppComponents scope,
 * whose own component field supplies most repositories. get() switches on providerId. Each branch
 * pulls its dependencies either from a provider's get() with an unchecked cast or from a scope
 * helper method, wraps some of them in adapter types that take an integer selector, and calls the
 * target constructor. The three fields are the only state, so every call runs a constructor and
 * returns a new target. Ids 0 through 31 each have a branch, and any other id throws
 * AssertionError.
 */
package app.di

import dagger.internal.Provider

/**
 * Implements Dagger's Provider so that this one class can be the provider for each of 32 targets,
 * with providerId choosing which; the return type is Any, so callers must cast the result
 * themselves.
 */
class ComponentProvider(
    appComponent: ApplicationComponentImpl,
    scopeProvider: AppComponents,
    providerId: Int,
) : Provider<Any> {
    @JvmField val appComponent = appComponent
    @JvmField val scopeProvider = scopeProvider
    /**
     * Expected to be one of 0 through 31. It is read only inside get(), so an unknown value does
     * not fail at construction but on the first get() call.
     */
    @JvmField val providerId = providerId

    override fun get(): Any {
        // Local copies of the three vals; the fields never change, so the branches behave the same
        // as if they read the fields directly.
        val appComp = appComponent
        val scope = scopeProvider
        val id = providerId
        // Branches match by value, so listing 16 before 15 changes nothing. Each branch is an
        // expression whose last line is the returned object; for example, id 3 yields a
        // search.SearchViewModel.
        return when (id) {
            0 -> {
                // app.schedule.ChannelSource
                val contentRepo10 = scope.component.contentRepositoryProvider.get() as app.content2.ContentRepository2
                // The content repository is wrapped twice: first in ItemRepositoryUseCase with
                // selector 0, then that result in MultiAdapter with selector 0. Ids 12, 14 and 16
                // repeat the same double wrap.
                val param95 = app.adapter.MultiAdapter(app.adapter.ItemRepositoryUseCase(contentRepo10, 0), 0)
                app.schedule.ChannelSource(param95)
            }
            1 -> {
                // app.collection.CollectionViewModel
                val param1 = appComp.playlistRepositoryProvider.get() as app.content2.PlaylistRepository
                // The playlist repository comes from the application component, while the download
                // controller, peer connection manager and lifecycle owner all come from the scope.
                val param2_2 = scope.downloadController()
                val param3_3 = scope.peerConnectionManager()
                val param4_3 = scope.lifecycleOwner
                app.collection.CollectionViewModel(param1, param2_2, param3_3, param4_3)
            }
            2 -> {
                // app.main.MainViewModel
                val param4 = AppComponents.createSessionHelper(scope)
                val param7 = scope.downloadController()
                val b2 = scope.component
                // b2 is an alias for scope.component, so this fetch and the ones below come from
                // the scope's component, not from appComp.
                val trackingHub = b2.trackingHubProvider.get() as app.content2.TrackingHub
                val param8 = app.config2.ContentTrackingHolder(trackingHub, 1)
                // The tracking suggestion provider is queried again for each holder, and each
                // holder also gets its own scope.authActions() result; only the selector differs,
                // taking the values 0, 2, 1 and 3.
                val param8_2 = b2.trackingSuggestionRepositoryProvider.get() as io.obvibex.tracking.internal.TrackingSuggestionContentRepository
                val param9 = app.config2.TrackingSuggestionHolder(param8_2, scope.authActions(), 0)
                val param10 = b2.trackingSuggestionRepositoryProvider.get() as io.obvibex.tracking.internal.TrackingSuggestionContentRepository
                val param10_2 = app.config2.TrackingSuggestionHolder(param10, scope.authActions(), 2)
                val param11 = b2.trackingSuggestionRepositoryProvider.get() as io.obvibex.tracking.internal.TrackingSuggestionContentRepository
                val param11_2 = app.config2.TrackingSuggestionHolder(param11, scope.authActions(), 1)
                val param12 = b2.trackingSuggestionRepositoryProvider.get() as io.obvibex.tracking.internal.TrackingSuggestionContentRepository
                val param12_2 = scope.authActions()
                // Built directly rather than taken from a provider, so each MainViewModel gets its
                // own factory, created with selector 2.
                val param13 = app.media3.SubtitleParserFactory(2)
                val param14 = b2.trackingSuggestionRepositoryProvider.get() as io.obvibex.tracking.internal.TrackingSuggestionContentRepository
                val param14_2 = app.config2.TrackingSuggestionHolder(param14, scope.authActions(), 3)
                // The holders go in with selectors 0, 2, 1 and 3 in that order. They share one
                // type, so swapping two of them would still compile; the positions are what tell
                // them apart.
                app.main.MainViewModel(param4, param7, param8, param9, param10_2, param11_2, param13, param14_2, scope.lifecycleOwner)
            }
            3 -> {
                // search.SearchViewModel
                val param1 = appComp.searchRepositoryProvider.get() as app.content2.ContentRepository3
                search.SearchViewModel(param1)
            }
            4 -> {
                // app.flow2.FlowViewModel
                val param1_2 = scope.component.userSessionRepositoryProvider.get() as app.drm.UserSessionRepository
                // SessionHelper is built here directly with selector 1 from the user session
                // repository. Ids 2, 12, 20, 24 and 30 instead take theirs from
                // AppComponents.createSessionHelper(scope).
                val param1 = app.plans.SessionHelper(param1_2, 1)
                app.flow2.FlowViewModel(param1)
            }
            5 -> {
                // app.flow.SeriesDetailViewModel
                val contentRepo10_2 = scope.component.contentRepositoryProvider.get() as app.content2.ContentRepository2
                // The content repository is fetched twice, once for a use case with selector 1 and
                // once for an ItemDataSource with selector 0, so the two wrappers never share a
                // provider call.
                val param1 = app.adapter.ItemRepositoryUseCase(contentRepo10_2, 1)
                val b2 = scope.component
                val contentRepo10_3 = b2.contentRepositoryProvider.get() as app.content2.ContentRepository2
                val param2 = app.adapter.ItemDataSource(contentRepo10_3, 0)
                val param3 = b2.trackingHubProvider.get() as app.content2.TrackingHub
                // ContentTrackingHolder with selector 1, the same construction that id 2 uses for
                // its tracking hub.
                val param3_2 = app.config2.ContentTrackingHolder(param3, 1)
                val param4 = scope.peerConnectionManager()
                val param5 = scope.lifecycleOwner
                app.flow.SeriesDetailViewModel(param1, param2, param3_2, param4, param5)
            }
            6 -> {
                // app.subscription.ui3.ProfileViewModel
                val deviceRepo28 = scope.component.deviceRepositoryProvider.get() as app.content2.DeviceRepository
                // MultiAdapter is called here with the repository alone; other branches pass a
                // second integer selector.
                val param1 = app.adapter.MultiAdapter(deviceRepo28)
                val b2 = scope.component
                val context = b2.applicationModule.context
                // checkNotNull throws NullPointerException when the module's context is null, so
                // the branch stops before any view model is built.
                dagger.internal.Preconditions.checkNotNull(context)
                val param2 = app.core2.AppServiceFactory(context, 5)
                // The context is read and checked a second time rather than reused, and DeviceInfo
                // receives it with selector 1.
                val context2 = b2.applicationModule.context
                dagger.internal.Preconditions.checkNotNull(context2)
                val param3 = app.platform.DeviceInfo(context2, 1)
                app.subscription.ui3.ProfileViewModel(param1, param2, param3)
            }
            7 -> {
                // otp.handlers.OtpViewModel
                val authRepo2 = scope.component.authRepositoryProvider.get() as app.drm.AuthRepository
                // Two separate authRepository fetches feed AuthActions with selectors 4 and 8; id
                // 13 uses selector 4 as well.
                val param1 = app.adapter.AuthActions(authRepo2, 4)
                val authRepo2_2 = scope.component.authRepositoryProvider.get() as app.drm.AuthRepository
                val param2 = app.adapter.AuthActions(authRepo2_2, 8)
                // This context comes from appComp's applicationModule, whereas ids 6 and 25 mostly
                // read it from scope.component's module.
                val param3 = appComp.applicationModule.context
                dagger.internal.Preconditions.checkNotNull(param3)
                val param4 = appComp.otpPrefsProvider.get() as app.content2.OtpPrefs
                otp.handlers.OtpViewModel(param1, param2, param3, param4)
            }
            8 -> {
                // app.login3.PassViewModel
                val authRepo2 = scope.component.authRepositoryProvider.get() as app.drm.AuthRepository
                // This branch mixes two wrapper kinds over separate repository fetches:
                // AuthUseCase with selector 3 and AuthActions with selector 5.
                val param1 = app.auth.AuthUseCase(authRepo2, 3)
                val authRepo2_3 = scope.component.authRepositoryProvider.get() as app.drm.AuthRepository
                val param2 = app.adapter.AuthActions(authRepo2_3, 5)
                val param3 = scope.helper()
                val param4 = scope.peerConnectionManager()
                app.login3.PassViewModel(param1, param2, param3, param4)
            }
            9 -> {
                // login.phone.PhoneViewModel
                val authRepo2 = scope.component.authRepositoryProvider.get() as app.drm.AuthRepository
                val param1 = app.adapter.AuthActions(authRepo2, 3)
                val authRepo2_4 = scope.component.authRepositoryProvider.get() as app.drm.AuthRepository
                val param2 = app.adapter.AuthActions(authRepo2_4, 7)
                val param3 = scope.info()
                // scope.info() is wrapped in MultiAdapter with selector 5; ids 10 and 11 wrap it
                // the same way.
                val param3_2 = app.adapter.MultiAdapter(param3, 5)
                val param4 = appComp.applicationModule.context
                dagger.internal.Preconditions.checkNotNull(param4)
                val param5 = appComp.otpPrefsProvider.get() as app.content2.OtpPrefs
                login.phone.PhoneViewModel(param1, param2, param3_2, param4, param5)
            }
            10 -> {
                // app.login.v2.IntroLoginViewModel
                val authRepo2 = scope.component.authRepositoryProvider.get() as app.drm.AuthRepository
                val param1 = app.adapter.AuthActions(authRepo2, 2)
                val authRepo2_5 = scope.component.authRepositoryProvider.get() as app.drm.AuthRepository
                // The second repository fetch is passed unwrapped, unlike the AuthActions built
                // from the first fetch.
                val param2 = authRepo2_5
                val param3 = scope.info()
                val param3_3 = app.adapter.MultiAdapter(param3, 5)
                val param4 = scope.peerConnectionManager()
                app.login.v2.IntroLoginViewModel(param1, param2, param3_3, param4)
            }
            11 -> {
                // app.login2.LoginViewModel
                val param1 = scope.info()
                val param1_2 = app.adapter.MultiAdapter(param1, 5)
                app.login2.LoginViewModel(param1_2)
            }
            12 -> {
                // app.main.MenuViewModel
                val param1 = appComp.homepageRepositoryProvider.get() as app.content2.HomepageRepository
                // The session helper comes from the scope factory and not from a repository, as in
                // ids 2, 20, 24 and 30.
                val param2 = AppComponents.createSessionHelper(scope)
                val param3 = scope.component
                val param3_2 = param3.channelHolderProvider.get() as app.content2.ChannelHolder
                // The channel holder reaches the constructor only through f_2, as it also does in
                // id 26.
                val param3_2_2 = androidx.appcompat.view.menu.f_2(param3_2)
                val param4 = param3.contentRepositoryProvider.get() as app.content2.ContentRepository2
                val param4_2 = app.adapter.ItemRepositoryUseCase(param4, 0)
                val param5 = param3.contentRepositoryProvider.get() as app.content2.ContentRepository2
                // A second content repository fetch is double-wrapped, matching id 0. The use case
                // from the first fetch is passed without the MultiAdapter layer.
                val param5_2 = app.adapter.ItemRepositoryUseCase(param5, 0)
                val param5_3 = app.adapter.MultiAdapter(param5_2, 0)
                val param6 = scope.authActions()
                val param7 = scope.helper()
                val param8 = param3.authRepositoryProvider.get() as app.drm.AuthRepository
                // Selector 6, distinct from the AuthActions selectors used in ids 7 through 10.
                val param8_2 = app.adapter.AuthActions(param8, 6)
                val param9 = scope.peerConnectionManager()
                // Nine arguments, and their order must match the MenuViewModel constructor.
                app.main.MenuViewModel(param1, param2, param3_2_2, param4_2, param5_3, param6, param7, param8_2, param9)
            }
            13 -> {
                // otp2.OtpViewModel
                val authRepo2 = scope.component.authRepositoryProvider.get() as app.drm.AuthRepository
                val param1 = app.adapter.AuthActions(authRepo2, 4)
                val authRepo2_6 = scope.component.authRepositoryProvider.get() as app.drm.AuthRepository
                // AuthUseCase with selector 4, next to AuthActions with selector 4 from a separate
                // fetch.
                val param2 = app.auth.AuthUseCase(authRepo2_6, 4)
                val param3 = appComp.otpPrefsProvider.get() as app.content2.OtpPrefs
                otp2.OtpViewModel(param1, param2, param3)
            }
            14 -> {
                // app.player4.PlayerViewModel
                val param1 = AppComponents.createSubscriptionManager(scope)
                val param2_2 = scope.component
                val contentRepo10_4 = param2_2.contentRepositoryProvider.get() as app.content2.ContentRepository2
                // The content repository is fetched five times in this branch, each time feeding a
                // different wrapper: a use case with selector 0 inside MultiAdapter, a data source
                // with selector 2, a use case with selector 2, a use case with selector 3 and a
                // data source with selector 4.
                val param2 = app.adapter.MultiAdapter(app.adapter.ItemRepositoryUseCase(contentRepo10_4, 0), 0)
                val contentRepo10_5 = param2_2.contentRepositoryProvider.get() as app.content2.ContentRepository2
                val param3 = app.adapter.ItemDataSource(contentRepo10_5, 2)
                val contentRepo10_6 = param2_2.contentRepositoryProvider.get() as app.content2.ContentRepository2
                val param3_3 = app.adapter.ItemRepositoryUseCase(contentRepo10_6, 2)
                val param4 = param2_2.channelHolderProvider.get() as app.content2.ChannelHolder
                val param4_3 = app.adapter.MultiAdapter(param4)
                val param5 = scope.peerConnectionManager()
                val toolbarHost = scope.toolbarHost()
                // The toolbar host from the scope goes through f_2; id 15 handles it identically.
                val param6 = androidx.appcompat.view.menu.f_2(toolbarHost)
                val param7 = param2_2.televisionRepositoryProvider.get() as app.content2.TelevisionRepository
                val param7_2 = app.adapter.TvCabFetcher(param7, 0)
                val contentRepo10_7 = param2_2.contentRepositoryProvider.get() as app.content2.ContentRepository2
                val param8 = app.adapter.ItemRepositoryUseCase(contentRepo10_7, 3)
                val contentRepo10_8 = param2_2.contentRepositoryProvider.get() as app.content2.ContentRepository2
                val param8_2 = app.adapter.ItemDataSource(contentRepo10_8, 4)
                val param9 = param2_2.drmManagerProvider.get() as app.drm.DrmManager
                // The DRM manager is fetched twice: one copy goes through f_2, and the other is
                // wrapped in MultiAdapter with no selector.
                val param9_2 = androidx.appcompat.view.menu.f_2(param9)
                val param10 = param2_2.drmManagerProvider.get() as app.drm.DrmManager
                val param10_2 = app.adapter.MultiAdapter(param10)
                val param11 = scope.authActions()
                scope.info()
                // Two subtitle factories reach the view model: one built here with selector 19,
                // and one from scope.subtitleParserFactory().
                val param12 = app.media3.SubtitleParserFactory(19)
                val param13 = scope.subtitleParserFactory()
                val param14 = scope.lifecycleOwner
                // Sixteen arguments; several share a type, so their positions must follow the
                // PlayerViewModel constructor exactly.
                app.player4.PlayerViewModel(param1, param2, param3, param3_3, param4_3, param5, param6, param7_2, param8, param8_2, param9_2, param10_2, param11, param12, param13, param14)
            }
            16 -> {
                // app.channel2.ChannelViewModel
                val b2 = scope.component
                val contentRepo10_9 = b2.contentRepositoryProvider.get() as app.content2.ContentRepository2
                // The double wrap with selector 0 again, followed by an ItemDataSource with
                // selector 1 from a separate fetch of scope.component.
                val param2 = app.adapter.MultiAdapter(app.adapter.ItemRepositoryUseCase(contentRepo10_9, 0), 0)
                val contentRepo10_10 = scope.component.contentRepositoryProvider.get() as app.content2.ContentRepository2
                val param3 = app.adapter.ItemDataSource(contentRepo10_10, 1)
                val param4 = scope.lifecycleOwner
                app.channel2.ChannelViewModel(param2, param3, param4)
            }
            15 -> {
                // app.player6.PlayerViewModel
                val param1 = AppComponents.createSubscriptionManager(scope)
                val b2 = scope.component
                val param2 = b2.drmContentRepositoryProvider.get() as app.drm.ContentRepository
                // The DRM content repository is fetched three times: once for
                // PlayingContentFactory with selector 1, then once each for ContentFetcher with
                // selectors 1 and 0.
                val param2_2 = app.coroutine6.PlayingContentFactory(param2, 1)
                val param2_3 = b2.drmContentRepositoryProvider.get() as app.drm.ContentRepository
                val param2_3_2 = app.coroutine6.ContentFetcher(param2_3, 1)
                val param3 = b2.drmContentRepositoryProvider.get() as app.drm.ContentRepository
                val param3_2_2 = app.coroutine6.ContentFetcher(param3, 0)
                val param4 = scope.downloadController()
                // Same download controller pairing as in id 26: one copy through f_2 and one in
                // MultiAdapter with selector 1.
                val param4_2 = androidx.appcompat.view.menu.f_2(param4)
                val param5 = scope.downloadController()
                val param5_2 = app.adapter.MultiAdapter(param5, 1)
                val param6 = scope.downloadController()
                val param6_2 = scope.peerConnectionManager()
                // Four ContentActionHandlers are built, each from fresh downloadController and
                // peerConnectionManager calls, with selectors 0, 2, 1 and 3. They are passed in
                // that order, with the connection manager and a tv fetcher between the second and
                // the third.
                val param7 = app.adapter.ContentActionHandler(param6, param6_2, 0)
                val param8 = scope.downloadController()
                val param9 = scope.peerConnectionManager()
                val param8_2 = app.adapter.ContentActionHandler(param8, param9, 2)
                val param9_2 = b2.televisionRepositoryProvider.get() as app.content2.TelevisionRepository
                val param10 = scope.peerConnectionManager()
                // Here ConnectionManager pairs a television repository with the peer connection
                // manager, while id 25 builds it from the device repository and an
                // AppServiceFactory.
                val param9_4 = app.common.ConnectionManager(param9_2, param10)
                val param10_2 = b2.televisionRepositoryProvider.get() as app.content2.TelevisionRepository
                // TvCabFetcher with selector 1 here, and with selector 0 further down, from
                // separate repository fetches.
                val param10_2_2 = app.adapter.TvCabFetcher(param10_2, 1)
                val param11 = scope.downloadController()
                val param12 = scope.peerConnectionManager()
                val param11_2 = app.adapter.ContentActionHandler(param11, param12, 1)
                val param12_2 = scope.downloadController()
                val param13 = scope.peerConnectionManager()
                val param12_4 = app.adapter.ContentActionHandler(param12_2, param13, 3)
                val param13_2 = b2.channelHolderProvider.get() as app.content2.ChannelHolder
                val param13_3 = app.adapter.MultiAdapter(param13_2)
                // Both authActionsAlt() and, further down, authActions() are passed, as separate
                // arguments.
                val param14 = scope.authActionsAlt()
                val param15 = scope.peerConnectionManager()
                val toolbarHost2 = scope.toolbarHost()
                val param16 = androidx.appcompat.view.menu.f_2(toolbarHost2)
                val param17 = b2.televisionRepositoryProvider.get() as app.content2.TelevisionRepository
                // From here to the lifecycle owner the wiring matches the tail of id 14: a tv
                // fetcher with selector 0, a use case with selector 3, a data source with selector
                // 4, the DRM manager through f_2 and through MultiAdapter, authActions, the two
                // subtitle factories and the lifecycle owner.
                val param17_2 = app.adapter.TvCabFetcher(param17, 0)
                val param18 = b2.contentRepositoryProvider.get() as app.content2.ContentRepository2
                val param18_3 = app.adapter.ItemRepositoryUseCase(param18, 3)
                val param19 = b2.contentRepositoryProvider.get() as app.content2.ContentRepository2
                val param18_3_2 = app.adapter.ItemDataSource(param19, 4)
                val param20 = b2.drmManagerProvider.get() as app.drm.DrmManager
                val param20_2 = androidx.appcompat.view.menu.f_2(param20)
                val param21 = b2.drmManagerProvider.get() as app.drm.DrmManager
                val param21_2 = app.adapter.MultiAdapter(param21)
                val param22 = scope.authActions()
                scope.info()
                val param24 = app.media3.SubtitleParserFactory(19)
                val param25 = scope.subtitleParserFactory()
                val param26 = scope.lifecycleOwner
                // Twenty-five arguments in constructor order; the many ContentActionHandler and
                // repository-wrapper arguments share types, so misordering them would not fail to
                // compile.
                app.player6.PlayerViewModel(param1, param2_2, param2_3_2, param3_2_2, param4_2, param5_2, param7, param8_2, param9_4, param10_2_2, param11_2, param12_4, param13_3, param14, param15, param16, param17_2, param18_3, param18_3_2, param20_2, param21_2, param22, param24, param25, param26)
            }
            17 -> {
                // app.redeem.ContentViewModel
                val param1_3 = scope.component.subscriptionRepositoryProvider.get() as app.content2.SubscriptionRepository
                // SubscriptionFetcher with selector 2; id 22 builds the same type with selectors 0
                // and 1.
                val param1 = app.plans.SubscriptionFetcher(param1_3, 2)
                app.redeem.ContentViewModel(param1)
            }
            18 -> {
                // app.subscription3.PlanSelectionViewModel
                val param1 = scope.tracking()
                val b2 = scope.component
                val subRepo38 = b2.subscriptionRepositoryProvider.get() as app.content2.SubscriptionRepository
                // Two PlanApi instances from separate fetches, with selectors 2 and 3. Across the
                // branches PlanApi appears with selectors 0 through 3.
                val param2 = app.plans.PlanApi(subRepo38, 2)
                val subRepo38_2 = b2.subscriptionRepositoryProvider.get() as app.content2.SubscriptionRepository
                val param3 = app.plans.PlanApi(subRepo38_2, 3)
                // The info object goes in unwrapped, unlike ids 9 to 11, which put it in
                // MultiAdapter with selector 5.
                val info2 = scope.info()
                val param5 = scope.peerConnectionManager()
                val param6 = scope.lifecycleOwner
                app.subscription3.PlanSelectionViewModel(param1, param2, param3, info2, param5, param6)
            }
            19 -> {
                // app.subscription3.SubscriptionPlanViewModel
                val param1 = appComp.subscriptionRepositoryProvider.get() as app.content2.SubscriptionRepository
                // The scope calls are made inline; Kotlin evaluates the arguments left to right,
                // so scope.info() runs before lifecycleOwner is read.
                app.subscription3.SubscriptionPlanViewModel(param1, scope.info(), scope.lifecycleOwner)
            }
            20 -> {
                // app.callbacks.SearchViewModel
                val param1_4 = appComp.searchRepositoryProvider.get() as app.content2.ContentRepository3
                val param1 = param1_4
                val param2 = scope.authActions()
                val param3 = scope.peerConnectionManager()
                // The session helper is built last but is the final constructor argument, so the
                // order of the calls here matches the parameter order.
                val param4 = AppComponents.createSessionHelper(scope)
                app.callbacks.SearchViewModel(param1, param2, param3, param4)
            }
            21 -> {
                // app.payment.flow.SelectPaymentViewModel
                val b2 = scope.component
                val subRepo38_3 = b2.subscriptionRepositoryProvider.get() as app.content2.SubscriptionRepository
                val param1 = app.plans.PlanApi(subRepo38_3, 0)
                val param2 = scope.helper()
                val param3 = scope.peerConnectionManager()
                val param4 = b2.userSessionRepositoryProvider.get() as app.drm.UserSessionRepository
                // SessionTracker with selector 0, built from the user session repository of
                // scope.component.
                val param4_4 = app.plans.SessionTracker(param4, 0)
                val param5 = scope.lifecycleOwner
                app.payment.flow.SelectPaymentViewModel(param1, param2, param3, param4_4, param5)
            }
            22 -> {
                // app.subscription4.SubscriptionViewModel
                val b2 = scope.component
                val subRepo38_4 = b2.subscriptionRepositoryProvider.get() as app.content2.SubscriptionRepository
                val param1 = app.plans.PlanApi(subRepo38_4, 1)
                val subRepo38_5 = b2.subscriptionRepositoryProvider.get() as app.content2.SubscriptionRepository
                val param2 = app.plans.SubscriptionFetcher(subRepo38_5, 0)
                val subRepo38_6 = b2.subscriptionRepositoryProvider.get() as app.content2.SubscriptionRepository
                val param3 = app.plans.SubscriptionFetcher(subRepo38_6, 1)
                // info2 holds scope.tracking() here, not scope.info().
                val info2 = scope.tracking()
                val param5 = scope.lifecycleOwner
                app.subscription4.SubscriptionViewModel(param1, param2, param3, info2, param5)
            }
            23 -> {
                // app.subscription4.PlanSelectionViewModel
                val subRepo38_7 = scope.component.subscriptionRepositoryProvider.get() as app.content2.SubscriptionRepository
                // PlanApi with selector 2, the same as the first PlanApi of id 18.
                val param1 = app.plans.PlanApi(subRepo38_7, 2)
                val param2 = scope.tracking()
                val param3 = scope.lifecycleOwner
                app.subscription4.PlanSelectionViewModel(param1, param2, param3)
            }
            24 -> {
                // app.settings.nav.SettingsViewModel
                val param1 = AppComponents.createSessionHelper(scope)
                val param2 = scope.authActions()
                val remoteConfig = scope.component.remoteConfigManagerProvider.get() as app.content2.RemoteConfigManager
                // RemoteConfigReader with selector 0; id 25 builds the same reader.
                val info3 = app.remote.RemoteConfigReader(remoteConfig, 0)
                app.settings.nav.SettingsViewModel(param1, param2, info3)
            }
            25 -> {
                // app.splash.SplashViewModel
                val param1 = scope.authActions()
                val b2 = scope.component
                val authRepo2_7 = b2.authRepositoryProvider.get() as app.drm.AuthRepository
                // Three AuthUseCase instances in this branch use selectors 2, 5 and 0, each built
                // from its own authRepository fetch.
                val param2 = app.auth.AuthUseCase(authRepo2_7, 2)
                val authRepo2_8 = b2.authRepositoryProvider.get() as app.drm.AuthRepository
                val param3 = app.auth.AuthUseCase(authRepo2_8, 5)
                val param4 = appComp.homepageRepositoryProvider.get() as app.content2.HomepageRepository
                val deviceRepo28 = b2.deviceRepositoryProvider.get() as app.content2.DeviceRepository
                val context = b2.applicationModule.context
                dagger.internal.Preconditions.checkNotNull(context)
                val param5_2 = app.core2.AppServiceFactory(context, 5)
                // ConnectionManager is composed from the device repository and an
                // AppServiceFactory with selector 5, the same factory that id 6 builds.
                val param5 = app.common.ConnectionManager(deviceRepo28, param5_2)
                // simpleDeviceRepo2 holds appComp's applicationModule, so context2 comes from the
                // application component, while context and context3 come from scope.component's
                // module.
                val simpleDeviceRepo2 = appComp.applicationModule
                val context2 = simpleDeviceRepo2.context
                dagger.internal.Preconditions.checkNotNull(context2)
                val param6 = app.platform.DeviceInfo(context2, 3)
                val otpPrefs2 = b2.contentRepositoryProvider.get()
                // otpPrefs2 holds the raw contentRepositoryProvider result, and the cast to
                // ContentRepository2 happens only here.
                val param7 = app.adapter.ItemDataSource(otpPrefs2 as app.content2.ContentRepository2, 3)
                val deviceRepo222 = b2.trackingSuggestionRepositoryProvider.get() as io.obvibex.tracking.internal.TrackingSuggestionContentRepository
                // param8 is built with the no-argument f_2 constructor, and its c field is set
                // afterwards, before the object is passed on at the end of this branch.
                val param8 = androidx.appcompat.view.menu.f_2()
                param8.c = deviceRepo222
                val context3 = b2.applicationModule.context
                dagger.internal.Preconditions.checkNotNull(context3)
                // DeviceInfo is built twice in this branch, with selectors 3 and 1, from two
                // separately checked contexts.
                val param9 = app.platform.DeviceInfo(context3, 1)
                val authRepo2_9 = b2.authRepositoryProvider.get() as app.drm.AuthRepository
                val param10 = app.auth.AuthUseCase(authRepo2_9, 0)
                val param11 = scope.authActionsAlt()
                val remoteConfig2 = b2.remoteConfigManagerProvider.get() as app.content2.RemoteConfigManager
                val param12 = app.remote.RemoteConfigReader(remoteConfig2, 0)
                val param13 = scope.toolbarHost()
                app.splash.SplashViewModel(param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11, param12, param13)
            }
            26 -> {
                // app.studio.ui.StudioViewModel
                val param1 = scope.downloadController()
                // The download controller is fetched twice: one copy goes through f_2 and the
                // other into MultiAdapter with selector 1.
                val param1_2 = androidx.appcompat.view.menu.f_2(param1)
                val param2 = scope.downloadController()
                val param2_4 = app.adapter.MultiAdapter(param2, 1)
                val param3 = appComp.studioRepositoryProvider.get() as app.content2.ContentRepository
                val param4 = scope.authActions()
                val param5 = scope.peerConnectionManager()
                // Despite its name, toolbarHost3 holds the channel holder from scope.component,
                // and f_2 receives that holder rather than scope.toolbarHost().
                val toolbarHost3 = scope.component.channelHolderProvider.get() as app.content2.ChannelHolder
                val param6 = androidx.appcompat.view.menu.f_2(toolbarHost3)
                val param7 = scope.lifecycleOwner
                app.studio.ui.StudioViewModel(param1_2, param2_4, param3, param4, param5, param6, param7)
            }
            27 -> {
                // app.submenu.SubmenuViewModel
                val param1 = appComp.homepageRepositoryProvider.get() as app.content2.HomepageRepository
                // Only one dependency, and it comes from the application component.
                app.submenu.SubmenuViewModel(param1)
            }
            28 -> {
                // app.subscription.state.SubscriptionViewModel
                val param1 = scope.authActions()
                val param2 = scope.tracking()
                val param3 = appComp.subscriptionRepositoryProvider.get() as app.content2.SubscriptionRepository
                val param4 = scope.info()
                // The subscription repository comes from appComp and not from scope.component, as
                // it also does in ids 19 and 30.
                app.subscription.state.SubscriptionViewModel(param1, param2, param3, param4)
            }
            29 -> {
                // app.subscription.nav.SubscriptionState
                val param1 = scope.info()
                val param2 = scope.peerConnectionManager()
                // Neither argument is wrapped; both come straight from scope helpers.
                app.subscription.nav.SubscriptionState(param1, param2)
            }
            30 -> {
                // app.player.ui.TransactionHistoryViewModel
                val param1 = appComp.subscriptionRepositoryProvider.get() as app.content2.SubscriptionRepository
                val param2 = AppComponents.createSessionHelper(scope)
                val param3 = scope.info()
                // The repository comes from the application component and the session helper from
                // the scope factory.
                app.player.ui.TransactionHistoryViewModel(param1, param2, param3)
            }
            31 -> {
                // app.toolbar.ToolbarViewModel
                val param1 = scope.toolbarHost()
                // This is the last valid id; any other value, including negatives, falls to the
                // else branch and throws AssertionError carrying that id.
                app.toolbar.ToolbarViewModel(param1)
            }
            else -> throw AssertionError(id)
        }
    }
}
