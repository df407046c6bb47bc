/*
 * Suspendable callable that asks the repository's television service to run validateKplusAccess
 * and returns nothing.
 */
package app.content2

class ConfigRefresh(private val repository: ContentRepository2) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.televisionService.validateKplusAccess()
    }
}
