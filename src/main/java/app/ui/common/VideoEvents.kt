/*
 * Builds the player's and ads' analytics events. Each builder fixes an event name and passes its
 * values through paramsOf, so an optional value that is null leaves its key out instead of sending
 * null.
 */
package app.ui.common

import app.analytics.AnalyticsEvent

/** Builds event parameters, leaving out every pair whose value is null. */
fun paramsOf(vararg params: Pair<String, Any?>): Map<String, Any> = buildMap {
    // buildMap keeps insertion order. A key given twice keeps the later non-null value: ("a" to 1,
    // "a" to 2) gives a=2, while ("a" to 1, "a" to null) keeps a=1.
    for ((key, value) in params) {
        if (value != null) {
            put(key, value)
        }
    }
}

/**
 * Only error_code is certain to be present; the content fields and the message appear only when
 * they are non-null.
 */
fun videoErrorEvent(
    contentId: String?,
    contentTitle: String?,
    contentType: String?,
    errorCode: String,
    errorMessage: String?,
): AnalyticsEvent =
    AnalyticsEvent(
        "video_error",
        paramsOf(
            "content_id" to contentId,
            "content_title" to contentTitle,
            "content_type" to contentType,
            "error_code" to errorCode,
            "error_message" to errorMessage,
        ),
    )

/**
 * total_ads_played is left out when it is null, so the event may carry ad_break_id alone.
 */
fun adBreakEndEvent(adBreakId: String, totalAdsPlayed: Int?): AnalyticsEvent =
    AnalyticsEvent(
        "ad_break_end",
        paramsOf("ad_break_id" to adBreakId, "total_ads_played" to totalAdsPlayed),
    )

/**
 * ad_total is dropped when it is null.
 */
fun adBreakStartEvent(adBreakId: String, adTotal: Int?): AnalyticsEvent =
    AnalyticsEvent("ad_break_start", paramsOf("ad_break_id" to adBreakId, "ad_total" to adTotal))

/**
 * click_url is always null here, so paramsOf drops it.
 */
fun adClickEvent(adContentId: String, adPosition: Int?, adTitle: String): AnalyticsEvent =
    AnalyticsEvent(
        "ad_click",
        paramsOf(
            "ad_content_id" to adContentId,
            "ad_title" to adTitle,
            "ad_position" to adPosition,
            "click_url" to null,
        ),
    )

/**
 * ad_completed and watch_time are always null, so ad_end carries only the ad's id and title.
 */
fun adEndEvent(adContentId: String, adTitle: String): AnalyticsEvent =
    AnalyticsEvent(
        "ad_end",
        paramsOf(
            "ad_content_id" to adContentId,
            "ad_title" to adTitle,
            "ad_completed" to null,
            "watch_time" to null,
        ),
    )

/**
 * error_code is always present; content_id, content_title and error_message appear only when
 * non-null.
 */
fun adErrorEvent(contentId: String?, contentTitle: String?, errorCode: String, errorMessage: String?): AnalyticsEvent =
    AnalyticsEvent(
        "ad_error",
        paramsOf(
            "content_id" to contentId,
            "error_code" to errorCode,
            "content_title" to contentTitle,
            "error_message" to errorMessage,
        ),
    )

/**
 * skip_time and ad_position are each dropped when null.
 */
fun adSkipEvent(adContentId: String, adTitle: String, skipTime: Long?, adPosition: Int?): AnalyticsEvent =
    AnalyticsEvent(
        "ad_skip",
        paramsOf(
            "ad_content_id" to adContentId,
            "ad_title" to adTitle,
            "skip_time" to skipTime,
            "ad_position" to adPosition,
        ),
    )

/**
 * ad_position is a non-null Int here, so only ad_duration can be missing from ad_start.
 */
fun adStartEvent(adContentId: String, adPosition: Int, adTitle: String, adDuration: Long?): AnalyticsEvent {
    val params = paramsOf(
        "ad_content_id" to adContentId,
        "ad_position" to adPosition,
        "ad_title" to adTitle,
        "ad_duration" to adDuration,
    )
    return AnalyticsEvent("ad_start", params)
}

fun videoCompleteEvent(watchTime: Long, contentId: String, contentTitle: String, contentType: String): AnalyticsEvent {
    // All values are non-null, so the map is built directly without paramsOf.
    val params = buildMap<String, Any> {
        put("content_id", contentId)
        put("content_title", contentTitle)
        put("content_type", contentType)
        put("watch_time", watchTime)
    }
    return AnalyticsEvent("video_complete", params)
}

fun videoStartEvent(
    contentId: String,
    contentTitle: String,
    contentType: String,
    quality: String?,
    duration: Long,
): AnalyticsEvent {
    // quality is the only value that can be dropped; duration is always sent, even when it is 0.
    val params = paramsOf(
        "content_id" to contentId,
        "content_title" to contentTitle,
        "content_type" to contentType,
        "duration" to duration,
        "quality" to quality,
    )
    return AnalyticsEvent("video_start", params)
}
