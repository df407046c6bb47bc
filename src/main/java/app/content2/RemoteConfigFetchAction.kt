package app.content2

import app.config4.RemoteConfig
import kotlinx.coroutines.CoroutineScope

internal class RemoteConfigFetchAction(
    private val manager: RemoteConfigManager,
) {
    /**
     * A null fetch result caches the bundled config, while a thrown error returns it without
     * updating cachedConfig.
     */
    suspend operator fun invoke(data: CoroutineScope): RemoteConfig =
        runCatching {
            (manager.remoteConfigService.fetchConfig("https://config.app.example/prd/client-config.json")
                ?: manager.readDefaultConfig()).also {
                manager.cachedConfig = it
            }
        }.getOrElse {
            manager.readDefaultConfig()
        }
}
