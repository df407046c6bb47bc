/*
 * Adds a saved entry for the product and paging value via pending.
 */
package app.content2

import app.content.ContentType2
import app.content2.ContentApi as DownloadController

suspend fun DownloadController.ProductBundleFetch(
    product: ContentType2,
    paging: String
) = pending.addSaved(product, paging)
