/*
 * Fetches the series for arg from the content service and maps the response to a SeriesEntity with
 * toSeries.
 */
package app.content2

suspend fun detailsFetch(contentRepository2: ContentRepository2, arg: String): SeriesEntity {
    val seriesResponse = contentRepository2.contentService.fetchSeries(arg)

    return seriesResponse.toSeries()
}
