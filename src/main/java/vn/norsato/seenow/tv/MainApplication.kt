package vn.norsato.seenow.tv

import android.app.Activity
import androidx.lifecycle.ProcessLifecycleOwner
import app.config.ClientConfig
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

    override fun onCreate() {
        // What the Firebase init provider does on a device, before anything asks for Firebase.
        FirebaseApp.initializeApp(this)
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityTracker(this))
        // The receiver runs while the app is in the foreground; senders reach the activities
        // through the callback.
        CastReceiverContext.initInstance(this)
        CastReceiverContext.getInstance().registerEventCallback(CastReceiverCallback(this))
        ProcessLifecycleOwner.get().lifecycle.addObserver(CastLifecycleObserver())
    }
}
