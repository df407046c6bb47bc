/*
 * Fetches the programme for arg and tag, maps it with toChannel and returns it typed as Any.
 */
package app.content2

import common.toChannel

suspend fun itemFetch(contentRepository2: ContentRepository2, arg: String, tag: String?): Any {
    val channelResponse = contentRepository2.televisionService.fetchProgramme(arg, tag)

    return channelResponse.toChannel()
}
