/*
 * Removes a like for the product and paging value through pending.
 */
package app.content2

import app.content.ContentType2
import app.content2.ContentApi as DownloadController

suspend fun DownloadController.PlanFetch(product: ContentType2, paging: String) =
    pending.removeLike(product, paging)
