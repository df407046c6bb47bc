/*
 * Sends a heartbeat for the given id through the repository's televisionService.
 */
package app.content2

suspend fun TelevisionRepository.LookupDetailsJob(it: String) = televisionService.sendHeartbeat(it)
