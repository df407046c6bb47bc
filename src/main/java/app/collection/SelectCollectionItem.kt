package app.collection

import android.app.Activity
import app.analytics.AnalyticsEvent
import app.codec.PlayerLauncher as AbstractDecoder
import app.mapper.PlayerArgsMapper as UiHelpers
import app.ui.common.buildEventParams
import serializers.Pagination
import vn.norsato.seenow.tv.domain.model.playlist.Playlist
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/**
 * A collection page's pick (moved from app/core/ContentLambda kind 8): [p] is the item, [first] the
 * collection, [second] the page's activity, [third] the page of items shown, [fourth] the view model.
 * The item plays as part of the collection, and the pick is logged with its place in the page.
 */
fun selectCollectionItem(p: Any?, first: Any?, second: Any?, third: Any?, fourth: Any?): Unit {
    val item = p as OverviewItem
    val playlist = first as Playlist
    val collectionId = playlist.id
    val activity = second as Activity?
    if (activity != null) {
        AbstractDecoder.openPlayerActivity(activity, UiHelpers.toPlayerArgs(item, collectionId))
    }
    val contentType = item.contentType.name
    // The position is 1-based; an item missing from the data gives 0, since indexOf
    // returns -1.
    val position = (third as Pagination<*>).data.indexOf(item) + 1
    val params = buildEventParams(
        Pair("collection_id", playlist.id),
        Pair("collection_title", playlist.title),
        Pair("content_id", item.id),
        Pair("content_title", item.title),
        Pair("content_type", contentType),
        Pair("content_position", position)
    )
    (fourth as CollectionViewModel).navigator.logEvent(AnalyticsEvent("select_collection_item", params))
}
