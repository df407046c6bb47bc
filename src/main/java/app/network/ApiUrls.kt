package app.network

/**
 * Joins a service root and a path.
 */
object ApiUrls {
    fun resolve(baseUrl: String, path: String): String = baseUrl.trimEnd('/') + "/" + path.trimStart('/')

    fun concat(baseUrl: String, path: String): String = resolve(baseUrl, path)

    fun concatWithId(baseUrl: String, path: String, id: String): String = resolve(baseUrl, path + id)
}
