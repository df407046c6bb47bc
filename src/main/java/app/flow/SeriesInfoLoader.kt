/*
 * Loads the owner's series by id, or by an empty id without series info.
 */
package app.flow

internal class SeriesInfoLoader(
    private val owner: SeriesDetailViewModel
) : suspend () -> Result<Any?>
{

    override suspend fun invoke(): Result<Any?>
    {
        return owner.contentRepository.getById(owner.seriesInfo?.id ?: "")
    }
}
