package vn.norsato.seenow.tv.presentation.login

import android.app.Activity
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.adapter.AuthActions
import app.adapter.MultiAdapter
import app.auth.AuthUseCase
import app.config.ClientConfig
import app.content.ScreenScale
import app.content2.AnalyticsTracker
import app.content2.OtpPrefs
import app.drm.AuthRepository
import app.graphql.AuthRemoteDataSource
import app.login.LoginInjector
import app.login.v2.IntroLoginViewModel
import app.login2.LoginViewModel
import app.login3.PassViewModel
import app.network.ApiClient
import app.network.ApiClient2
import app.secure.SecureStorage
import app.validator.CodeValidator
import app.webrtc.PeerConnectionManager
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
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
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import model.Platform
import passcode.PassInjector
import passcode.RegisterPassInjector
import phone.PhoneInjector
import testing.BackendStandIn

/**
 * The application of the sign-in tests, until the app's own Hilt component joins the build: one
 * component object answers every Hilt entry point that LoginActivity and its step fragments reach,
 * and builds their view models as the app's component does (ComponentProvider), over one
 * AuthRepository that talks to the backend stand-in.
 */
class LoginTestApp : Application(), GeneratedComponentManager<Any> {
    lateinit var authRepository: AuthRepository

    override fun onCreate() {
        super.onCreate()
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = false),
            scope = ErrorReporter { },
        )
        if (FirebaseApp.getApps(this).isEmpty()) FirebaseApp.initializeApp(this, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
        val session = ClientConfig(SecureStorage(this))
        // The dispatcher the component gives (MainDispatcher.provide(): Dispatchers.IO).
        authRepository = AuthRepository(
            AuthRemoteDataSource(ApiClient(session), ApiClient2(session), session), session, MultiAdapter(AnalyticsTracker(FirebaseAnalytics.getInstance(this))), this, Dispatchers.IO,
        )
    }

    private val component = Component()

    override fun generatedComponent(): Any = component

    @Suppress("UNCHECKED_CAST")
    private fun viewModels(): Map<Class<*>, Provider<ViewModel>> {
        val repo = authRepository
        val account = authRepository.authService
        val logger = { PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(this)), repo, AuthActions(repo, 0)) }
        return mapOf(
            LoginViewModel::class.java to Provider { LoginViewModel(MultiAdapter(account, 5)) },
            IntroLoginViewModel::class.java to Provider { IntroLoginViewModel(AuthActions(repo, 2), repo, MultiAdapter(account, 5), logger()) },
            login.phone.PhoneViewModel::class.java to Provider {
                login.phone.PhoneViewModel(AuthActions(repo, 3), AuthActions(repo, 7), MultiAdapter(account, 5), this, OtpPrefs(this))
            },
            otp2.OtpViewModel::class.java to Provider { otp2.OtpViewModel(AuthActions(repo, 4), AuthUseCase(repo, 4), OtpPrefs(this)) },
            otp.handlers.OtpViewModel::class.java to Provider {
                otp.handlers.OtpViewModel(AuthActions(repo, 4), AuthActions(repo, 8), this, OtpPrefs(this))
            },
            PassViewModel::class.java to Provider { PassViewModel(AuthUseCase(repo, 3), AuthActions(repo, 5), CodeValidator(repo), logger()) },
        ) as Map<Class<*>, Provider<ViewModel>>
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
        LoginInjector, PhoneInjector, PassInjector, RegisterPassInjector, Ja.FragmentInjector, Ka.FragmentInjector, otp2.DrmTodayClient {
        override fun retainedComponentBuilder() = this
        override fun getDisableFragmentGetContextFix() = emptySet<Boolean>()
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
        override fun build() = this
        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = RetainedLifecycleImpl()
        override fun activityComponentBuilder() = this
        override fun activity(activity: Activity) = this
        override fun fragmentComponentBuilder() = this
        override fun fragment(fragment: Fragment) = this
        override fun savedStateHandle(handle: SavedStateHandle) = this
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModels().mapValues { true }, this)
        override fun getHiltViewModelMap() = viewModels()
        override fun getHiltViewModelAssistedMap() = emptyMap<Class<*>, Any>()
    }
}
