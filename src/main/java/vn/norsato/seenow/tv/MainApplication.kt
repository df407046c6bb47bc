package vn.norsato.seenow.tv

import android.app.Activity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import android.content.ComponentName
import app.tracking.Account
import config.TrackingConfiguration
import app.config.ClientConfig
import app.config4.RemoteConfig
import app.content.ScreenScale
import app.content2.RemoteConfigManager
import app.di.ApplicationComponentImpl
import app.di.CastErrorReporter
import app.platform.DeviceInfo
import config.AppConfig
import config.ConfigHolderProvider
import config.ErrorReporter
import config.LocalConfig
import config.NetworkHelper
import config.PlatformInfo
import model.Platform
import app.di.ActivityTracker
import app.di.CastLifecycleObserver
import app.di.CastReceiverCallback
import app.di.HiltApplicationBase
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.lang.ref.WeakReference

/**
 * The application: its Hilt base builds the component and injects [clientConfig] and
 * [contextModule]; onCreate starts tracking the activities and the Cast receiver.
 */
class MainApplication : HiltApplicationBase() {
    lateinit var clientConfig: ClientConfig

    lateinit var contextModule: ApplicationContextModule

    /** The activities alive now, oldest first. */
    val activities: MutableList<WeakReference<Activity>> = mutableListOf()

    /** The last activity resumed. */
    var currentActivity: WeakReference<Activity>? = null

    /** The signed-in user's session: tokens and user id. */
    val userSession: ClientConfig
        get() = clientConfig

    /** The client config: the one the splash fetched, else the bundled one. */
    lateinit var remoteConfig: RemoteConfigManager

    val networkHelper = NetworkHelper(DeviceInfo(this, 3)::isNetworkAvailable)

    override fun onCreate() {
        // What the Firebase init provider does on a device, before anything asks for Firebase.
        FirebaseApp.initializeApp(this)
        // And what androidx.startup's provider (the manifest's InitializationProvider) does: the
        // process lifecycle follows the activities.
        InitializationProvider().attachInfo(this, packageManager.getProviderInfo(ComponentName(this, InitializationProvider::class.java), 0))
        super.onCreate()
        // The bundled client config serves until the splash has fetched the server's.
        remoteConfig = (generatedComponent() as ApplicationComponentImpl).provider13.get() as RemoteConfigManager
        val config = remoteConfig.readDefaultConfig()
        configure(config)
        // Tracking sends its logs to the config's log service, as this device, for the signed-in
        // user.
        Account.init(
            this,
            TrackingConfiguration(config.logService, config.logService, clientConfig.anonymousId),
            { clientConfig.accessToken },
            { clientConfig.userId },
        )
        registerActivityLifecycleCallbacks(ActivityTracker(this))
        // The receiver runs while the app is in the foreground; senders reach the activities
        // through the callback.
        CastReceiverContext.initInstance(this)
        CastReceiverContext.getInstance().registerEventCallback(CastReceiverCallback(this))
        ProcessLifecycleOwner.get().lifecycle.addObserver(CastLifecycleObserver())
    }

    /**
     * Points the data layer at the services [config] names; failed requests are reported through
     * the Cast error reporter, the network state comes from [networkHelper].
     */
    fun configure(config: RemoteConfig) {
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(config.baseUrl, config.graphqlService, config.authClientId, config.requestTimeout / 1000),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, clientConfig.anonymousId, sendFullQuery = false),
            scope = ErrorReporter(CastErrorReporter(this)::reportError),
            networkHolder = lazy { networkHelper },
        )
    }
}
