/*
 * Returns the result of fetchLoveChannels for arg unchanged, typed as a nullable Any.
 */
package app.content2

suspend fun passthroughFetch(contentRepository2: ContentRepository2, arg: List<String>): Any? {
    return contentRepository2.televisionService.fetchLoveChannels(arg)
}
