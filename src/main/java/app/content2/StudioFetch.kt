/*
 * Fetches a studio profile by id, loads remote config, and then maps the profile response with
 * toStudioProfile.
 */
package app.content2

import mapping.toStudioProfile

class StudioFetch(private val repository: ContentRepository, private val studioId: String) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val response = repository.studioService.getStudioProfile(studioId)
        // Runs only after the profile call succeeds, so a failing profile fetch skips the config
        // load.
        repository.configRepository.loadConfig()

        return response.toStudioProfile()
    }
}
