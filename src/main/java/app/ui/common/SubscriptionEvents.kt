/*
 * Builds the subscription_purchase_failed event; a null errorCode and the always-null message are
 * dropped.
 */
package app.ui.common

import app.analytics.AnalyticsEvent

fun purchaseFailedEvent(planId: String, errorCode: String?): AnalyticsEvent =
    AnalyticsEvent(
        "subscription_purchase_failed",
        paramsOf("plan_id" to planId, "error_code" to errorCode, "error_message" to null),
    )
