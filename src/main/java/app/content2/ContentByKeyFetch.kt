/*
 * Loads one channel for arg through the repository's television service and returns the response
 * unchanged.
 */
package app.content2

import app.model.ChannelResponse

suspend fun contentByKeyFetch(contentRepository2: ContentRepository2, arg: String): ChannelResponse {
    return contentRepository2.televisionService.loadChannel(arg)
}
