package config

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the [AppConfig] of the running app; set once the client config is loaded.
 */
object ConfigHolderProvider {
    val instance = MutableStateFlow<AppConfig?>(null)
}
