/*
 * Builds the like_content analytics event from a content's id and type; owner and source are null,
 * so paramsOf drops both keys.
 */
package app.ui.common

import app.analytics.AnalyticsEvent

fun likeContentEvent(contentId: String, contentType: String): AnalyticsEvent =
    AnalyticsEvent(
        "like_content",
        paramsOf(
            "content_id" to contentId,
            "content_type" to contentType,
            "content_owner_id" to null,
            "source" to null,
        ),
    )
