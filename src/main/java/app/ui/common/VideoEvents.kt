package app.ui.common

import app.analytics.AnalyticsEvent

/** Builds event parameters, leaving out every pair whose value is null. */
fun paramsOf(vararg params: Pair<String, Any?>): Map<String, Any> = buildMap {
    for ((key, value) in params) {
        if (value != null) {
            put(key, value)
        }
    }
}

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
