package search

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.config.ClientConfig
import app.content.ScreenScale
import app.network.ApiClient2
import app.secure.SecureStorage
import config.AppConfig
import config.ConfigHolderProvider
import config.LocalConfig
import config.PlatformInfo
import model.Platform
import testing.BackendStandIn

/** The app's data layer pointed at the backend stand-in, as MainApplication configures it. */
object StandInData {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * online is what the network helper answers, so false makes the app see itself offline.
     */
    fun configure(online: Boolean = true): ApiClient2 {
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = true),
            networkHolder = lazy { config.NetworkHelper { online } },
        )
        return ApiClient2(ClientConfig(SecureStorage(context)))
    }
}
