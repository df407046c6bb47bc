/*
 * Sends a like event for serviceId via the repository's televisionService.
 */
package app.content2

suspend fun TelevisionRepository.LookupJob(
    serviceId: String,
) = televisionService.sendLikeEvent(serviceId)
