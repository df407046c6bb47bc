/*
 * Fetches the client config from a fixed local URL and falls back to the bundled config when the
 * fetch returns null or throws.
 */
package app.content2

import app.config4.RemoteConfig
import kotlinx.coroutines.CoroutineScope

internal class RemoteConfigFetchAction(
    private val manager: RemoteConfigManager,
) {
    /**
     * Only the non-throwing path stores its result in cachedConfig, so an exception leaves the
     * cache unchanged.
     */
    suspend operator fun invoke(data: CoroutineScope): RemoteConfig =
        runCatching {
            (manager.remoteConfigService.fetchConfig("http://127.0.0.1:18080/config/client-config.json")
                ?: manager.readDefaultConfig()).also {
                manager.cachedConfig = it
            }
        }.getOrElse {
            manager.readDefaultConfig()
        }
}
