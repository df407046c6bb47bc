/*
 * Turns the planIds string into a list with toSingleList, passes it to the television service's
 * unloveChannels, and returns that result as Any.
 */
package app.content2

import app.content2.ContentMappers.toSingleList

class PlanListFetch(private val repository: ContentRepository2, private val planIds: String) : suspend () -> Any {
    override suspend fun invoke(): Any {
        val tvChannelIds = planIds.toSingleList()
        return repository.televisionService.unloveChannels(tvChannelIds)
    }
}
