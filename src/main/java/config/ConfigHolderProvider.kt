package config

import app.content.ScreenScale
import kotlinx.coroutines.flow.MutableStateFlow
import model.Platform

/**
 * Holds the [AppConfig] of the running app; set once the client config is loaded. Until then it
 * holds one without service URLs (calls fail as invalid URLs) and with every schema feature on.
 */
object ConfigHolderProvider {
    val instance = MutableStateFlow<AppConfig?>(
        AppConfig(
            LocalConfig(baseUrl = "", graphqlUrl = "", authClientId = "", networkTimeout = 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, deviceId = "", sendFullQuery = false),
        )
    )
}
