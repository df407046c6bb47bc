package com.draribex.plugin.adapters.base

/**
 * The backend the app talks to: [baseUrl] roots the identity and subscription APIs.
 */
class Environment(val baseUrl: String) {
    companion object {
        val instance: Environment
            get() = Environment(getLocalConfig().baseUrl)
    }
}
