/*
 * Picks, per instance, which repository lookup fetch makes: code 0 calls fetchTelevisionSeries and
 * any other code calls fetchTelevisionSlug.
 */
package app.adapter

import app.content2.TelevisionRepository

class TvCabFetcher(
    val tvCabRepository: TelevisionRepository,
    private val fetchType: Int // 0 = Series, other = Slug
) {
    suspend fun fetch(id: String) =
        when (fetchType) {
            0 -> tvCabRepository.fetchTelevisionSeries(id)
            else -> tvCabRepository.fetchTelevisionSlug(id)
        }
}
