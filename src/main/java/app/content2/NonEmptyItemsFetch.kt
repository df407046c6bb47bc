/*
 * Fetches channels, passing arg as the only non-null argument, drops any whose id is empty, and
 * maps the rest with toChannel.
 */
package app.content2

import common.toChannel

suspend fun nonEmptyItemsFetch(contentRepository2: ContentRepository2, arg: Int): List<Any> {
    return contentRepository2.televisionService.fetchChannels(null, arg, null)
        // Skip channels without an id
        .channels.filter {
            it.id.isNotEmpty()
        }
        .map { it.toChannel() }
}
