package app.network

/**
 * Joins a service root and a path.
 */
object ApiUrls {
    fun resolve(baseUrl: String, path: String): String = baseUrl.trimEnd('/') + "/" + path.trimStart('/')
}
