package app.subscription

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.adapter.AuthActions
import app.adapter.MultiAdapter
import app.config.ClientConfig
import app.content2.AnalyticsTracker
import app.drm.AuthRepository
import app.graphql.AuthRemoteDataSource
import app.payment.flow.SelectPaymentViewModel
import app.validator.CodeValidator
import app.webrtc.PeerConnectionManager
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import app.content2.SubscriptionRepository
import app.context.ContextHolder
import app.drm.UserSessionRepository
import app.graphql.GraphQlFetcher
import app.graphql.UserApiClient
import app.network.ApiClient
import app.network.ApiClient2
import app.plans.PlanApi
import app.plans.SessionHelper
import app.playback.useStandIn
import app.secure.SecureStorage
import app.subscription.nav.ActivityInjector
import app.subscription4.PlanSelectionViewModel
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider

/**
 * The application of the subscription screens' test until the app's Hilt component joins: one object
 * answers the Hilt entry points SubscriptionsActivity reaches and builds the plan and payment screens'
 * view models as ComponentProvider's slots 23 and 21 do, over the stand-in.
 */
class SubscriptionsTestApp : Application(), GeneratedComponentManager<Any> {
    lateinit var session: ClientConfig
    lateinit var profile: UserSessionRepository
    lateinit var auth: AuthRepository
    private lateinit var repository: SubscriptionRepository
    private var handle = SavedStateHandle()

    override fun onCreate() {
        super.onCreate()
        useStandIn(this)
        session = ClientConfig(SecureStorage(this))
        repository = SubscriptionRepository(GraphQlFetcher(ApiClient2(session)), ContextHolder(this))
        profile = UserSessionRepository(UserApiClient(ApiClient(session), ApiClient2(session), session))
        auth = AuthRepository(AuthRemoteDataSource(ApiClient(session), ApiClient2(session), session), session, MultiAdapter(0, false), this, Dispatchers.IO)
    }

    private val component = Component()

    override fun generatedComponent(): Any = component

    @Suppress("UNCHECKED_CAST")
    private fun viewModels(): Map<Class<*>, Provider<ViewModel>> = mapOf(
        PlanSelectionViewModel::class.java to Provider { PlanSelectionViewModel(PlanApi(repository, 2), SessionHelper(profile, 2), handle) },
        SelectPaymentViewModel::class.java to Provider {
            val analytics = PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(this)), auth, AuthActions(auth, 0))
            SelectPaymentViewModel(PlanApi(repository, 0), CodeValidator(auth), analytics, SessionHelper(profile, 0), handle)
        },
    ) as Map<Class<*>, Provider<ViewModel>>

    /** Every component and builder of the graph at once. */
    inner class Component : GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ActivityRetainedComponentBuilder,
        ActivityRetainedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityComponentBuilder, ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint, ViewModelComponentBuilder, ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint, ActivityInjector {
        override fun retainedComponentBuilder() = this
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
        override fun build() = this
        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = RetainedLifecycleImpl()
        override fun activityComponentBuilder() = this
        override fun activity(activity: Activity) = this
        override fun savedStateHandle(handle: SavedStateHandle) = also { this@SubscriptionsTestApp.handle = handle }
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModels().mapValues { true }, this)
        override fun getHiltViewModelMap() = viewModels()
        override fun getHiltViewModelAssistedMap() = emptyMap<Class<*>, Any>()
    }
}
